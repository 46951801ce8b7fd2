// Stand-in for the TRTC SDK's TRTCCloudImpl: a second, independent instance of the in-process
// engine stand-in (built by reflection by the app) that adds screen sharing, publishing and stream
// mixing; nothing is captured or sent anywhere.
package com.tencent.liteav.trtc;

import android.content.Context;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

public class TRTCCloudImpl extends TRTCCloud {

    private static final int ERR_NOT_IN_ROOM = -1;

    private boolean screenCapturing;
    private boolean remoteAudioMuted;
    private String publishingStreamId;

    TRTCCloudImpl(Context context, long nativeHandle) {
        super(context);
    }

    public static void destroyInstance(TRTCCloudImpl instance) {
        if (instance != null) {
            instance.destroyEngine();
        }
    }

    /** Answers with onScreenCaptureStarted on the main thread. */
    public void startScreenCapture(int streamType, TRTCCloudDef.TRTCVideoEncParam encParams,
            TRTCCloudDef.TRTCScreenShareParams shareParams) {
        if (screenCapturing) {
            return;
        }
        screenCapturing = true;
        notifyListener(l -> l.onScreenCaptureStarted());
    }

    /** Answers with onScreenCaptureStopped(0) if a capture was running. */
    public void stopScreenCapture() {
        if (!screenCapturing) {
            return;
        }
        screenCapturing = false;
        notifyListener(l -> l.onScreenCaptureStopped(0));
    }

    public void muteAllRemoteAudio(boolean mute) {
        remoteAudioMuted = mute;
    }

    public void startPublishing(String streamId, int streamType) {
        publishingStreamId = streamId;
    }

    public void stopPublishing() {
        publishingStreamId = null;
    }

    /** Answers with onSetMixTranscodingConfig: 0 inside a room, an error outside one. */
    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
        if (isInRoom()) {
            notifyListener(l -> l.onSetMixTranscodingConfig(0, ""));
        } else {
            notifyListener(l -> l.onSetMixTranscodingConfig(ERR_NOT_IN_ROOM, "enter a room first"));
        }
    }

    @Override
    public void exitRoom() {
        stopScreenCapture();
        super.exitRoom();
    }

    @Override
    protected void destroyEngine() {
        screenCapturing = false;
        publishingStreamId = null;
        super.destroyEngine();
    }
}
