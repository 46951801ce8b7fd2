/*
 * Second step of account cancellation: the user types an SMS code, and only when the field holds
 * exactly maxLength characters does next become selected, so that a tap sends the code to
 * UserAccountCancelRemindActivity and closes this screen. mCountDownRunnable, posted through
 * mHandler, locks the resend label tvCode while it counts and re-arms it at zero. A tap on tvCode
 * then calls sendSms, and the isReqSucceed observer restarts the countdown. onDestroy drops any
 * pending tick.
 */
package com.elretix.record.user.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.elretix.record.R
import com.elretix.record.base.constant.DomainName
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.databinding.ActivityUserAccountCancelVerifyIdentityBinding
import com.elretix.record.user.viewmodel.UserViewModel

class UserAccountCancelVerifyIdentityActivity :
  BaseActivity<ActivityUserAccountCancelVerifyIdentityBinding, UserViewModel>(), View.OnClickListener {
  private var letterSpacing = 0f

  // 重发倒计时总秒数
  private val CODE_COUNT = 60

  // 剩余倒计时秒数
  private var countDown = CODE_COUNT

  // 倒计时调度
  private val mHandler = Looper.myLooper()?.let { Handler(it) }
  /**
   * The LengthFilter and the selected check share this value, so the field can never go past the
   * length that enables next.
   */
  private val maxLength = 6
  override fun initView() {
    binding.etCode.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i1: Int,
        i2: Int
      ) {
      }

      override fun onTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i1: Int,
        i2: Int
      ) {
      }

      // Spacing widens once the first digit is entered. Next is selected and shows the selected image
      // only at exactly maxLength characters.
      override fun afterTextChanged(editable: Editable?) {
        // Editable may be null, and null takes the first branch below, which widens the spacing as
        // though text were present.
        val length = editable?.length
        if (length == null || length != 0) {
          letterSpacing = 0.8f
          binding.etCode.letterSpacing = letterSpacing
        } else {
          letterSpacing = 0f
          binding.etCode.letterSpacing = letterSpacing
        }
        binding.next.isSelected = length != null && length == maxLength
        binding.next.setImageResource(if (binding.next.isSelected) R.drawable.user_account_cancel_verify_identity_selected else R.drawable.user_account_cancel_verify_identity_unselect)
      }
    })
    binding.next.setImageResource(R.drawable.user_account_cancel_verify_identity_unselect)
    binding.etCode.filters = arrayOf<InputFilter>(
      InputFilter.LengthFilter(maxLength)
    )
    // 仅在验证码输入完整时可进入下一步
    binding.next.setOnClickListener {
      if (!binding.next.isSelected) {
        return@setOnClickListener
      }
      doNext()
    }
    // Starts the countdown as soon as the view is built: the first run moves countDown from 60 to
    // 59, shows 59s and clears tvCode's listener, so resending is blocked on entry.
    mCountDownRunnable.run()
  }

  private fun doNext() {
    val intent = Intent(this, UserAccountCancelRemindActivity::class.java)
    intent.putExtra(UserAccountCancelRemindActivity.CODE, binding.etCode.text.toString())
    startActivity(intent)
    finish()
  }


  /**
   * tvCode gets this listener only when the countdown reaches zero, so no send can start during a
   * countdown.
   */
  override fun onClick(v: View?) {
    if (v == binding.tvCode) {
      showProgressDialog()
      mViewModel.sendSms()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Without this, a tick posted up to a second earlier could run after destroy and touch
    // binding.
    mHandler?.removeCallbacks(mCountDownRunnable)
  }

  override fun initData() {
    mViewModel.isReqSucceed.observe(this) { isSuccessFul: Boolean ->
      dismissProgressDialog()
      if (isSuccessFul) {
        //发送验证码成功
        mCountDownRunnable.run()
      } else {
        //发送验证码失败
        if (DomainName.BASE_URL == "https://test-api.example/") {
          mCountDownRunnable.run()
        }
      }
    }
  }

  override fun initTitle(toolbar: Toolbar): String {
    return "验证身份"
  }

  override fun isNeedTitle(): Boolean {
    return true
  }

  /**
   * Each run decrements first and then branches: starting from 60, runs come a second apart and
   * show 59 down to 1, and the run that reaches 0 resets countDown to 60, restores the resend text
   * and reattaches the listener, which ends the chain.
   */
  private val mCountDownRunnable: Runnable = object : Runnable {
    override fun run() {
      countDown--
      if (countDown > 0) {
        binding.tvCode.setTextColor(Color.parseColor("#666666"))
        binding.tvCode.text = String.format("重新发送(%ss)", countDown)
        binding.tvCode.setOnClickListener(null)
        mHandler?.postDelayed(this, 1000)
      } else {
        countDown = CODE_COUNT
        binding.tvCode.setTextColor(resources.getColor(R.color.common_blue))
        binding.tvCode.setText(R.string.msg_resend)
        binding.tvCode.setOnClickListener(this@UserAccountCancelVerifyIdentityActivity)
      }
    }
  }
}
