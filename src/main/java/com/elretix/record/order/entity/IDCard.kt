/*
 * Holds six optional string fields, each null unless given; equality compares all six.
 */
package com.elretix.record.order.entity

data class IDCard(
    val address: String? = null,
    val bithday: String? = null,
    val cardNo: String? = null,
    val name: String? = null,
    val sex: String? = null,
    val vaildDate: String? = null
)
