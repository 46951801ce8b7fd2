/*
 * Displays the user's stored certificate and ID card details: each number and end date is read
 * from PreferenceManager and formatted after a Chinese label, and three document images are loaded
 * through ImageUtils. Nothing is fetched here; initView is empty and initData sets everything.
 */
package com.elretix.record.user.ui.activity

import androidx.appcompat.widget.Toolbar

import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.base.utils.imageloader.ImageUtils
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.databinding.UserValidDocumentsActivityBinding

class UserValidDocumentActivity : BaseActivity<UserValidDocumentsActivityBinding, BaseViewModel>(){

    override fun initView() {

    }

    /**
     * Each value is shown after its label. default_user_valid_document_loading is the fallback image
     * for each of the three images.
     */
    override fun initData() {
        // If a stored value is null, %s formats it as the text null instead of leaving the label
        // blank.
        binding.tvOccupationCard.text = String.format("执业证号码：%s",PreferenceManager.occupationCardNo)
        binding.tvOccupationCardNoEnd.text = String.format("执业证有效止期：%s",PreferenceManager.occupationCardEnd)
        ImageUtils.loadImage(binding.ivOccupationCard,PreferenceManager.occupationCardImg,R.drawable.default_user_valid_document_loading)
        binding.tvCardNo.text = String.format("身份证号码：%s",PreferenceManager.idCardNo)
        binding.tvIdCardEnd.text = String.format("身份证有效期截止日期：%s",PreferenceManager.idCardEnd)
        // The front ID image comes from getIdCardImg(), while the other fields are read as
        // properties.
        ImageUtils.loadImage(binding.ivIdCard,PreferenceManager.getIdCardImg(),R.drawable.default_user_valid_document_loading)
        ImageUtils.loadImage(binding.ivIdCardBackground,PreferenceManager.idCardBackgroundImg,R.drawable.default_user_valid_document_loading)
    }

    override fun initTitle(toolbar: Toolbar): String {
        return getString(R.string.user_valid_documents)
    }

    override fun isNeedTitle(): Boolean {
        return true
    }
}
