/*
 * Holds one order file's code, name and path; only fileIndex can be reassigned.
 */
package com.elretix.record.order.entity

data class OrderFile(val code: String, val name: String, val path: String, var fileIndex: String, )
