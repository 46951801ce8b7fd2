/*
 * Application subclass that, at process start, stores the application context in a static holder
 * and initialises ConfigUtils.
 */
package com.elretix.record

import android.app.Application
import android.content.Context
import com.elretix.record.base.utils.ConfigUtils

class App : Application() {

    companion object {
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        // RecordingDataBase reads this to build the Room database, so it must be set first.
        appContext = applicationContext
        ConfigUtils.instance?.init(this)
    }
}
