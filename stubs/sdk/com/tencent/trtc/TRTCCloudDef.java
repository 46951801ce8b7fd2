// Stand-in for the TRTC SDK's TRTCCloudDef: the constants and parameter holders the app fills in
// for the in-process engine stand-in.
package com.tencent.trtc;

import java.util.ArrayList;

public class TRTCCloudDef {

    public static final int TRTCRoleAnchor = 20;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    /** Room entry parameters. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public int roomId;
        public int role;
        public String userSig;
        public String streamId;
        public String userDefineRecordId;
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public boolean enableAdjustRes;
        public int videoBitrate;
    }

    public static class TRTCScreenShareParams {
    }

    public static class TRTCRenderParams {
        public int fillMode;
        public int mirrorType;
    }

    /** Server-side stream mixing settings. */
    public static class TRTCTranscodingConfig {
        public int videoWidth;
        public int videoHeight;
        public int videoBitrate;
        public int videoFramerate;
        public int videoGOP;
        public int audioSampleRate;
        public int audioBitrate;
        public int audioChannels;
        public String streamId;
        public int mode;
        public ArrayList<TRTCMixUser> mixUsers;
    }

    /** One picture in a mixed stream. */
    public static class TRTCMixUser {
        public String userId;
        public int zOrder;
        public int x;
        public int y;
        public int width;
        public int height;
        public String roomId;
        public int inputType;
        public int streamType;
    }

    public static class TRTCQuality {
    }

    /** One block of 16-bit little-endian PCM audio. */
    public static class TRTCAudioFrame {
        public byte[] data;
        public int sampleRate;
    }

    public static class TRTCVideoFrame {
    }
}
