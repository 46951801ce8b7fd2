/*
 * Mutable record of one named check: its permission, whether it is granted, and its tip text.
 */
package com.elretix.record.order.entity

class EnvironmentDetection(name: String, permission: String = "", statusTips: String = "", hasPermission: Boolean = false) {
    var name = name
    var permission = permission
    var hasPermission = hasPermission
    var statusTips = statusTips
}
