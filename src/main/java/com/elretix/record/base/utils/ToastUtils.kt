/*
 * Shows short toasts from a string, a Fragment or an Activity using application-level contexts.
 * The string-resource overloads look up the text first and pass it to the CharSequence overloads.
 */
package com.elretix.record.base.utils

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.elretix.record.App

// ToastUtils
inline fun String.showToast(duration: Int = Toast.LENGTH_SHORT) {
    // Uses App.appContext, so it works without an Activity; the duration defaults to
    // Toast.LENGTH_SHORT.
    Toast.makeText(App.appContext, this,duration).show()
}

fun Fragment.showToast(@StringRes toastResId: Int) {
    showToast(getString(toastResId))
}


fun Fragment.showToast(toast: CharSequence) {
    Toast.makeText(this.activity?.application, toast, Toast.LENGTH_SHORT).show()
}



fun Activity.showToast(@StringRes toastResId: Int) {
    showToast(getString(toastResId))
}


fun Activity.showToast(toast: CharSequence) {
    Toast.makeText(this.application, toast, Toast.LENGTH_SHORT).show()
}
