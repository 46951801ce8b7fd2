/*
 * Holds the relative request paths for the account-cancellation SMS and cancel requests.
 */
package com.elretix.record.main.constant

object UserUrlConstant {
    const val ACCOUNT_CANCEL_SMS = "/acc/sms"
    const val ACCOUNT_CANCEL = "/acc/cancel"
}
