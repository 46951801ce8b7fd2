/*
 * Holds process-wide server and build settings as companion fields with defaults, and init
 * overwrites them from the config.properties asset, so the fields should be read after init runs.
 */
package com.elretix.record.base.utils

import android.content.Context

import java.util.Properties

class ConfigUtils private constructor() {

    companion object {

        var baseUrl = "https://backend.example/"
        var liveDomainName = "http://stream.example"
        var buildTypes = "release"
        var miniProgramType = 0
        var wxApiUrl = "https://api.weixin.qq.com/"

        // Returns a new instance while none has been set
        var instance: ConfigUtils? = null
            get() = if (field == null) ConfigUtils() else field
    }

    fun init(context: Context) {
        val props = Properties()
        try {
            context.assets.open("config.properties").use { props.load(it) }
            // buildTypes picks the key prefix, so release makes the next lines read
            // release.baseUrl and so on; a missing key or a non-numeric miniProgramType throws
            // into the empty catch, keeping the values already assigned and the defaults for the
            // rest.
            buildTypes = props["buildTypes"] as String
            baseUrl = props["$buildTypes.baseUrl"] as String
            liveDomainName =
                props["$buildTypes.liveDomainName"] as String
            miniProgramType =
                (props["$buildTypes.miniProgramType"] as String).toInt()
            wxApiUrl = props["$buildTypes.wxApiUrl"] as String
        } catch (e: Exception) {
        }
    }
}
