/*
 * Contract for screens that may show a title, set up on a Toolbar.
 */
package com.elretix.record.base.ui.interfaces

import androidx.appcompat.widget.Toolbar

interface CommonTitleAction {

    fun isNeedTitle():Boolean
    fun initTitle(toolbar: Toolbar):String
}
