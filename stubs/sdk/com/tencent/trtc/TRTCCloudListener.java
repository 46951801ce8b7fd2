// Stand-in for the TRTC SDK's TRTCCloudListener: the engine events of the in-process engine
// stand-in (all with empty default bodies) and the nested frame and snapshot listeners.
package com.tencent.trtc;

import android.graphics.Bitmap;
import android.os.Bundle;
import java.util.ArrayList;

public abstract class TRTCCloudListener {

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    /** result > 0: entered, the time it took in ms; result < 0: failed with that error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality,
            ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onUserSubStreamAvailable(String userId, boolean available) {
    }

    public void onScreenCaptureStarted() {
    }

    public void onScreenCaptureResumed() {
    }

    public void onScreenCapturePaused() {
    }

    public void onScreenCaptureStopped(int reason) {
    }

    public void onSetMixTranscodingConfig(int err, String errMsg) {
    }

    /** Raw audio taps; called on the engine's audio thread. */
    public interface TRTCAudioFrameListener {
        void onCapturedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);

        void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);

        void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame frame, String userId);

        void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);

        void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);

        void onVoiceEarMonitorAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);
    }

    public interface TRTCVideoRenderListener {
        void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame);
    }

    public interface TRTCSnapshotListener {
        void onSnapshotComplete(Bitmap bmp);
    }
}
