/*
 * Presents a full-width confirmation dialog with sure, cancel and delete buttons, all wired once
 * in the constructor. Each button first calls cancel() on the dialog, after which sure and cancel
 * run their optional listener and delete runs none. show() fills in the texts, shows or hides the
 * delete button and sets the cancel flags before displaying, then returns this so the listener
 * setters can be chained.
 */
package com.elretix.record.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import com.elretix.record.R
import com.elretix.record.databinding.BaseDialogCommonTagBinding

class CommonTagDialog constructor(context: Context) {

    private var dialog: Dialog? = null
    private val binding = BaseDialogCommonTagBinding.inflate(LayoutInflater.from(context))
    private var sureClickListener: (() -> Unit)? = null
    private var cancelClickListener: (() -> Unit)? = null

    init {
        dialog = Dialog(context, R.style.MNCustomDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(binding.root)
            val lp = window?.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.setGravity(Gravity.CENTER)
            window?.attributes = lp
        }
        setView()
    }

    private fun setView() {
        //确定弹窗
        binding.sure.setOnClickListener {
            // cancel() also dismisses the dialog, and the listener runs after that.
            dialog?.cancel()
            sureClickListener?.invoke()
        }
        //删除按钮
        binding.del.setOnClickListener {
            dialog?.cancel()
        }
        binding.cancel.setOnClickListener {
            dialog?.cancel()
            cancelClickListener?.invoke()
        }

    }
    /**
     * func：  显示弹窗
     * params：
     * return：
     */
    fun show(title: String? = null, content: String? = null, cancelable: Boolean = true, canceledOnTouchOutside: Boolean = true, showDelView: Boolean = true) : CommonTagDialog {
        // A null title or content leaves the previous text, so a reused instance keeps texts from
        // an earlier show().
        title?.run {
            binding.tvTitle.text = this
        }

        content?.run {
            binding.tvContent.text = this
        }
        binding.del.visibility = if (showDelView) View.VISIBLE else View.GONE
        // These flags default to true, so unless false is passed they override the non-cancelable
        // setup from the constructor.
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.show()

        return this@CommonTagDialog
    }

    fun setOnSureClickListener(listener: () -> Unit) : CommonTagDialog {
        this.sureClickListener = listener
        return this@CommonTagDialog
    }
    fun setOnCancelClickListener(listener: () -> Unit) : CommonTagDialog {
        this.cancelClickListener = listener
        return this@CommonTagDialog
    }
}
