/*
 * Holds one customer on an order, with the card and mobile number each kept in several forms
 * (plain, mask, Md5, Kms), plus face and room flags. Identity rests on cardNoMd5 alone: equals and
 * hashCode ignore every other field, so two entries with the same cardNoMd5 collapse into one in a
 * set or map.
 */
package com.elretix.record.order.entity

import java.io.Serializable

data class Customer(
    val birthday: String,
    val card: String,
    val cardNegative: String,
    val cardNoKms: String,
    val cardNoMask: String,
    val cardNoMd5: String,
    val cardPositive: String,
    val cardType: String,
    val customerIndex: String,
    var id: String,
    var userSign: String?,
    val mobile: String,
    val mobileKms: String,
    val mobileMask: String,
    val mobileMd5: String,
    val name: String,
    val orderNo: String,
    var address: String,
    val type: String,
    var agentFace: Boolean,
    var face: Boolean,
    var isEntryRoom: Boolean? = null,
    var isReady: Boolean? = null,
    var userType: String?,
    var userTypeName: String?
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other yields null, which differs from the class, so this returns false without a
        // cast.
        if (other?.javaClass != Customer::class.java) return false
        other as Customer

        if (cardNoMd5 != other.cardNoMd5) {
            return false
        }
        return true
    }

    /**
     * This matches equals, so changing the var fields of an entry already in a HashSet leaves its
     * bucket unchanged.
     */
    override fun hashCode(): Int {
        return cardNoMd5.hashCode()
    }
}
