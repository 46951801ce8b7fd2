// Stand-in for the face SDK's WbFaceVerifyResult: the outcome of one verification by the
// stand-in face SDK.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    private final boolean success;

    public WbFaceVerifyResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
