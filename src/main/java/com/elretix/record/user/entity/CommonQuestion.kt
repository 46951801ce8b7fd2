/*
 * Holds one question's title and content, both empty by default.
 */
package com.elretix.record.user.entity

class CommonQuestion(val title:String = "", val content:String = "")
