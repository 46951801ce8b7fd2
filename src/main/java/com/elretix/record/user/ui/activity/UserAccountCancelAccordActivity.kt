/*
 * Shows the account cancellation agreement screen, with a toolbar title taken from a string
 * resource and content supplied by the bound layout. initData and initView add no behaviour.
 */
package com.elretix.record.user.ui.activity

import androidx.appcompat.widget.Toolbar
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.databinding.UserReqAccountCancelAccordActivityBinding

class UserAccountCancelAccordActivity : BaseActivity<UserReqAccountCancelAccordActivityBinding, BaseViewModel>() {
    override fun initData() {

    }

    override fun initView() {

    }

    override fun isNeedTitle(): Boolean = true

    override fun initTitle(toolbar: Toolbar): String = getString(R.string.user_req_account_cancel_accord)
}
