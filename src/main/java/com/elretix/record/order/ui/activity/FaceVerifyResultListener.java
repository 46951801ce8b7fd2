/*
 * Receives the face verification SDK's finish callback and passes the result to the static handler
 * in FaceIdentifyActivity$startIdentify$1. The activity and SDK object captured at construction go
 * along with it.
 */
package com.elretix.record.order.ui.activity;

import com.elretix.record.base.ui.activity.BaseActivity;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import callback.ErrorCallback;

public final class FaceVerifyResultListener implements WbCloudFaceVerifyResultListener, ErrorCallback {
    public final BaseActivity activity;
    public final Object verifySdk;

    public FaceVerifyResultListener(BaseActivity baseActivity, Object obj) {
        this.activity = baseActivity;
        this.verifySdk = obj;
    }

    @Override
    public final void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
        // Both stored fields are cast here, so the activity must be a FaceIdentifyActivity and the
        // object a WbCloudFaceVerifySdk, or the callback throws ClassCastException.
        FaceIdentifyActivity$startIdentify$1.handleLoginSuccess((FaceIdentifyActivity) this.activity, (WbCloudFaceVerifySdk) this.verifySdk, wbFaceVerifyResult);
    }
}
