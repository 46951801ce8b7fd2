/*
 * Shows a full-width, non-cancelable dialog with two recording choices and a cancel button.
 * Callers chain the two listener setters and then show(). Every button cancels the dialog, and the
 * two choice buttons then call their listener. Listeners are read at click time, so they can be
 * set any time before the user taps.
 */
package com.elretix.record.order.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.elretix.record.R
import com.elretix.record.databinding.OrderDialogRecordTypeSelectedBinding

class RecordTypeSelectedDialog(context: Context) {
    /**
     * Assigned once in init, so the safe calls below always reach the same dialog instance.
     */
    private var dialog: Dialog? = null

    /**
     * Inflated without a parent when the object is built, so show() can set texts before the
     * dialog appears.
     */
    private val binding: OrderDialogRecordTypeSelectedBinding =
        OrderDialogRecordTypeSelectedBinding.inflate(LayoutInflater.from(context))

    /**
     * Stays null until its setter runs, and a null listener means the click only closes the
     * dialog.
     */
    private var nativeRecordClickListener: (() -> Unit)? = null

    private var remoteRecordClickListener: (() -> Unit)? = null

    init {
        dialog = Dialog(context, R.style.BottomDialogTheme)
        // With both flags off, neither the back key nor an outside touch closes the dialog, so
        // only the three buttons can.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(binding.root)

        dialog?.window?.apply {
            attributes = attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setGravity(Gravity.CENTER)
        }
        setView()
    }

    private fun setView() {
        binding.nativeRecord.setOnClickListener {
            onNativeRecordClick(it)
        }

        binding.remoteRecord.setOnClickListener {
            onRemoteRecordClick(it)
        }

        binding.cancel.setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onNativeRecordClick(view: View) {
        // The dialog is cancelled before the listener runs, so any screen the listener opens is
        // not covered by it.
        dialog?.cancel()
        nativeRecordClickListener?.invoke()
    }

    private fun onRemoteRecordClick(view: View) {
        dialog?.cancel()
        remoteRecordClickListener?.invoke()
    }

    private fun onCancelClick(view: View?) {
        dialog?.cancel()
    }

    /**
     * A null title or content keeps the text already in the views, whether from the layout or an
     * earlier call.
     */
    fun show(title: String? = null, content: String? = null): RecordTypeSelectedDialog {
        title?.let {
            binding.tvTitle.text = it
        }

        content?.let {
            binding.tvContent.text = it
        }

        dialog?.show()

        return this
    }

    fun setOnNativeRecordClickListener(listener: () -> Unit): RecordTypeSelectedDialog {
        nativeRecordClickListener = listener
        return this
    }

    fun setOnRemoteRecordClickListener(listener: () -> Unit): RecordTypeSelectedDialog {
        remoteRecordClickListener = listener
        return this
    }

}
