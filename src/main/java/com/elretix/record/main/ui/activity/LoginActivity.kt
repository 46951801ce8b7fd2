/*
 * Drives phone-and-SMS-code sign-in: the user accepts the agreements, requests a code, then
 * submits phone and code to LoginViewModel. The view model's LiveData results come back through
 * observers. These close the progress dialog, then either start a resend countdown after a sent
 * code or open MainActivity after a successful login. The countdown runs on a Handler bound to the
 * creating thread and is cancelled in onDestroy. Agreement links in the policy text are replaced
 * by ClickSpan so they open SessionPolicyActivity.
 */
package com.elretix.record.main.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.utils.ConfigUtils
import com.elretix.record.base.utils.PhoneUtils
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.base.utils.showToast
import com.elretix.record.databinding.LoginActivityBinding
import com.elretix.record.main.constant.LoginUrlConstant
import com.elretix.record.main.ui.dialog.SessionPolicyDialog
import com.elretix.record.main.viewmodel.LoginViewModel
import java.util.UUID

/**
 *  @Description 登录界面
 */
class LoginActivity : BaseActivity<LoginActivityBinding, LoginViewModel>(),
    View.OnClickListener {

    /**
     * Countdown length in seconds, and also the value countDown is reset to when a countdown ends.
     */
    private val CODE_COUNT: Int = 60

    private var countDown = CODE_COUNT

    /**
     * Bound to the looper of the thread that constructs the activity, or null when that thread has
     * none; in that case no further ticks are scheduled.
     */
    private val mHandler: Handler? =
        if (Looper.myLooper() != null) Handler(Looper.myLooper()!!) else null

    /**
     * One tick per second. The first run, from the SMS success observer, turns 60 into 59 and
     * shows 59S. The run that brings the count to 0 restores the label, the click listener and the
     * value 60.
     */
    private val mCountDownRunnable = object : Runnable {

        override fun run() {
            countDown--
            if (countDown > 0) {
                binding.tvCode.text = String.format("%sS", countDown)
                // Removing the listener stops the user from requesting another code while the
                // countdown is showing.
                binding.tvCode.setOnClickListener(null)
                mHandler?.postDelayed(this, 1000)
            } else {
                countDown = CODE_COUNT
                binding.tvCode.setText(R.string.get_phone_code)
                binding.tvCode.setOnClickListener(this@LoginActivity)
            }
        }
    }

    /**
     * Only checks that the phone is non-empty; unlike login, the format is not validated here. The
     * result arrives through observeSendSmsStatus.
     */
    private fun getCode() {
        val phone = binding.etPhone.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.input_phone)
            return
        }
        showProgressDialog()
        mViewModel.sendSms(phone)
    }

    private fun login() {
        // Checks run in a fixed order: agreement, phone present, phone format, code present. The
        // first failure shows a toast and returns before any dialog or request.
        if (!binding.ivCheck.isSelected) {
            showToast("请先勾选许可协议、隐私指引")
            return
        }
        val phone: String = binding.etPhone.getText().toString().trim()
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.input_phone)
            return
        }
        if (!PhoneUtils.isPhoneNum(phone)) {
            showToast(R.string.error_phone)
            return
        }
        val code = binding.etCode.text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.input_phone_code)
            return
        }
        // observeLoginStatus dismisses this dialog whether or not login succeeded.
        showProgressDialog(getString(R.string.logining))
        mViewModel.login(phone, code)
    }

    override fun initTitle(toolbar: Toolbar): String {
        return this::class.java.simpleName
    }

    override fun isNeedTitle(): Boolean {
        return false
    }

    /**
     * 安装启动页
     */
    override fun setActivityConfig() {
        super.setActivityConfig()
        installSplashScreen()
    }

    override fun initData() {
        observeLoginStatus()
        observeSendSmsStatus()
        createDeviceId()
    }

    override fun initView() {
        // A saved login skips the whole screen, so no listeners are set and the session policy
        // dialog is not shown.
        if (PreferenceManager.isLogin()) {
            toHome()
            return
        }
        val spanned: Spanned = Html.fromHtml(resources.getString(R.string.login_policy))
        val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
        // This is the same object as spanned, so span changes made through styles appear when
        // spanned is shown below.
        val styles = spanned as SpannableStringBuilder
        // 将协议链接替换为可点击的自定义样式
        for (span in spans) {
            styles.setSpan(
                ClickSpan(span.url),
                spanned.getSpanStart(span),
                spanned.getSpanEnd(span),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Removing the original URLSpan leaves ClickSpan as the only link handler for that
            // range.
            styles.removeSpan(span)
        }
        binding.tvPolicy.text = spanned
        binding.tvPolicy.setMovementMethod(LinkMovementMethod.getInstance())
        // A transparent highlight hides the pressed-link background.
        binding.tvPolicy.setHighlightColor(resources.getColor(android.R.color.transparent))
        binding.tvCode.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
        binding.ivCheck.setOnClickListener(this)
        binding.tvContactUs.setOnClickListener(this)
        binding.testTab.visibility =
            if (ConfigUtils.buildTypes == "debug") View.VISIBLE else View.GONE
        SessionPolicyDialog.showSessionPolicy(this)
    }

    override fun onClick(v: View) {
        if (v === binding.tvLogin) {
            login()
        } else if (v === binding.tvCode) {
            getCode()
        } else if (v === binding.ivCheck) {
            selectPolicy()
        } else if (v === binding.tvContactUs) {
            contactUs()
        }
    }

    /**
     * The hrefs #1 and #2 in login_policy map to the user and privacy agreements. Any other href
     * passes through unchanged with an empty title.
     */
    data class ClickSpan(val url: String?) : URLSpan(url) {

        /**
         * 更新
         * @param ds 样式
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false//去掉下划线
            ds.color = Color.parseColor("#236DFF")//改字体颜色
        }

        override fun onClick(widget: View) {
            var uri = url
            var title = ""
            if (TextUtils.equals(uri, "#1")) {
                uri = LoginUrlConstant.USER_AGREEMENT
                title = widget.context.getString(R.string.user_agreement)
            } else if (TextUtils.equals(uri, "#2")) {
                uri = LoginUrlConstant.PRIVACY_AGREEMENT
                title = widget.context.getString(R.string.privacy_agreement)
            }
            // Launches SessionPolicyActivity with the resolved address and title as extras.
            val intent = Intent(widget.context, SessionPolicyActivity::class.java)
            intent.putExtra(SessionPolicyActivity.URL, uri)
            intent.putExtra(SessionPolicyActivity.TITLE, title)
            widget.context.startActivity(intent)
        }
    }

    private fun selectPolicy() {
        // The selected state itself records that the agreements were accepted. login reads it, and
        // the image only mirrors it.
        binding.ivCheck.isSelected = !binding.ivCheck.isSelected
        binding.ivCheck.setImageResource(if (binding.ivCheck.isSelected) R.drawable.login_policy_checked else R.drawable.login_policy_uncheck)
    }

    private fun contactUs() {
    }

    /**
     * 生成随机ID
     */
    private fun createDeviceId() {
        val uuid = UUID.randomUUID().toString()
    }

    private fun observeLoginStatus() {
        mViewModel.isLoginSucceed.observe(this) {
            dismissProgressDialog()
            // On failure only the dialog closes, and the form stays open for another try.
            if (it) {
                toHome()
            }
        }
    }

    private fun toHome() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the login screen so that back does not return to it.
        finish()
    }

    private fun observeSendSmsStatus() {
        mViewModel.isSendSmsSucceed.observe(this) {
            dismissProgressDialog()
            if (it) {
                // Called directly so the first tick happens immediately; later ticks come from
                // mHandler.
                mCountDownRunnable.run()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending tick so the runnable no longer touches the views after destruction.
        mHandler?.removeCallbacks(mCountDownRunnable)
    }

    companion object {
        /**
         * Opens the login screen from another activity without finishing the caller.
         */
        fun login(activity: Activity) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }
}
