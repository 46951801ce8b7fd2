/*
 * Walks the user through a list of OrderFile images in a full-screen, non-cancelable dialog, one
 * file per page. init builds the window and shows the first page, setView loads a file's image
 * with Glide behind a spinner, and each click on the next button advances currentFileIndex until
 * the last file, reporting progress through finishListener. show, dismiss and setOnFinishListener
 * return the dialog so calls can be chained.
 */
package com.elretix.record.order.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.elretix.record.R
import com.elretix.record.databinding.OrderDialogCardIdentifyBinding
import com.elretix.record.order.entity.OrderFile

class CardIdentifyDialog(
    var context: Context,
    var fileList: ArrayList<OrderFile>,
    var recordType: String
) {

    private var binding = OrderDialogCardIdentifyBinding.inflate(LayoutInflater.from(context))
    private var dialog: Dialog? = null
    /**
     * Index of the page on screen; setView stores it before its bounds check, so it can hold an
     * index past the last file.
     */
    private var currentFileIndex = 0
    /**
     * Called with (true, last index) when the last page is confirmed and with (false, new index)
     * after each page change.
     */
    private var finishListener: ((Boolean, Int) -> Unit)? = null

    init {
        dialog = Dialog(context, com.elretix.record.base.R.style.MNCustomDialog)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val dialogWindow: Window? = dialog?.window
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        // The full-screen flag plus MATCH_PARENT width and height make the dialog cover the whole
        // screen; the attributes are set back on the window so the size applies.
        dialogWindow?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow?.setGravity(Gravity.CENTER)
        dialogWindow?.attributes = lp
        dialog?.setContentView(binding.root)
        initView()
    }

    private fun initView() {
        setView(currentFileIndex)
        binding.tvNext.setOnClickListener { onNextClick(it) }
    }

    fun setView(index: Int) {
        currentFileIndex = index
        // An index past the end, including any index for an empty list, leaves the page as it was.
        if (index >= fileList.size) return

        val file = fileList[index]

        binding.tvTitle.text = file.name
        binding.tvNext.text = context.getString(R.string.i_see)

        val radius = binding.ivImage.resources.getDimension(R.dimen.size_6_dp).toInt()
        // Only files whose code is "occCard" are stretched to fill the view; others keep their
        // aspect ratio inside it.
        binding.ivImage.scaleType =
            if (file.code == "occCard") ImageView.ScaleType.FIT_XY else ImageView.ScaleType.CENTER_INSIDE
        val options: RequestOptions =
            RequestOptions().transform(RoundedCorners(radius))

        // The spinner stays visible until the image loads or fails to load.
        binding.progressGroup.visibility = View.VISIBLE
        Glide.with(context).load(file.path).apply(options).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                binding.progressGroup.visibility = View.GONE
                // Returning false lets Glide still apply its own failure handling to the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                binding.progressGroup.visibility = View.GONE
                // Returning false lets Glide set the drawable into ivImage as usual.
                return false
            }

        }).into(binding.ivImage)
    }

    private fun onNextClick(view: View) {
        // Clicks do nothing when recordType is "2", so the dialog then stays open until dismiss is
        // called.
        if (recordType == "2") return
        // With three files, clicks report (false,1), then (false,2), then at index 2 the dialog
        // closes and reports (true,2).
        if (currentFileIndex == fileList.size - 1) {
            dialog?.dismiss()
            finishListener?.invoke(true, currentFileIndex)
            return
        }

        // Pre-increment so setView and the listener both receive the new index.
        setView(++currentFileIndex)
        finishListener?.invoke(false, currentFileIndex)
    }

    fun dismiss(): CardIdentifyDialog {
        dialog?.dismiss()
        return this
    }

    fun setButtonBg(backgroundResource: Int) {
        binding.tvNext.setBackgroundResource(backgroundResource)
    }

    /**
     * 设置结束回调
     */
    fun setOnFinishListener(listener: ((Boolean, Int) -> Unit)): CardIdentifyDialog {
        this.finishListener = listener
        return this
    }

    /**
     * 显示
     */
    fun show(): CardIdentifyDialog {
        dialog?.show()
        return this
    }
}
