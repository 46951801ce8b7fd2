/*
 * Adds nothing to BaseViewModel, with no fields or methods of its own.
 */
package com.elretix.record.main.viewmodel

import com.elretix.record.base.viewmodel.BaseViewModel

class MainViewModel : BaseViewModel() {

}
