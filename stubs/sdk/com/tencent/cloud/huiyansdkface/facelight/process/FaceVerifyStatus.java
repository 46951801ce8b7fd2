// Stand-in for the face SDK's FaceVerifyStatus: holds the verification mode constant the app
// puts into the stand-in's InputData.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {

    public enum Mode {
        GRADE
    }
}
