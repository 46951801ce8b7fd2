// Stand-in for the TRTC SDK's TXDeviceManager: the device controls of the in-process engine
// stand-in (only the camera switch the app uses).
package com.tencent.liteav.device;

public interface TXDeviceManager {

    /** Chooses the front (true) or back (false) camera. */
    void switchCamera(boolean frontCamera);
}
