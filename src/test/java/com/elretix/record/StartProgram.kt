/*
 * Renders the login screen and any dialog open over it, both as printed text and as one PNG. The
 * activity's decor view and the decor view of each still-showing dialog are gathered as roots.
 * Their visible texts are printed depth first. Each root is then drawn in that order onto a white
 * bitmap the size of the activity window, so dialogs land on top.
 */
package com.elretix.record

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elretix.record.main.ui.activity.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The program's start (not part of the test run): starts the backend stand-in, launches the
 * launcher activity under Robolectric, prints the visible texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartProgram : AppTest() {

    @Test
    fun start() {
        println("Backend stand-in at " + server.baseUrl())
        val activity: Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor { true }
        val roots = mutableListOf(activity.window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { roots.add(it.window!!.decorView) }
        println("Screen: " + activity.javaClass.simpleName)
        roots.forEach { printTexts(it) }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in roots) {
            // save and restore confine each dialog's translation to that root, so the next root
            // starts from the unshifted canvas.
            canvas.save()
            if (root !== screen) {
                // Before each dialog, black at alpha 0x99 (about 60%) dims what is drawn so far,
                // and the canvas shifts to centre the dialog; e.g. a 600-pixel-wide dialog on the
                // 720-pixel-wide screen starts at x = 60.
                canvas.drawColor(0x99000000.toInt())
                canvas.translate((screen.width - root.width) / 2f, (screen.height - root.height) / 2f)
            }
            root.draw(canvas)
            canvas.restore()
        }
        val file = File("target/start-screen.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }

    private fun printTexts(view: View) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
