/*
 * Shows a non-cancelable privacy notice dialog until the user agrees, then records agreement in a
 * shared preferences flag so later calls return without showing anything. Two HTML string
 * resources are turned into styled text. Links in the first open SessionPolicyActivity through
 * ClickSpan, which maps the "#1" and "#2" hrefs to agreement URLs and titles, while links in the
 * second bring back the main notice. The refuse button and that second text's link toggle between
 * the main notice (privacy1 to privacy3) and the refusal notice (privacy4), and refusing from the
 * refusal notice finishes the activity.
 */
package com.elretix.record.main.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.elretix.record.R
import com.elretix.record.databinding.DialogSessionPolicyLayoutBinding
import com.elretix.record.main.constant.LoginUrlConstant
import com.elretix.record.main.ui.activity.SessionPolicyActivity

/**
 * 用于弹出隐私声明Dialog
 *
 */
object SessionPolicyDialog {
    interface onGuideShowListener {
        fun showGuide()
    }

    /**
     * Cached after the first call, so every later call reuses the preferences obtained with the
     * first context passed in.
     */
    private var mPreferences: SharedPreferences? = null
    private fun getSharedPreferences(context: Context): SharedPreferences? {
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(
                "session_policy_preferences",
                Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS
            )
        }
        return mPreferences
    }

    fun showSessionPolicy(context : Activity) {
        val preferences = getSharedPreferences(context)!!
        // Once the flag is true, the whole method does nothing.
        if (!preferences.getBoolean("showSessionPolicy", false)) {
            val binding = DialogSessionPolicyLayoutBinding.inflate(LayoutInflater.from(context))
            binding.title.text = String.format("欢迎使用%s", context.getString(R.string.app_name))
            val dialog = AlertDialog.Builder(context).setCancelable(false).setView(binding.root).show()
            val params: WindowManager.LayoutParams? = dialog.window?.getAttributes()
            if (params != null) {
                // The dialog is 280/375 of the screen width in integer math: a 1080-pixel screen
                // gives 1080 * 280 / 375 = 806 pixels.
                params.width = context.resources.displayMetrics.widthPixels * 280 / 375
            }
            dialog.window?.setAttributes(params)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Only agreeing sets the flag, which apply() saves asynchronously; from then on the
            // dialog is not shown again.
            binding.agree.setOnClickListener{
                dialog.dismiss()
                preferences.edit().putBoolean("showSessionPolicy", true).apply()
            }
            // First refusal shows a second notice; refusing again closes the activity
            binding.refuse.setOnClickListener{
                // If privacy4 is gone, the main notice is showing, so this is a first refusal.
                if (binding.privacy4.visibility == View.GONE) {
                    binding.privacy1.setVisibility(View.GONE)
                    binding.privacy2.setVisibility(View.GONE)
                    binding.privacy3.setVisibility(View.GONE)
                    binding.privacy4.setVisibility(View.VISIBLE)
                } else {
                    context.finish()
                }
            }
            val span1 = Html.fromHtml(context.resources.getString(R.string.session_policy1)) as SpannableStringBuilder
            // The spans array is collected before the loop, so the ClickSpan instances added
            // inside it, which are themselves URLSpans, are not revisited.
            val spans1 = span1.getSpans(0, span1.length, URLSpan::class.java)
            for (span in spans1) {
                // Each link keeps its text range but is now handled by ClickSpan; removing the
                // original URLSpan leaves one click handler per range.
                span1.setSpan(ClickSpan(span.url), span1.getSpanStart(span), span1.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                span1.removeSpan(span)
            }
            // Without a LinkMovementMethod the TextView would not pass taps on to the spans.
            binding.privacy1.movementMethod = LinkMovementMethod.getInstance()
            binding.privacy1.text = span1
            binding.privacy1.highlightColor = context.resources.getColor(android.R.color.transparent)

            // Tapping a link in the refusal notice undoes the first refusal, so the next refuse
            // tap again only switches notices instead of finishing.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    binding.privacy1.setVisibility(View.VISIBLE)
                    binding.privacy2.setVisibility(View.VISIBLE)
                    binding.privacy3.setVisibility(View.VISIBLE)
                    binding.privacy4.setVisibility(View.GONE)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#236DFF")
                }
            }
            val span2 = Html.fromHtml(context.resources.getString(R.string.session_policy4)) as SpannableStringBuilder
            val spans2 = span2.getSpans(0, span2.length, URLSpan::class.java)
            for (span in spans2) {
                // The same span object is attached over every link range in this text, so each of
                // those links behaves the same way.
                span2.setSpan(clickableSpan, span2.getSpanStart(span), span2.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                span2.removeSpan(span)
            }
            binding.privacy4.text = span2
            binding.privacy4.movementMethod = LinkMovementMethod.getInstance()
            binding.privacy4.highlightColor = context.resources.getColor(android.R.color.transparent)
        }
    }

    class ClickSpan(url : String?) : URLSpan(url) {
        override fun onClick(widget: View) {
            // Hrefs other than "#1" and "#2" are passed through unchanged, with an empty title.
            var url = url
            var title: String? = ""
            if (TextUtils.equals(url, "#1")) {
                url = LoginUrlConstant.USER_AGREEMENT
                title = widget.context.getString(R.string.user_agreement)
            } else if (TextUtils.equals(url, "#2")) {
                url = LoginUrlConstant.PRIVACY_AGREEMENT
                title = widget.context.getString(R.string.privacy_agreement)
            }
            val intent = Intent(widget.context, SessionPolicyActivity::class.java)
            intent.putExtra(SessionPolicyActivity.URL, url)
            intent.putExtra(SessionPolicyActivity.TITLE, title)
            widget.context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The base styling is kept, then the underline is removed and the link color is
            // overridden to match the links in the refusal notice.
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = Color.parseColor("#236DFF")
        }
    }
}
