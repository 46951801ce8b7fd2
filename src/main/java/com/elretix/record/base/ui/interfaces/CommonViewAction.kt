/*
 * Contract for screens bound to a ViewBinding and a BaseViewModel, with data and view setup hooks.
 */
package com.elretix.record.base.ui.interfaces

import androidx.viewbinding.ViewBinding

import com.elretix.record.base.viewmodel.BaseViewModel

interface CommonViewAction<E : ViewBinding, T : BaseViewModel> {

    fun initData()

    fun initView()
}
