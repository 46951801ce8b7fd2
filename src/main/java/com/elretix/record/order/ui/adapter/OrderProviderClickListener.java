/*
 * Sends a click to an order-list handler picked by a code fixed at construction, handing over the
 * captured owner, holder and item plus the clicked view. Codes 0, 1 and 2 expect an
 * OrderListAdapter, its ItemViewHolder and an Order; any other code expects list-library provider
 * types in the same three fields instead.
 */
package com.elretix.record.order.ui.adapter;

import com.elretix.record.order.entity.Order;

public final class OrderProviderClickListener implements android.view.View.OnClickListener {
	public final int action;
	public final java.lang.Object owner;
	public final java.lang.Object holder;
	public final java.lang.Object item;

	public OrderProviderClickListener(java.lang.Object owner, java.lang.Object holder, java.lang.Object item, int action) {
		this.action = action;
		this.owner = owner;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(android.view.View view) {
		switch (action) {
			case 0:
				OrderListAdapter.dispatchAction6((OrderListAdapter) owner, (OrderListAdapter.ItemViewHolder) holder, (Order) item, view);
				return;
			case 1:
				OrderListAdapter.dispatchAction7((OrderListAdapter) owner, (OrderListAdapter.ItemViewHolder) holder, (Order) item, view);
				return;
			case 2:
				OrderListAdapter.dispatchAction2Rectify((OrderListAdapter) owner, (OrderListAdapter.ItemViewHolder) holder, (Order) item, view);
				return;
			default:
				// Reached for every code other than 0 to 2, including negatives; the casts fail
				// unless the owner slot holds a view holder, the holder slot a provider adapter
				// and the item slot an item provider.
				com.chad.library.adapter.base.BaseProviderMultiAdapter.f((com.chad.library.adapter.base.viewholder.BaseViewHolder) owner, (com.chad.library.adapter.base.BaseProviderMultiAdapter) holder, (com.chad.library.adapter.base.provider.BaseItemProvider) item, view);
		}
	}
}
