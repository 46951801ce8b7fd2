/*
 * Lazily creates and caches the LoginApiService; while no Retrofit instance is available it
 * returns null and retries on the next access.
 */
package com.elretix.record.main.net

import com.elretix.record.base.net.RetrofitManager

object LoginApiServiceManager {
    var loginApiService: LoginApiService? = null
        get() {
            if (field == null) {
                val mRetrofit = RetrofitManager.getInstance()?.mRetrofit
                field = mRetrofit?.create(LoginApiService::class.java)
            }
            return field
        }
}
