/*
 * Wraps two record-room view-model steps as an RxJava Func1 so they can sit inside an Observable
 * chain. The incoming String, together with the captured model and note, goes to the save-sign
 * request for code 0 or to the native-file upload for any other code. The step's return value
 * becomes the function's output.
 */
package com.elretix.record.order.viewmodel;

import com.elretix.record.order.entity.RecordNote;

import rx.functions.Func1;

public final class RecordRoomFunction implements Func1 {
	public final int action;
	public final RecordRoomViewModel model;
	public final RecordNote note;

	public RecordRoomFunction(RecordRoomViewModel model, RecordNote note, int action) {
		this.action = action;
		this.model = model;
		this.note = note;
	}

	@Override
	public final java.lang.Object call(java.lang.Object object) {
		switch (action) {
			case 0:
				return RecordRoomViewModel.saveSignRequest(model, note, (java.lang.String) object);
			default:
				return RecordRoomViewModel.signNativeFileUpload(model, note, (java.lang.String) object);
		}
	}
}
