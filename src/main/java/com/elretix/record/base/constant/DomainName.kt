/*
 * Gives the server base URL, read from ConfigUtils on each access.
 */
package com.elretix.record.base.constant

import com.elretix.record.base.utils.ConfigUtils

object DomainName {
    val BASE_URL: String
        get() = ConfigUtils.baseUrl
}
