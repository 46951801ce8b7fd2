/*
 * Hosts the order list as a child fragment above a search box. Searching posts OrderEvent code 7
 * with the typed text on the default EventBus. When the box becomes blank, the same code is posted
 * with an empty string, so subscribers get both searches and resets through one event type.
 */
package com.elretix.record.order.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.R
import com.elretix.record.base.ui.fragment.BaseFragment
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.databinding.OrderFragmentWorkPoolBinding
import com.elretix.record.order.entity.OrderEvent
import org.greenrobot.eventbus.EventBus

class WorkPoolFragment : BaseFragment<OrderFragmentWorkPoolBinding, BaseViewModel>(),
   View.OnClickListener {

   override fun initData() {}

   override fun initView() {
      val transaction = childFragmentManager.beginTransaction()
      // The list is created with newInstance(1) and placed in the container with id content.
      transaction.add(R.id.content, OrderListFragment.newInstance(1))
      // commitNow attaches the child immediately, so it exists before the listeners below are
      // wired.
      transaction.commitNow()
      binding!!.searchButton.setOnClickListener(this)
      binding!!.tvSearch.addTextChangedListener(object : TextWatcher {
         override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
         }

         override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
         }

         // This fires after every edit but posts only when the trimmed text is empty, so typing
         // alone never triggers a search.
         override fun afterTextChanged(s: Editable?) {
            if (binding!!.tvSearch.text.toString().trim().isEmpty()) {
               EventBus.getDefault().post(
                  OrderEvent<Any>(7, "")
               )
            }
         }
      })
   }

   override fun onClick(v: View?) {
      when (v?.id) {
         R.id.search_button -> {
            // The text is sent untrimmed, so leading or trailing spaces reach subscribers as
            // typed.
            val searchText: String = binding!!.tvSearch.text.toString()
            EventBus.getDefault().post(
               OrderEvent<Any>(7, searchText)
            )
         }
      }
   }

   override fun onViewModelCreated() {}

   companion object {
      fun newInstance(): WorkPoolFragment {
         return WorkPoolFragment()
      }
   }
}
