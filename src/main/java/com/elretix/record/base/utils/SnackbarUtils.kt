/*
 * Shows a short Snackbar on a view, does nothing for a null view and swallows any exception
 * Snackbar raises.
 */
package com.elretix.record.base.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

fun snackBar(view: View?, text: CharSequence) {
    try {
        view?.let {
                Snackbar.make(it, text, Snackbar.LENGTH_SHORT).show()
        }
    } catch (e : Exception) {
    }
}

fun snackBar(view: View?, resId: Int) {
    view?.let { snackBar(it, it.resources.getText(resId)) }
}
