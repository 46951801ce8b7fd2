package com.elretix.record.base.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoading when a scroll down stops with the list's last item on screen. countItem is the
 * number of items, lastItem the position of the last one shown.
 */
abstract class OnLoadMoreListener : RecyclerView.OnScrollListener() {
    private var scrolledDown = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrolledDown = dy > 0
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val manager = recyclerView.layoutManager ?: return
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolledDown || manager.childCount == 0) return
        val lastItem = manager.getPosition(manager.getChildAt(manager.childCount - 1)!!)
        val countItem = manager.itemCount
        if (lastItem == countItem - 1) onLoading(countItem, lastItem)
    }

    abstract fun onLoading(countItem: Int, lastItem: Int)
}
