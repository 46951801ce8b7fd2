/*
 * Shows a centered, wrap-content, non-cancelable notice with an optional title and content, whose
 * sure button cancels the dialog and then runs the registered listener; the setter returns the
 * dialog so it can be chained with show.
 */
package com.elretix.record.order.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elretix.record.databinding.OrderDialogCustomerOutRoomBinding

class CustomerOutRoomTagDialog(context: Context) {
    private val binding = OrderDialogCustomerOutRoomBinding.inflate(LayoutInflater.from(context))
    private var sureClickListener: (() -> Unit)? = null
    private var dialog: Dialog? = null

    init {
        dialog = Dialog(context, com.elretix.record.base.R.style.MNCustomDialog)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(binding.root)
        // The window attributes are changed and set back so the wrap-content size and centered
        // gravity take effect.
        val lp = dialog?.window?.attributes
        lp?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.attributes = lp

        setView()
    }

    private fun setView() {
       binding.sure.setOnClickListener { onSureClick(it) }
    }

    /**
     * Null arguments leave the title or content as already shown, including text from a previous
     * call.
     */
    fun show(title:String?=null, content: String?=null): CustomerOutRoomTagDialog {
        title?.let{
            binding.tvTitle.text = it
        }
        content?.let {
            binding.tvContent.text = it
        }
        dialog?.show()
        return this
    }

    fun setOnSureClickListener(listener: (() -> Unit)): CustomerOutRoomTagDialog {
        sureClickListener = listener
        return this
    }

    private fun onSureClick(view: View) {
        // cancel, unlike dismiss, also fires any OnCancelListener set on the Dialog before it
        // closes.
        dialog?.cancel()
        sureClickListener?.invoke()
    }

}
