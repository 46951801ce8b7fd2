/*
 * Builds OrderApiService from the shared Retrofit on first read and caches it. If Retrofit is
 * unavailable it stays null, and the next read tries again.
 */
package com.elretix.record.order.net

import com.elretix.record.base.net.RetrofitManager

object OrderApiServiceManager {


    var orderApiService: OrderApiService? = null
        get() {
            if (field == null) {
                field = RetrofitManager.getInstance()?.mRetrofit?.create(OrderApiService::class.java)
            }
            return field
        }
}
