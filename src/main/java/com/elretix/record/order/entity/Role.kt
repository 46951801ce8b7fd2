/*
 * Immutable record linking a user id to a name, role and role type.
 */
package com.elretix.record.order.entity

data class Role(val name: String, val userId: String, val role: String, val roleType: String)
