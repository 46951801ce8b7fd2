/*
 * Shows a non-cancelable message dialog whose single button closes it and then runs sureListener;
 * show can replace the message and button label before displaying.
 */
package com.elretix.record.order.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.elretix.record.databinding.OrderDialogCardIdentifyTagBinding

class CardIdentifyTagDialog(context: Context) {

    private var binding = OrderDialogCardIdentifyTagBinding.inflate(LayoutInflater.from(context))
    private var dialog: Dialog? = null
    private var sureListener: (() -> Unit)? = null

    init {
        dialog = Dialog(context, com.elretix.record.base.R.style.MNCustomDialog)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.tvNext.setOnClickListener { onSureClick(it) }
    }

    /**
     * Null arguments keep whatever text the views already hold, including text set by an earlier
     * show call.
     */
    fun show(contentText: String? = null, buttonText: String? = null): CardIdentifyTagDialog {
        contentText?.let { binding.tvContentText.text = it }
        buttonText?.let { binding.tvNext.text = it }
        dialog?.show()
        return this
    }

    fun setOnSureListener(listener: () -> Unit) {
        this.sureListener = listener
    }

    private fun onSureClick(view: View) {
        // Dismissed first, so the dialog is already closed when the listener runs.
        dialog?.dismiss()
        sureListener?.invoke()
    }
}
