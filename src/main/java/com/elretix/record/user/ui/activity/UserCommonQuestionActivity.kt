/*
 * Shows a fixed list of four common questions: initData pairs title and content string resources
 * into CommonQuestion items and hands them to a CommonQuestionAdapter on the recycler view. The
 * toolbar title also comes from a string resource.
 */
package com.elretix.record.user.ui.activity

import androidx.appcompat.widget.Toolbar

import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.databinding.UserCommonQuestionActivityBinding
import com.elretix.record.user.adapter.CommonQuestionAdapter
import com.elretix.record.user.entity.CommonQuestion

class UserCommonQuestionActivity :
    BaseActivity<UserCommonQuestionActivityBinding, BaseViewModel>() {
    override fun initView() {

    }

    override fun initData() {
        val commonQuestionAdapter = CommonQuestionAdapter()
        // The adapter is attached before it has data, so the list fills only when setList runs.
        binding.recyclerView.adapter = commonQuestionAdapter
        // The order of the adds is the display order, and each new question needs its own title
        // and content resource pair.
        val list = ArrayList<CommonQuestion>()
        list.add(
            CommonQuestion(
                getString(R.string.user_common_question_title1),
                getString(R.string.user_common_question_content1)
            )
        )
        list.add(
            CommonQuestion(
                getString(R.string.user_common_question_title2),
                getString(R.string.user_common_question_content2)
            )
        )
        list.add(
            CommonQuestion(
                getString(R.string.user_common_question_title3),
                getString(R.string.user_common_question_content3)
            )
        )
        list.add(
            CommonQuestion(
                getString(R.string.user_common_question_title4),
                getString(R.string.user_common_question_content4)
            )
        )
        commonQuestionAdapter.setList(list)
    }

    override fun initTitle(toolbar: Toolbar): String {
        return getString(R.string.user_common_question)
    }

    override fun isNeedTitle(): Boolean {
        return true
    }
}
