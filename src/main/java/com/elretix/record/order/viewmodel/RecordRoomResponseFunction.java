/*
 * Wraps two record-room view-model steps as an RxJava Func1 that turns an incoming BaseResponse
 * into the next result. For code 0 it calls signNativeFileRequest; for any other code it calls
 * coproFileRequest. Both use the captured note and model.
 */
package com.elretix.record.order.viewmodel;

import com.elretix.record.base.entity.response.BaseResponse;
import com.elretix.record.order.entity.RecordNote;

import paging.PageCallback;

import rx.functions.Func1;

public final class RecordRoomResponseFunction implements Func1, PageCallback {
	public final int action;
	public final java.lang.Object model;
	public final java.lang.Object note;

	/**
	 * Parameters come as note and then model, the reverse of the shorthand constructor, so callers
	 * must watch the order.
	 */
	public RecordRoomResponseFunction(java.lang.Object note, java.lang.Object model, int action) {
		this.action = action;
		this.note = note;
		this.model = model;
	}

	/**
	 * Fixes the code at 1, so call always goes to coproFileRequest.
	 */
	public RecordRoomResponseFunction(RecordRoomViewModel model, RecordNote note) {
		action = 1;
		this.model = model;
		this.note = note;
	}

	@Override
	public final java.lang.Object call(java.lang.Object object) {
		switch (action) {
			case 0:
				// Note comes before model here, while the default branch passes model first.
				return RecordRoomViewModel.signNativeFileRequest((RecordNote) note, (RecordRoomViewModel) model, (BaseResponse) object);
			default:
				return RecordRoomViewModel.coproFileRequest((RecordRoomViewModel) model, (RecordNote) note, (BaseResponse) object);
		}
	}
}
