// Stand-in for the face SDK's WbCloudFaceVerifySdk: a plain in-process replacement, not the real
// face verification. initSdk logs in when the InputData under the "inputData" key of the bundle is
// complete (every text field non-empty and a mode) and refuses the login otherwise;
// startWbFaceVerifySdk after a login reports a successful verification. Callbacks run on the main
// thread.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    private static final String INPUT_DATA = "inputData";
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private volatile boolean loggedIn;

    private WbCloudFaceVerifySdk() {
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** The data of one verification, as handed to initSdk in a Bundle. */
    public static class InputData implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String faceId;
        private final String agreementNo;
        private final String openApiAppId;
        private final String openApiAppVersion;
        private final String openApiNonce;
        private final String openApiUserId;
        private final String openApiSign;
        private final FaceVerifyStatus.Mode verifyMode;
        private final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId,
                String openApiAppVersion, String openApiNonce, String openApiUserId,
                String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        /** The name of the first missing field, or null when all are present. */
        String missingField() {
            String[][] fields = {
                {"faceId", faceId}, {"agreementNo", agreementNo}, {"openApiAppId", openApiAppId},
                {"openApiAppVersion", openApiAppVersion}, {"openApiNonce", openApiNonce},
                {"openApiUserId", openApiUserId}, {"openApiSign", openApiSign},
                {"keyLicence", keyLicence},
            };
            for (String[] field : fields) {
                if (field[1] == null || field[1].isEmpty()) {
                    return field[0];
                }
            }
            return verifyMode == null ? "verifyMode" : null;
        }
    }

    @SuppressWarnings("deprecation") // getSerializable(String, Class) needs API 33
    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        loggedIn = false;
        Object input = data == null ? null : data.getSerializable(INPUT_DATA);
        final WbFaceError error;
        if (!(input instanceof InputData)) {
            error = new WbFaceError("INPUT_DATA", "no InputData under \"" + INPUT_DATA + "\"");
        } else {
            String missing = ((InputData) input).missingField();
            error = missing == null ? null : new WbFaceError("INPUT_DATA", missing + " is empty");
        }
        loggedIn = error == null;
        post(() -> {
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onLoginSuccess();
            } else {
                listener.onLoginFailed(error);
            }
        });
    }

    /** Reports a successful verification after a login, a failed one without. */
    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        final boolean success = loggedIn;
        post(() -> {
            if (listener != null) {
                listener.onFinish(new WbFaceVerifyResult(success));
            }
        });
    }

    public void release() {
        loggedIn = false;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
