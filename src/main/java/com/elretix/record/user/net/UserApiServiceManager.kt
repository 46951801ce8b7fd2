/*
 * Creates the user API service lazily from the shared Retrofit on first access. While that
 * Retrofit is unavailable the field stays null and each read tries again.
 */
package com.elretix.record.user.net

import com.elretix.record.base.net.RetrofitManager

object UserApiServiceManager{
    var userApiService: UserApiService? = null
        get() {
            if(field == null) {
                field = RetrofitManager.getInstance()?.mRetrofit?.create(UserApiService::class.java)
            }
            return field
        }
}
