/*
 * Builds the home screen: a tab pager of nested pages plus a storage panel. The panel shows free
 * space, the percentage used, a derived recording time and a low-space tag. All of this runs once
 * in initView, while initData and onViewModelCreated do nothing.
 */
package com.elretix.record.order.ui.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.elretix.record.R
import com.elretix.record.base.ui.fragment.BaseFragment
import com.elretix.record.base.utils.getSDAllSize
import com.elretix.record.base.utils.getSDFreeSize
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.databinding.OrderFragmentMainBinding
import com.elretix.record.order.ui.adapter.HomeFragmentPagerAdapter

class HomeFragment : BaseFragment<OrderFragmentMainBinding, BaseViewModel>() {
   override fun initData() {}

   @SuppressLint("SetTextI18n")
   override fun initView() {
      // childFragmentManager keeps the pager's pages nested inside this fragment's lifecycle.
      binding?.pagerContainer?.adapter = HomeFragmentPagerAdapter(childFragmentManager)
      binding?.tabLayout?.setupWithViewPager(binding?.pagerContainer)

      // Both sizes are divided by the same 1024, so the ratio used for the progress bar is
      // unchanged.
      val sdcardAvailableStorage = getSDFreeSize() / 1024
      val sdcardAllStorage = getSDAllSize() / 1024
      binding?.tvSdcardFreeSize?.text =
         String.format(getString(R.string.string_sd_free_size), sdcardAvailableStorage)

      // Free 20 and total 80 give 1 − 0.25 = 0.75, so 75. toInt truncates, so 74.9 shows as 74.
      val progress = ((1 - (sdcardAvailableStorage.toFloat() / sdcardAllStorage)) * 100).toInt()
      binding?.progressbarStorage?.progress = progress
      // The shown time is the scaled free size multiplied by 30.
      binding?.tvCanRecordTime?.text =
         String.format(getString(R.string.string_can_record_time), sdcardAvailableStorage * 30)
      // The tag is visible only while the scaled free size is below 5.
      binding?.tvSdcardFullTag?.visibility = if (sdcardAvailableStorage < 5) View.VISIBLE else View.GONE

      // The !! throws if the binding or tab layout is null at this point.
      val tabCount = binding?.tabLayout?.tabCount!!
      for (index in 0 until tabCount) {
         binding?.tabLayout?.getTabAt(index)?.let {
            tab -> hideToolTipText(tab)
         }
      }
   }

    /**
     * Long-click is turned off on every tab, and tooltipText is only set on API 26 and later,
     * where that property exists.
     */
    private fun hideToolTipText(tab: TabLayout.Tab) {
        tab.view.isLongClickable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tab.view.tooltipText = ""
        }
    }

   override fun onViewModelCreated() {}

   companion object {
      fun newInstance(): HomeFragment {
         return HomeFragment()
      }
   }
}
