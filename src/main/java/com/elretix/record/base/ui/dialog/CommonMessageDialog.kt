/*
 * Builds a confirm-style message dialog from an inflated layout with a title, a message and two
 * text buttons. The Builder setters only record values in fields, with null or -1 meaning "leave
 * the layout default". create() then inflates the layout, applies only the recorded values, hides
 * the title or message view when its text is null, and sizes the window to a fraction of the
 * screen width. Button clicks go back to the Builder, which passes them to the registered
 * OnClickListener along with the dialog from the latest create() call.
 */
package com.elretix.record.base.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.ColorInt
import com.elretix.record.R

class CommonMessageDialog : Dialog {

    /**
     * Callbacks for the two buttons. Neither button dismisses the dialog by itself, so an
     * implementation must call dismiss on the passed dialog when it wants it closed.
     */
    interface OnClickListener {
        fun onPositive(dialog: Dialog)

        fun onNegative(dialog: Dialog)
    }

    /**
     * Implements View.OnClickListener so that one instance handles both button clicks of the
     * dialogs it creates.
     */
    class Builder(private val context: Context) : View.OnClickListener {
        private var title: CharSequence? = null
        private var positive: CharSequence? = null
        private var negative: CharSequence? = null
        private var message: CharSequence? = null
        private var mCancelable = true
        /**
         * Colors, text sizes and gravity use -1 as the unset marker, and create() applies a value
         * only when it differs from that marker.
         */
        private var positiveColor = -1
        private var messageColor = -1
        private var titleColor = -1
        private var titleTextSize = -1f
        private var messageTextSize = -1f
        private var isBold = false
        private var gravity = -1
        private var mOnClickListener: CommonMessageDialog.OnClickListener? = null
        private var onDismissListener: DialogInterface.OnDismissListener? = null
        /**
         * Set by create() and read by onClick, so after a second create() clicks on either dialog
         * report the newer dialog.
         */
        private var dialog: CommonMessageDialog? = null

        @SuppressLint("InflateParams")
        fun create(): CommonMessageDialog {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // instantiate the dialog with the custom Theme
            dialog = CommonMessageDialog(context, R.style.CommonMessageDialog)
            // Copies the field into a local so that, after the one non-null assertion, the
            // compiler can smart-cast it for the calls that follow, which a mutable property does
            // not allow.
            val dialog = dialog
            // Outside touches never close the dialog, while back-key cancelling follows
            // setCancelable, which defaults to true.
            dialog!!.setCanceledOnTouchOutside(false)
            dialog.setCancelable(mCancelable)
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener)
            }
            val layout: View = inflater.inflate(R.layout.dialog_common_message, null)
            dialog.addContentView(
                layout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            val tvTitle = layout.findViewById<TextView>(R.id.title)
            val tvMessage = layout.findViewById<TextView>(R.id.text)
            val tvSure = layout.findViewById<TextView>(R.id.tvPositive)
            val tvCancel = layout.findViewById<TextView>(R.id.tvNegative)

            // A null message hides the text view entirely, and its size and color are applied only
            // when they were set.
            if (message == null) {
                tvMessage.visibility = View.GONE
            } else {
                if (messageTextSize != -1f) {
                    tvMessage.textSize = messageTextSize
                }
                if (messageColor != -1) {
                    tvMessage.setTextColor(messageColor)
                }
                tvMessage.visibility = View.VISIBLE
                tvMessage.text = message
            }
            // Gravity is applied even when the message view is hidden.
            if (gravity != -1) {
                tvMessage.gravity = gravity
            }
            if (positiveColor != -1) {
                tvSure.setTextColor(positiveColor)
            }
            // Null button labels leave the layout's own text in place.
            if (positive != null) {
                tvSure.text = positive
            }
            if (negative != null) {
                tvCancel.text = negative
            }
            if (title == null) {
                tvTitle.visibility = View.GONE
            } else {
                if (titleTextSize != -1f) {
                    tvTitle.textSize = titleTextSize
                }
                if (titleColor != -1) {
                    tvTitle.setTextColor(titleColor)
                }
                // Bold is faked through the paint flag instead of a bold typeface.
                if (isBold) {
                    tvTitle.paint.isFakeBoldText = true
                }
                tvTitle.text = title
                tvTitle.visibility = View.VISIBLE
            }
            // Both buttons route to onClick below, which tells them apart by view id.
            tvCancel.setOnClickListener(this)
            tvSure.setOnClickListener(this)
            dialog.setContentView(layout)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay // 获取屏幕宽、高
            val lp = dialog.window!!.attributes
            // The dialog width is 76% of the display width, truncated. For a 1080 px wide display,
            // 1080 * 0.76 = 820.8 gives 820 px. The height stays as the layout sets it.
            lp.width = (d.width * 0.76).toInt()
            dialog.window!!.attributes = lp
            return dialog
        }

        @SuppressLint("NonConstantResourceId")
        override fun onClick(v: View) {
            // Ids other than the two buttons are ignored, and nothing is called if no listener is
            // set or create() has not run.
            when (v.id) {
                // positive button
                R.id.tvPositive -> {
                    mOnClickListener?.run { dialog?.run { onPositive(this) } }
                }

                // negative button
                R.id.tvNegative -> {
                    mOnClickListener?.run { dialog?.run { onNegative(this) } }
                }
            }
        }

        /**
         * Every setter stores its value and returns this for chaining. The values take effect only
         * at the next create().
         */
        fun setCancelable(cancelable: Boolean): Builder {
            mCancelable = cancelable
            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun setMessageColor(@ColorInt messageColor: Int): Builder {
            this.messageColor = messageColor
            return this
        }

        fun setMessageTextSize(messageTextSize: Float): Builder {
            this.messageTextSize = messageTextSize
            return this
        }

        fun setNegative(negative: CharSequence?): Builder {
            this.negative = negative
            return this
        }

        fun setOnClickListener(onClickListener: CommonMessageDialog.OnClickListener?): Builder {
            mOnClickListener = onClickListener
            return this
        }

        fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?): Builder {
            this.onDismissListener = onDismissListener
            return this
        }

        fun setPositive(positive: CharSequence?): Builder {
            this.positive = positive
            return this
        }

        fun setPositiveColor(@ColorInt positiveColor: Int): Builder {
            this.positiveColor = positiveColor
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setTitleBoldStyle(isBold: Boolean): Builder {
            this.isBold = isBold
            return this
        }

        fun setTitleColor(@ColorInt titleColor: Int): Builder {
            this.titleColor = titleColor
            return this
        }

        fun setTitleTextSize(titleTextSize: Float): Builder {
            this.titleTextSize = titleTextSize
            return this
        }
    }

    /**
     * Both constructors assert that the context is non-null, so passing null throws
     * NullPointerException.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, theme: Int) : super(context!!, theme)
}
