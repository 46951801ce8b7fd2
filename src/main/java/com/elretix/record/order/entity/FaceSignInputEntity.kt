/*
 * Carries the parameters for a face verification request and packs them, with an order number
 * supplied by the caller, into a Bundle. They go in as one WbCloudFaceVerifySdk.InputData under
 * the key "inputData", in GRADE mode.
 */
package com.elretix.record.order.entity

import android.os.Bundle
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus

data class FaceSignInputEntity(
    val apiNonce: String,
    val apiVersion: String,
    val appid: String,
    val faceId: String,
    val licence: String,
    val requestNo: String,
    val sign: String,
    val userId: String
) {
    /**
     * Writes into the given bundle and returns that same bundle, replacing any earlier "inputData"
     * entry. The order number goes between faceId and appid.
     */
    fun getInputData(bundle: Bundle, orderNo: String): Bundle {
        bundle.putSerializable(
            "inputData", WbCloudFaceVerifySdk.InputData(
                faceId,
                orderNo,
                appid,
                apiVersion,
                apiNonce,
                userId,
                sign,
                FaceVerifyStatus.Mode.GRADE,
                licence
            )
        )
        return bundle
    }
}
