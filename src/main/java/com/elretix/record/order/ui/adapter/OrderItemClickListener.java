/*
 * Dispatches a click on an order-list row to one of several static handlers selected by a code set
 * at construction, forwarding the captured adapter, holder and order with the clicked view. Codes
 * 0 to 3 target order-list handlers; any other code reuses the same three fields for list-library
 * types, so their runtime types must match the chosen code.
 */
package com.elretix.record.order.ui.adapter;

import com.elretix.record.order.entity.Order;

public final class OrderItemClickListener implements android.view.View.OnClickListener {
	public final int action;
	public final java.lang.Object adapter;
	public final java.lang.Object holder;
	public final java.lang.Object order;
	/**
	 * Shorthand that fixes the code at 2, so the click goes to toggleRectificationReason; its
	 * parameter order is order, adapter, holder, unlike the general constructor's adapter, holder,
	 * order.
	 */
	public OrderItemClickListener(Order order, OrderListAdapter adapter, OrderListAdapter.ItemViewHolder holder) {
		action = 2;
		this.order = order;
		this.adapter = adapter;
		this.holder = holder;
	}


	public OrderItemClickListener(java.lang.Object adapter, java.lang.Object holder, java.lang.Object order, int action) {
		this.action = action;
		this.adapter = adapter;
		this.holder = holder;
		this.order = order;
	}

	@Override
	public final void onClick(android.view.View view) {
		switch (action) {
			case 0:
				OrderListAdapter.dispatchAction3((OrderListAdapter) adapter, (OrderListAdapter.ItemViewHolder) holder, (Order) order, view);
				return;
			case 1:
				OrderListAdapter.dispatchAction5((OrderListAdapter) adapter, (OrderListAdapter.ItemViewHolder) holder, (Order) order, view);
				return;
			case 2:
				// Only this branch passes the order first, matching toggleRectificationReason's
				// signature.
				OrderListAdapter.toggleRectificationReason((Order) order, (OrderListAdapter) adapter, (OrderListAdapter.ItemViewHolder) holder, view);
				return;
			case 3:
				OrderListAdapter.dispatchAction1Record((OrderListAdapter) adapter, (OrderListAdapter.ItemViewHolder) holder, (Order) order, view);
				return;
			default:
				// For codes above 3 the adapter slot is cast to a view holder, the holder slot to
				// an adapter and the order slot to a binder, in that order.
				com.chad.library.adapter.base.BaseBinderAdapter.e((com.chad.library.adapter.base.viewholder.BaseViewHolder) adapter, (com.chad.library.adapter.base.BaseBinderAdapter) holder, (com.chad.library.adapter.base.binder.BaseItemBinder) order, view);
		}
	}
}
