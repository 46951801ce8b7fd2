/*
 * Declares Retrofit endpoints for reading the agent's account details, requesting an SMS code and
 * cancelling the account, each returning an RxJava Observable of a wrapped response.
 */
package com.elretix.record.user.net

import com.elretix.record.base.entity.response.BaseResponse
import com.elretix.record.main.entity.UserBean
import rx.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface UserApiService {
    @GET("/acc/agentDetail")
    fun agentDetail(): Observable<BaseResponse<UserBean>>

    @GET("/acc/sms")
    fun sendCode(): Observable<BaseResponse<String>>

    /**
     * Each entry of reqMap is sent as a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("/acc/cancel")
    fun accountCancel(@FieldMap reqMap: HashMap<String, Any>): Observable<BaseResponse<String>>
}
