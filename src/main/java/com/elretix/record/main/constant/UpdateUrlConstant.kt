/*
 * Holds the relative request path used to fetch app version information.
 */
package com.elretix.record.main.constant

object UpdateUrlConstant {
    const val UPDATE = "/alc/appVersion"
}
