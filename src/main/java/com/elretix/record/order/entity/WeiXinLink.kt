/*
 * Immutable bundle of access token, expiry, error code, message and URL link.
 */
package com.elretix.record.order.entity

data class WeiXinLink(
    val access_token: String,
    val expires_in: Int,
    val errcode: String,
    val errmsg: String,
    val url_link: String
)
