/*
 * Forwards observed values to the fragment, choosing the handler by a code set at construction, so
 * one fragment can register several observers.
 */
package com.elretix.record.order.ui.fragment;

public final class OrderListObserver implements androidx.lifecycle.Observer {
	public final int action;
	public final OrderListFragment fragment;

	public OrderListObserver(OrderListFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(java.lang.Object object) {
		// Code 0 expects an ArrayList of orders; any other code expects an Integer action result.
		switch (action) {
			case 0:
				OrderListFragment.onOrderListChanged(fragment, (java.util.ArrayList) object);
				return;
			default:
				OrderListFragment.onActionSucceed(fragment, (java.lang.Integer) object);
		}
	}
}
