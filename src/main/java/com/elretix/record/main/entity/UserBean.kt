/*
 * Holds a user's account data, where every text field is nullable and only status is a non-null
 * Int.
 */
package com.elretix.record.main.entity

/**
 * token is the only var, so it can be reassigned after construction while all other fields stay
 * fixed.
 */
data class UserBean(
    var token: String?,
    val cardNo: String?,
    val createTime: String?,
    val id: String?,
    val idcardBimg: String?,
    val idcardEnd: String?,
    val idcardImg: String?,
    val mobile: String?,
    val mobile1: String?,
    val mobile2: String?,
    val mobile3: String?,
    val name: String?,
    val occupationCardImg: String?,
    val occupationCardNo: String?,
    val occupationEnd: String?,
    val status: Int,
    val updateTime: String?
)
