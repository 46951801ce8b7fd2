package com.elretix.record

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elretix.record.main.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest : AppTest() {

    @Test
    fun firstStartShowsSessionPolicy() {
        Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.agree)!!.performClick()
        waitFor { !dialog.isShowing }
        assertEquals(false, dialog.isShowing)
    }
}
