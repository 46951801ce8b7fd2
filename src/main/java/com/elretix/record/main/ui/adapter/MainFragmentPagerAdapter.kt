/*
 * Supplies the three pages of a ViewPager2 screen, creating a new fragment for each position when
 * the pager asks for one.
 */
package com.elretix.record.main.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.elretix.record.order.ui.fragment.HomeFragment
import com.elretix.record.order.ui.fragment.WorkPoolFragment
import com.elretix.record.user.ui.fragment.UserFragment

class MainFragmentPagerAdapter(fragmentActivity: FragmentActivity):FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
       return 3
    }

    /**
     * Position 0 gives the home page and 1 the work pool; 2, or any other value, falls to the user
     * page.
     */
    override fun createFragment(position: Int): Fragment {
        return when(position){
            0 -> HomeFragment.newInstance()
            1 -> WorkPoolFragment.newInstance()
            else -> UserFragment.newInstance()
        }
    }
}
