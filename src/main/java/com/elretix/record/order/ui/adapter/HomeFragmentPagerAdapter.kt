/*
 * Backs a four-tab pager in which each tab pairs a title with an integer that getItem passes to
 * OrderListFragment.newInstance.
 */
package com.elretix.record.order.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.elretix.record.order.ui.fragment.OrderListFragment

class HomeFragmentPagerAdapter(fragmentManager:FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private var tabList = arrayOf(
        arrayOf("待预约", 3),
        arrayOf("待录制", 4),
        arrayOf("未上传", 5),
        arrayOf("待整改", 6)
    )

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        // Each row is an Array<Any>, so both fields are cast back; a row holding another type
        // there would throw ClassCastException.
        return OrderListFragment.newInstance(tabList[position][1] as Int)
    }

    override fun getPageTitle(position: Int): CharSequence {
       return tabList[position][0] as String
    }
}
