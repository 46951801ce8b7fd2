/*
 * Shows the signed-in user's profile screen: name, phone and app version come from
 * PreferenceManager, and rows open other screens. Each resume re-fetches the agent detail through
 * UserViewModel and runs an update check whose callback toggles a red dot. One click listener
 * routes taps by comparing the view against the binding's rows. Logout wipes stored user data and
 * returns to login.
 */
package com.elretix.record.user.ui.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import com.elretix.record.R
import com.elretix.record.base.ui.fragment.BaseFragment
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.databinding.UserFragmentBinding
import com.elretix.record.main.constant.LoginUrlConstant
import com.elretix.record.main.ui.activity.LoginActivity
import com.elretix.record.main.ui.activity.SessionPolicyActivity
import com.elretix.record.main.update.UpdateUtils
import com.elretix.record.user.ui.activity.UserCommonQuestionActivity
import com.elretix.record.user.ui.activity.UserReqAccountCancelActivity
import com.elretix.record.user.ui.activity.UserValidDocumentActivity
import com.elretix.record.user.viewmodel.UserViewModel

/**
 * 用户信息界面
 */
class UserFragment : BaseFragment<UserFragmentBinding, UserViewModel>(), View.OnClickListener {

    companion object {
        fun newInstance(): UserFragment = UserFragment()
    }

    override fun onViewModelCreated() {
    }

    override fun initView() {
        // Does nothing if the binding is null. The labels are filled once from stored values and
        // are not refreshed when agentDetail later saves a user.
        binding?.let {
            it.tvName.text = PreferenceManager.name
            it.tvPhone.text = String.format("手机号：%s", PreferenceManager.mobile)
            it.tvVersion.text = String.format("版本号%s", getAppVersion(context))
            it.tvUserValidDocuments.setOnClickListener(this)
            it.tvUserCommonQuestion.setOnClickListener(this)
            it.tvUserAccountCancellation.setOnClickListener(this)
            it.tvUserAboutVersion.setOnClickListener(this)
            it.tvLogout.setOnClickListener(this)
            it.userAgreement.setOnClickListener(this)
            it.userPrivacyPolicy.setOnClickListener(this)
        }
    }

    override fun initData() {
    }

    /**
     * Reads this app's versionName from the package manager. Returns an empty string when context
     * is null or the lookup throws, so the label then shows only its prefix.
     */
    private fun getAppVersion(context: Context?): String {
        context ?: return ""
        var version = ""
        val packageManager = context.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            packageInfo?.let {
                version = it.versionName
            }
        } catch (e: Exception) {

        }
        return version
    }

    /**
     * 打开指定的界面
     */
    private fun startActivity(cls: Class<*>) {
        // This overload takes a class. The call below resolves to the Fragment's
        // startActivity(Intent) because its argument is an Intent.
        val intent = Intent(activity, cls)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the stored user on every resume, not only on first display.
        mViewModel.agentDetail()
        // A true flag shows the red dot and false hides it. The binding is accessed null-safely,
        // so the callback does nothing when there is no view.
        UpdateUtils.checkUpdate(requireActivity()){
            binding?.redPoint?.visibility= if(it)View.VISIBLE else View.GONE
        }
    }

    override fun onClick(v: View) {
        // Matches each row by equality. If binding is null, every branch compares against null and
        // no action runs.
        when (v) {
            binding?.tvUserValidDocuments -> {
                startActivity(UserValidDocumentActivity::class.java)
            }
            binding?.tvUserCommonQuestion -> {
                startActivity(UserCommonQuestionActivity::class.java)
            }
            binding?.tvUserAccountCancellation -> {
                startActivity(UserReqAccountCancelActivity::class.java)
            }
            binding?.tvUserAboutVersion -> {
                // This overload takes no callback, so the red dot is not updated here.
                UpdateUtils.checkUpdate(requireActivity())
            }
            binding?.tvLogout -> {
                logout()
            }
            binding?.userAgreement -> {
                goWebActivity(LoginUrlConstant.USER_AGREEMENT, requireContext().getString(R.string.string_user_agreement))
            }
            binding?.userPrivacyPolicy -> {
                goWebActivity(LoginUrlConstant.PRIVACY_AGREEMENT, requireContext().getString(R.string.user_privacy_policy))
            }
        }
    }

    private fun goWebActivity(url: String, title: String) {
        // SessionPolicyActivity receives the page address and title as extras under the keys URL
        // and TITLE.
        val intent = Intent(requireContext(), SessionPolicyActivity::class.java).apply {
            putExtra("URL", url)
            putExtra("TITLE", title)
        }
        startActivity(intent)
    }

    private fun logout() {
        // Data is cleared before the login screen opens. The host activity is then finished, so
        // back does not return here.
        PreferenceManager.clearUserData()
        startActivity(LoginActivity::class.java)
        activity?.finish()
    }
}
