/*
 * Acts as an Observable.OnSubscribe: when subscribed, call receives the Subscriber and passes it,
 * with one captured value, to an emitter chosen by code. The value is an Order for code 0, a
 * Bitmap for 1, a String for 2 and an ArrayList for any other code, and the emitter runs again on
 * every subscription.
 */
package com.elretix.record.order.viewmodel;

import com.elretix.record.order.entity.Order;

import rx.Observable;
import rx.Subscriber;

public final class ViewModelCallback implements Observable.OnSubscribe {
	public final int action;
	public final java.lang.Object value;

	/**
	 * The value's runtime type must fit the code, or the cast inside call throws when the
	 * Observable is subscribed.
	 */
	public ViewModelCallback(java.lang.Object value, int action) {
		this.action = action;
		this.value = value;
	}

	@Override
	public final void call(java.lang.Object object) {
		switch (action) {
			case 0:
				OrderListViewModel.emitRecordPayload((Order) value, (Subscriber) object);
				return;
			case 1:
				RecordRoomViewModel.emitSignPath((android.graphics.Bitmap) value, (Subscriber) object);
				return;
			case 2:
				RecordRoomViewModel.emitFileBase64((java.lang.String) value, (Subscriber) object);
				return;
			default:
				RecordRoomViewModel.emitTempWordSigns((java.util.ArrayList) value, (Subscriber) object);
		}
	}
}
