/*
 * Warns the user before account cancellation and, on confirmation, submits the cancellation with
 * the code passed in the intent. The screen closes at once if that code is missing or empty.
 * Confirming opens a dialog whose positive button shows a progress dialog and calls the view
 * model. The isReqSucceed observer then hides the progress and, on success, closes every activity,
 * clears stored user data and opens login.
 */
package com.elretix.record.user.ui.activity

import android.app.Dialog
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.elretix.record.R
import com.elretix.record.base.manager.ActivityCollector
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.ui.dialog.CommonMessageDialog
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.databinding.ActivityUserAccountCancelRemindBinding
import com.elretix.record.main.ui.activity.LoginActivity
import com.elretix.record.user.viewmodel.UserViewModel

class UserAccountCancelRemindActivity :
    BaseActivity<ActivityUserAccountCancelRemindBinding, UserViewModel>(), View.OnClickListener {

    companion object {
        /**
         * Intent extra key for the code sent with the cancellation request.
         */
        const val CODE = "CODE"
    }

    override fun initData() {
        binding.tvConfirm.setOnClickListener(this)
        binding.tvGiveUp.setOnClickListener(this)
        mViewModel.isReqSucceed.observe(this) {
            // Progress is hidden for both outcomes, and only true goes on to logout.
            dismissProgressDialog()
            if (it) {
                ActivityCollector.finishAll()
                //清除登录信息
                PreferenceManager.clearUserData()
                //跳转登录页面
                LoginActivity.login(this)
            }
        }
    }

    override fun initView() {
        val code = intent.getStringExtra(CODE)
        if (TextUtils.isEmpty(code)) {
            finish()
            return
        }
        // 设置重要提醒的样式
        val spannableString = SpannableString(getString(R.string.user_account_cancel_remind))
        // Bolds from the first occurrence of the first character through the first occurrence of
        // the second. The +1 moves the exclusive end past that character so it is included.
        spannableString.setSpan(StyleSpan(Typeface.BOLD),
            spannableString.indexOf("账"),
            spannableString.indexOf("除")+1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding.title.text = spannableString
    }

    override fun onClick(v: View?) {
        if (v == binding.tvGiveUp) {
            finish()
        }else if(v == binding.tvConfirm) {
            // 注销账号前询问
            CommonMessageDialog.Builder(this)
                .setTitle("注销账号")
                .setTitleBoldStyle(true)
                .setMessage("确认注销后，你的账号数据将被永久删除，是否确认注销？")
                .setPositive("确认注销")
                .setGravity(Gravity.START)
                .setPositiveColor(resources.getColor(R.color.dialog_positive_btn_text))
                .setOnClickListener(object : CommonMessageDialog.OnClickListener {
                    override fun onPositive(dialog: Dialog) {
                        dialog.dismiss()
                        // The dialog is dismissed before the request so only the progress dialog
                        // remains.
                        accountCancel()
                    }

                    override fun onNegative(dialog: Dialog) {
                        dialog.dismiss()
                    }

                }).create().show()

        }
    }

    override fun initTitle(toolbar: Toolbar): String = "确认注销重要提醒"

    override fun isNeedTitle(): Boolean = true

    private fun accountCancel() {
        val code = intent.getStringExtra(CODE)
        // The extra is read again here. When it is null nothing happens and no progress dialog
        // appears.
        if (code != null) {
            showProgressDialog()
            mViewModel.accountCancel(code)
        }
    }
}
