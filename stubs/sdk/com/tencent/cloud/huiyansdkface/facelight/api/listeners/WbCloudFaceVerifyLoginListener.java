// Stand-in for the face SDK's WbCloudFaceVerifyLoginListener: login outcome of the stand-in face
// SDK, called on the main thread.
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

public interface WbCloudFaceVerifyLoginListener {

    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
