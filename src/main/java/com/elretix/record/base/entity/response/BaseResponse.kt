/*
 * Envelope of a server reply; BaseViewModel treats any httpCode other than "1" as failure and
 * passes msg on.
 */
package com.elretix.record.base.entity.response

import java.io.Serializable

class BaseResponse<T> : Serializable {
    var httpCode: String? = null
    var msg: String? = null
    var data: T? = null
    var current: Int? = null
    var size: Int? = null
}
