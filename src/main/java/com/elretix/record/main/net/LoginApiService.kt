/*
 * Declares the Retrofit endpoints for login, agent details and SMS codes. Each call returns an
 * RxJava Observable of a BaseResponse, and LoginApiServiceManager builds the implementation from
 * the shared Retrofit instance.
 */
package com.elretix.record.main.net

import com.elretix.record.base.entity.response.BaseResponse
import com.elretix.record.main.entity.UserBean
import java.util.HashMap
import rx.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginApiService {

    //登录
    @POST("/alc/userLogin")
    fun login(@Body reqMap: HashMap<String, Any>): Observable<BaseResponse<String>>

    //代理详情
    @GET("/acc/agentDetail")
    fun agentDetail(@Header("token") token: String): Observable<BaseResponse<UserBean>>

    //发送短信验证码
    @GET("/alc/sms")
    fun sendCode(@Query("mobile") mobile: String): Observable<BaseResponse<String>>
}
