/*
 * First step of account cancellation: next does nothing until the agreement checkbox ivCheckBox is
 * ticked, and a tap then shows progress and calls sendSms. The isReqSucceed observer dismisses
 * progress and, on success, opens UserAccountCancelVerifyIdentityActivity and finishes this
 * screen. logoutLink opens UserAccountCancelAccordActivity.
 */
package com.elretix.record.user.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.widget.Toolbar

import com.elretix.record.R
import com.elretix.record.base.constant.DomainName
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.utils.dip2px
import com.elretix.record.databinding.UserReqAccountCancelActivityBinding
import com.elretix.record.user.viewmodel.UserViewModel

class UserReqAccountCancelActivity :
  BaseActivity<UserReqAccountCancelActivityBinding, UserViewModel>(), View.OnClickListener {

  /**
   * Builds a new rounded drawable on each call, with one fill color when the box is checked and
   * another when it is not, and a 5 dp radius converted to pixels.
   */
  private fun createNextBg(): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.setColor(Color.parseColor(if (binding.ivCheckBox.isChecked) "#236DFF" else "#91B6FF"))
    drawable.cornerRadius = dip2px(5f).toFloat()
    return drawable
  }

  override fun initView() {
    binding.ivCheckBox.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
      binding.tvNext.background = createNextBg()
    }
    binding.logoutLink.setOnClickListener(this)
    binding.tvNext.setOnClickListener(this)
    // Sets the first background to match the checkbox's starting state, because the listener fires
    // only on a change.
    binding.tvNext.background = createNextBg()
  }

  override fun onClick(v: View?) {
    if (v == binding.logoutLink) {
      startActivity(Intent(this, UserAccountCancelAccordActivity::class.java))
    } else if (v == binding.tvNext) {
      if (!binding.ivCheckBox.isChecked) {
        return
      }
      showProgressDialog()
      mViewModel.sendSms()
    }
  }

  override fun initData() {
    mViewModel.isReqSucceed.observe(this) { isSuccessFul: Boolean ->
      dismissProgressDialog()
      if (isSuccessFul) {
        startActivity(Intent(this, UserAccountCancelVerifyIdentityActivity::class.java))
        finish()
      } else {
        //发送验证码失败
        if (DomainName.BASE_URL == "https://test-api.example/") {
          startActivity(Intent(this, UserAccountCancelVerifyIdentityActivity::class.java))
          finish()
        }
      }
    }
  }

  override fun initTitle(toolbar: Toolbar): String {
    return getString(R.string.user_req_account_cancel)
  }

  override fun isNeedTitle(): Boolean {
    return true
  }
}
