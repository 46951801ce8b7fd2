/*
 * Serializable room settings; only streamId is mutable and may be null.
 */
package com.elretix.record.order.entity

import java.io.Serializable

data class RoomConfig(val appId: String, val roomId: Int, val userId: String, val userSign: String, var streamId: String?) :
    Serializable
