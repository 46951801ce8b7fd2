/*
 * Loads an order's salesman name and builds a shareable mini-program link for a customer.
 * getOrderDetail calls the shared order service with orderNo, so orderNo must be set first.
 * getWxLink builds its own client, fetches an access token with the companion's appid and secret,
 * then chains a link request and stores the result in urlLink. salesmanName is observable, while
 * urlLink is a plain field that callers read after the request completes.
 */
package com.elretix.record.order.viewmodel

import androidx.lifecycle.MutableLiveData
import com.elretix.record.base.utils.ConfigUtils
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.order.entity.Order
import com.elretix.record.order.net.OrderApiService
import com.elretix.record.order.net.OrderApiServiceManager
import java.util.concurrent.TimeUnit
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ShareToCustomerViewModel : BaseViewModel() {
    var recordType = ""
    var orderNo = ""
    var order:Order?=null
    var address:String?=null
    var salesmanName = MutableLiveData<String>()
    /**
     * Stays empty until a link request succeeds, and a failed request leaves the previous value in
     * place.
     */
    var urlLink = ""

    companion object{
        val appid = "YOUR_WX_APP_ID"

        val secret = "YOUR_WX_APP_SECRET"
    }

    fun getOrderDetail() {
        // The first callback blanks salesmanName. The second takes the agent's name, or null when
        // data or agent is missing.
        request(OrderApiServiceManager.orderApiService?.orderDetail(orderNo),
            {
                salesmanName.value = ""
            },
            {
                salesmanName.value = it.data?.agent?.name
            })
    }

    /**
     * Uses its own client and base URL (ConfigUtils.wxApiUrl), separate from the app's shared
     * Retrofit, with 5 second timeouts.
     */
    fun getWxLink(query: String, envVersion: String) {
        // A new client and a new Retrofit are built on every call and are not reused.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(5L, TimeUnit.SECONDS)
            .writeTimeout(5L, TimeUnit.SECONDS)
            .readTimeout(5L, TimeUnit.SECONDS)
            .build()
        val service = Retrofit.Builder()
            .baseUrl(ConfigUtils.wxApiUrl)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(OrderApiService::class.java)

        // Fetch an access token first, then use it to request the mini-program URL link
        request(
            service.getWxToken("client_credential", appid, secret)
                .flatMap { link ->
                    service.getWxUrlLink(
                        link.access_token,
                        hashMapOf(
                            "path" to "pages/index/index",
                            "query" to query,
                            "env_version" to envVersion
                        )
                    )
                },
            {},
            { urlLink = it.url_link })
    }
}
