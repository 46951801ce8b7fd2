/*
 * Routes a view click to one of several static handlers chosen by an integer code fixed at
 * construction, passing on the adapter, holder and item captured when the listener was built.
 * Codes 0 to 3 go to order-list handlers and any other code goes to the record room's copy-sign
 * handler, so the three fields hold different types depending on the code.
 */
package com.elretix.record.order.ui.adapter;

import com.elretix.record.order.entity.Order;
import com.elretix.record.order.entity.RecordNote;
import com.elretix.record.order.ui.activity.RecordRoomActivity;

public final class OrderAdapterClickListener implements android.view.View.OnClickListener {
	public final int action;
	public final androidx.recyclerview.widget.RecyclerView.Adapter adapter;
	public final java.lang.Object holder;
	public final java.lang.Object item;

	public OrderAdapterClickListener(androidx.recyclerview.widget.RecyclerView.Adapter adapter, java.lang.Object holder, java.lang.Object item, int action) {
		this.action = action;
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(android.view.View view) {
		// Each branch casts the stored objects to the types its handler expects, so the
		// constructor must receive objects that match the code; a mismatch surfaces as a
		// ClassCastException at click time, not when the listener is built.
		switch (action) {
			case 0:
				OrderListAdapter.dispatchAction8((OrderListAdapter) adapter, (OrderListAdapter.ItemViewHolder) holder, (Order) item, view);
				return;
			case 1:
				OrderListAdapter.dispatchAction4((OrderListAdapter) adapter, (OrderListAdapter.ItemViewHolder) holder, (Order) item, view);
				return;
			case 2:
				OrderListAdapter.dispatchAction1((OrderListAdapter) adapter, (OrderListAdapter.ItemViewHolder) holder, (Order) item, view);
				return;
			case 3:
				OrderListAdapter.dispatchAction2((OrderListAdapter) adapter, (OrderListAdapter.ItemViewHolder) holder, (Order) item, view);
				return;
			default:
				// Every code outside 0 to 3 lands here, negatives included; in this case the
				// holder slot must carry the activity and the item slot a RecordNote.
				RecordRoomActivity.onCopySignClick((com.elretix.record.order.ui.adapter.CopySignAdapter) adapter, (RecordRoomActivity) holder, (RecordNote) item, view);
		}
	}
}
