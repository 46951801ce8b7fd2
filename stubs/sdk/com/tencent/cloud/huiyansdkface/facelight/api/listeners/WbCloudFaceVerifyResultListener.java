// Stand-in for the face SDK's WbCloudFaceVerifyResultListener: verification outcome of the
// stand-in face SDK, called on the main thread.
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

public interface WbCloudFaceVerifyResultListener {

    void onFinish(WbFaceVerifyResult result);
}
