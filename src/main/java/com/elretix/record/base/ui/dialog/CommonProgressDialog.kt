/*
 * Wraps a plain Dialog that shows a spinning progress wheel and a line of text, styled once at
 * construction from a ProgressDialogConfig. The constructor inflates the layout, starts the wheel
 * spinning and applies the config's colors and dp sizes. show() then only sets the text and the
 * cancel behaviour before displaying, and dismiss() hides the dialog, so one instance can be shown
 * again and again.
 */
package com.elretix.record.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView

import com.elretix.record.R
import com.elretix.record.base.utils.dip2px

/**
 *  通用的等待加载动画
 */
class CommonProgressDialog constructor(context: Context) {

    private var dialog: Dialog? = null
    private lateinit var progressWheel : MProgressWheel
    private var mDialogConfig: ProgressDialogConfig? = null
    private lateinit var tvShow: TextView

    init {
        if (null == mDialogConfig) {
            mDialogConfig = ProgressDialogConfig()
        }
        val layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_common, null)
        dialog = Dialog(context, R.style.MNCustomDialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            setContentView(layout)
            val lp: WindowManager.LayoutParams? = window?.attributes
            lp?.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.setGravity(Gravity.CENTER)
            window?.attributes = lp
        }

        progressWheel = layout.findViewById(R.id.progress_wheel)
        tvShow = layout.findViewById(R.id.tv_show)
        // 开始转动
        progressWheel.lastTimeAnimated = SystemClock.uptimeMillis()
        progressWheel.isSpinning = true
        progressWheel.invalidate()
        configView(context)
    }

    /**
     * func： 配置
     * params：上下文
     */
    private fun configView(mContext: Context) {
        //配置外层视图
        val drawable = GradientDrawable()
        // Sizes from the config are in dp and are converted to pixels through dip2px for this
        // context. The stroke is zero-width and transparent and the rim is hidden, so only the bar
        // shows.
        mDialogConfig?.run {
            drawable.setColor(backgroundColor)
            drawable.setStroke(0f.dip2px(mContext), Color.TRANSPARENT)
            drawable.cornerRadius = cornerRadius.dip2px(mContext).toFloat()

            //这里设置进度条的配置
            progressWheel.barColor = progressBarColor
            progressWheel.barWidth = progressBarWidth.dip2px(mContext)
            progressWheel.rimColor = Color.TRANSPARENT
            progressWheel.rimWidth = 0

            //设置文字颜色
            tvShow.setTextColor(textColor)
        }
    }


    /**
     * Each call overwrites the text and both cancel flags set in the constructor. Passing null
     * content clears the text.
     */
    fun show(content: String? = "加载中...", cancelable: Boolean = true, outsideTouchAble: Boolean = true) {
        tvShow.text = content
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(outsideTouchAble)
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
