/*
 * Shows a centered, full-width modal where the user picks one of two record options or closes it.
 * The constructor inflates the layout, builds the Dialog and wires its three buttons, so callers
 * only register callbacks and call show. The setters and show return the same instance so calls
 * can be chained. Each option click cancels the dialog before running its callback, if one is
 * registered.
 */
package com.elretix.record.order.ui.activity

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.elretix.record.R
import com.elretix.record.databinding.OrderDialogRecordTypeSelectedBinding

class RecordTypeSelectedDialog(context: Context) {
    private val binding = OrderDialogRecordTypeSelectedBinding.inflate(LayoutInflater.from(context))
    private var dialog: Dialog? = null
    private var nativeRecordClickListener: (() -> Unit)? = null
    private var remoteRecordClickListener: (() -> Unit)? = null

    init {
        dialog = Dialog(context, R.style.order_record_type_selected_dialog_style).apply {
            // Neither the back key nor an outside tap closes it, so only the three buttons can.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(binding.root)
            // The edited attributes are assigned back to the window so the new width and height
            // take effect.
            window?.let {
                val layoutParams = it.attributes
                layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
                it.setGravity(Gravity.CENTER)
                it.attributes = layoutParams
            }
        }
        setView()
    }

    private fun setView() {
        binding.nativeRecord.setOnClickListener { onNativeRecordClick(it) }
        binding.remoteRecord.setOnClickListener { onRemoteRecordClick(it) }
        binding.cancel.setOnClickListener { onCancelClick(it) }
    }

    fun show(title: String? = null, content: String? = null): RecordTypeSelectedDialog {
        // A null title or content leaves the text already shown, which may come from the layout or
        // from an earlier show call on this reused binding.
        title?.let {
            binding.tvTitle.text = it
        }
        content?.let {
            binding.tvContent.text = it
        }
        dialog?.show()
        return this
    }

    fun setOnNativeRecordClickListener(listener: () -> Unit) : RecordTypeSelectedDialog {
        nativeRecordClickListener = listener
        return this
    }

    fun setOnRemoteRecordClickListener(listener: () -> Unit) : RecordTypeSelectedDialog {
        remoteRecordClickListener = listener
        return this
    }

    private fun onNativeRecordClick(v: View) {
        // The dialog is already closing when the callback runs. If no listener is set, the click
        // only closes it.
        dialog?.cancel()
        nativeRecordClickListener?.invoke()
    }

    private fun onRemoteRecordClick(v: View) {
        dialog?.cancel()
        remoteRecordClickListener?.invoke()
    }

    private fun onCancelClick(v: View) {
        dialog?.cancel()
    }
}
