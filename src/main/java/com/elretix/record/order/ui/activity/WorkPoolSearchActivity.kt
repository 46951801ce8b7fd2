/*
 * Search screen that hosts an OrderListFragment created with argument 2 and posts each search bar
 * edit as an OrderEvent with code 1 on the default EventBus. The cancel button clears a non-blank
 * query first, and closes the screen only once the query is blank.
 */
package com.elretix.record.order.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.databinding.OrderActivityWorkPoolSearchBinding
import com.elretix.record.order.entity.OrderEvent
import com.elretix.record.order.ui.fragment.OrderListFragment

import org.greenrobot.eventbus.EventBus

class WorkPoolSearchActivity :
    BaseActivity<OrderActivityWorkPoolSearchBinding, BaseViewModel>(),
    View.OnClickListener {
    override fun initTitle(toolBar: Toolbar): String {
        return ""
    }

    override fun isNeedTitle() = false

    override fun initData() {
    }

    override fun initView() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.order_content,
            OrderListFragment.newInstance(2)
        )
        // commitNow adds the fragment synchronously, so it exists before the search listener is
        // attached and before any event is posted.
        transaction.commitNow()
        val searchBar: TextView = binding.etSearchBar
        searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // This fires on every edit, including the clearing done by cancel, so an empty query
            // is posted too.
            override fun afterTextChanged(s: Editable?) {
                searchBarChangeListener(s);
            }
        })
        binding.tvCancel.setOnClickListener(this)
    }

    /**
     * 搜索框内容变更时的回调
     */
    private fun searchBarChangeListener(s: Editable?) = EventBus.getDefault().post(OrderEvent(1, s.toString()))
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                // Text made only of spaces counts as blank, so a query of "  " closes the screen
                // instead of being cleared.
                if (binding.etSearchBar.text.toString().trim().isNullOrEmpty()) {
                    finish()
                } else {
                    binding.etSearchBar.setText("")
                }
            }
        }
    }
}
