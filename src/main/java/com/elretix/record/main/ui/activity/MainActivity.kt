/*
 * Hosts the main screen: a paged container filled by MainFragmentPagerAdapter. Pages are switched
 * only by the bottom navigation bar or by an OrderEvent received from EventBus. The activity
 * subscribes to EventBus in initView and unsubscribes in onDestroy, and it checks for app updates
 * each time it resumes.
 */
package com.elretix.record.main.ui.activity

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.elretix.record.R
import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.databinding.MainActivityBinding
import com.elretix.record.main.ui.adapter.MainFragmentPagerAdapter
import com.elretix.record.main.update.UpdateUtils
import com.elretix.record.main.viewmodel.MainViewModel
import com.elretix.record.order.entity.OrderEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<MainActivityBinding, MainViewModel>() {

    override fun initData() {}

    override fun initTitle(toolbar: Toolbar): String {
        return ""
    }

    override fun isNeedTitle(): Boolean {
        return false
    }

    override fun initView() {
        setTranslucentStatus()
        binding.pagerContainer.setAdapter(MainFragmentPagerAdapter(this))
        // Swiping is turned off, so pages change only through the bottom navigation or
        // handlerOrderEvent.
        binding.pagerContainer.setUserInputEnabled(false)
        // A null tint list shows the menu icons in their own colors.
        binding.bottomNavigationView.setItemIconTintList(null)
        binding.bottomNavigationView.setOnItemSelectedListener(this::bottomNavigationSelectedListener)
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, which runs before super.onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so views can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlerOrderEvent(event: OrderEvent<Any>) {
        // Only type 3 events act, and all others are ignored. Both the pager and the bar are set
        // so they stay in step.
        if (event.type == 3) {
            binding.pagerContainer.setCurrentItem(1, false)
            binding.bottomNavigationView.selectedItemId = R.id.main_bottom_work_pool
        }
    }

    /**
     * Menu items map to pager indexes: main_bottom_home 0, main_bottom_work_pool 1,
     * main_bottom_user 2. Returning true marks the item selected.
     */
    private fun bottomNavigationSelectedListener(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.main_bottom_home -> {
                binding.pagerContainer.setCurrentItem(0, false)
            }
            R.id.main_bottom_work_pool -> {
                binding.pagerContainer.setCurrentItem(1, false)
            }
            R.id.main_bottom_user -> {
                binding.pagerContainer.setCurrentItem(2, false)
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from another screen.
        UpdateUtils.checkUpdate(this, true)
    }
}
