/*
 * Shows a non-cancelable success dialog built from a view binding, which can close itself after a
 * delay. show() sets the text and displays the dialog. When a Handler is passed, it posts a task
 * that dismisses the dialog after 1500 ms and then runs the listener set with
 * setOnDismissClickListener.
 */
package com.elretix.record.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import com.elretix.record.R
import com.elretix.record.databinding.BaseDialogSucceedBinding

class CommonSucceedDialog constructor(context: Context) {
    private var dialog: Dialog? = null
    private val binding = BaseDialogSucceedBinding.inflate(LayoutInflater.from(context))
    private var dismissClickListener: (() -> Unit)? = null

    init {
        dialog = Dialog(context, R.style.MNCustomDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(binding.root)
            val lp = window?.attributes
            lp?.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.setGravity(Gravity.CENTER)
            window?.attributes = lp
        }
        setView()
    }

    private fun setView() {

    }
    /**
     * func：  显示弹窗，handler 不为空时 1.5 秒后自动消失
     * params：
     * return：
     */
    fun show(content: String? = null, handler: Handler?) : CommonSucceedDialog {
        // Null content keeps whatever text the view already shows.
        content?.run {
            binding.tvShow.text = this
        }

        dialog?.show()
        // Without a handler the dialog stays open and this class never invokes the listener. The
        // listener is read when the delayed task runs, so setting it after show() still takes
        // effect.
        handler?.run {
            handler.postDelayed({
                dialog?.dismiss()
                dismissClickListener?.invoke()
            }, 1500)
        }

        return this@CommonSucceedDialog
    }

    fun setOnDismissClickListener(listener: () -> Unit) : CommonSucceedDialog {
        this.dismissClickListener = listener
        return this@CommonSucceedDialog
    }
}
