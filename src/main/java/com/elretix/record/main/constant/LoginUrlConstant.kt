/*
 * Holds login-related request paths and agreement page URLs as shared constants.
 */
package com.elretix.record.main.constant

import com.elretix.record.base.constant.DomainName

object LoginUrlConstant {
    const val LOGIN = "/alc/userLogin"
    const val GET_USER_DETAIL = "/acc/agentDetail"

    /**
     * Built by direct concatenation onto DomainName.BASE_URL, with no separator added between
     * them.
     */
    val USER_AGREEMENT = DomainName.BASE_URL + "user-agreement.html"
    val PRIVACY_AGREEMENT = DomainName.BASE_URL + "privacy-agreement.html"

    const val SEND_SMS = "/alc/sms"
}
