/*
 * Builds one Retrofit client against ConfigUtils.baseUrl with 30-second connect and read timeouts
 * and a token-adding interceptor. Scalars is registered before Gson, so String bodies stay plain
 * text and other types go through JSON. The RxJava 1 call adapter lets service methods return
 * Observables. getInstance creates the manager on first call and returns that same object
 * afterwards.
 */
package com.elretix.record.base.net

import com.elretix.record.base.utils.ConfigUtils
import com.elretix.record.base.utils.PreferenceManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitManager private constructor() {

    /**
     * The base URL is read once, when the manager is built, so later changes to
     * ConfigUtils.baseUrl do not reach this client.
     */
    val mRetrofit: Retrofit? = Retrofit.Builder()
        .baseUrl(ConfigUtils.baseUrl)
        .client(OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                // The stored token goes with every request that doesn't carry its own.
                val request = chain.request()
                val token = PreferenceManager.token
                // An empty stored token adds no header at all.
                if (request.header("token") == null && token.isNotEmpty()) {
                    chain.proceed(request.newBuilder().header("token", token).build())
                } else {
                    chain.proceed(request)
                }
            }
            .build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()

    companion object {
        private var retrofitManager: RetrofitManager? = null

        @JvmStatic
        fun getInstance(): RetrofitManager? {
            if (retrofitManager == null) retrofitManager = RetrofitManager()
            return retrofitManager
        }
    }
}
