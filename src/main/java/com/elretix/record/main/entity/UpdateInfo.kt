/*
 * Carries version numbers plus nullable update text and upgrade URL.
 */
package com.elretix.record.main.entity

data class UpdateInfo(
    val version: Long,
    val lowestVersion: Long,
    val content: String?,
    val upgradeUrl: String?
)
