/*
 * Declares the Retrofit call that fetches app version info, wrapped in BaseResponse, for the
 * platform sent as the plat query.
 */
package com.elretix.record.main.net

import com.elretix.record.base.entity.response.BaseResponse
import com.elretix.record.main.entity.UpdateInfo
import rx.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface UpdateApiService {

    @GET("/alc/appVersion")
    fun update(@Query("plat") plat: String): Observable<BaseResponse<UpdateInfo>>
}
