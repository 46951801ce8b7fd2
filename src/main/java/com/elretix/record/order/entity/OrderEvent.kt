/*
 * Generic event with an integer type and up to two optional payloads that share the type T.
 */
package com.elretix.record.order.entity

data class OrderEvent<T>(
    var type: Int,
    var ext: T? = null,
    var ext2: T? = null
) {
    override fun toString(): String {
        return "OrderEvent(type=$type, ext=$ext, ext2=$ext2)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderEvent<*>) return false

        if (type != other.type) return false
        if (ext != other.ext) return false
        if (ext2 != other.ext2) return false

        return true
    }

    /**
     * Folds type, ext and ext2 with multiplier 31, counting a null payload as 0; for example, type
     * 2 with both payloads null gives 1922.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (ext?.hashCode() ?: 0)
        result = 31 * result + (ext2?.hashCode() ?: 0)
        return result
    }
}
