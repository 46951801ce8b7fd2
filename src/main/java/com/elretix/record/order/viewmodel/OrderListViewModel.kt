/*
 * The view model loads pages of orders from the server or from the local recording database and
 * publishes each result as a whole new list in orderList. Completed actions are reported through
 * isActionSucceed codes 1 to 4. Both server list calls send recordStatus, a fixed page size of 20
 * and the page number, and both update current and haveMore from the reply. sendRecord runs three
 * steps in order: it builds the upload map from the order's stored notes, posts it to recordEnd,
 * and then deletes the local copy only after a "1" reply. Local database work is wrapped in
 * Observable.create so that it goes through the same request helper as the network calls.
 */
package com.elretix.record.order.viewmodel

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elretix.record.base.database.RecordingDataBase
import com.elretix.record.base.entity.response.BaseResponse
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.order.entity.Order
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.net.OrderApiServiceManager

import java.util.ArrayList
import java.util.HashMap

import rx.Observable
import rx.Subscriber

class OrderListViewModel : BaseViewModel() {
    var isInit = false //是否初始化
    var fragmentType: Int? = 0 //列表类型
    /**
     * Each load replaces the whole list rather than appending to it, so an observer always
     * receives the latest page or the full local to-send set.
     */
    var orderList = MutableLiveData<ArrayList<Order>>()
    var isActionSucceed = MutableLiveData<Int>() //1:领取成功，2:重录成功，3:发送成功，4:删除成功
    var searchStr: String? = "" //搜索条件
    var current = 1 //当前页，初始值为1
    var haveMore = true //是否还有更多
    var isHaveNullPageAddTaskButton = false //空页面是否有添加任务按钮
    var isRefresh = true //是否刷新列表,默认为true

    fun getMyOrders(recordStatus: Int, pageNo: Int) {
        val map = HashMap<String, Any>()
        map["recordStatus"] = recordStatus
        map["pageSize"] = 20
        map["pageNo"] = pageNo
        // The map step passes each reply through filterUnsentOrders before the success callback
        // runs. As a result, the paging fields are already set and, for list types 4 and 6, any
        // orders waiting locally have been removed.
        val observable = OrderApiServiceManager.orderApiService?.myOrders(map)
            ?.map {
                filterUnsentOrders(
                    model = this,
                    response = it
                )
            }
        request(observable, errorCallback = {
            errorMessage.value = it
        }) {
            orderList.value = it.data
        }
    }

    /**
     * 重录
     */
    fun orderemake(id: String, time: String) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["remake"] = time
        request(
            OrderApiServiceManager.orderApiService?.orderemake(map),
            errorCallback = { errorMessage.value = it }) {
            isActionSucceed.value = 2
        }
    }

    /**
     * 获取订单列表
     * @param recordStatus 录音状态
     * @param pageNo 页码
     */
    fun orders(recordStatus: Int, searchStr: String? = null, pageNo: Int) {
        val map = HashMap<String, Any>()
        map["recordStatus"] = recordStatus
        map["pageSize"] = 20
        map["pageNo"] = pageNo
        // orderNo is sent only when searchStr is non-null, so an empty string is still sent as a
        // filter.
        if (null != searchStr) map["orderNo"] = searchStr

        request(OrderApiServiceManager.orderApiService?.orders(map),
            errorCallback = { errorMessage.value = it }) { response ->
            current = response.current!!
            // haveMore is true when response.size equals the number of returned items. For
            // example, sizes 20 and 20 give true, while 20 and 13 give false.
            haveMore = response.size!! == response.data?.size!!
            orderList.value = response.data
        }
    }

    /**
     * 领取订单
     */
    fun receiveOrders(id: String) {
        request(OrderApiServiceManager.orderApiService?.receiveOrders(id),
            errorCallback = { errorMessage.value = it }) {
            isActionSucceed.value = 1
        }
    }

    /**
     * 待传环节点击发送回调
     */
    fun sendRecord(order: Order) {
        // Each step depends on the previous one: the payload map feeds recordEnd, and
        // clearSentOrder sees the server reply before success code 3 is set.
        request(Observable.create { emitter -> emitRecordPayload(order, emitter) }
            .flatMap { uploadData -> buildRecordEndRequest(order, uploadData) }
            .map { response -> clearSentOrder(order, response) },
            errorCallback = { errorMessage.value = it }) {
            isActionSucceed.value = 3
        }
    }

    /**
     * 删除录音
     */
    fun deleteRecord(orderNo: String) {
        // After the row is removed, a response with httpCode "1" is emitted so that the request
        // success path runs and sets code 4. Unlike the other calls, the error callback here
        // leaves errorMessage untouched.
        request(Observable.create {
            RecordingDataBase.getInstance()?.orderDao()?.deleteByOrderNo(orderNo)
            val response = BaseResponse<Any>()
            response.httpCode = "1"
            it.onNext(response)
        }, errorCallback = { }) {
            isActionSucceed.value = 4
        }
    }

    /**
     * 获取待发送订单列表
     */
    fun getToSendOrderList() {
        request(Observable.create {
            val toSendOrderListFromDB =
                RecordingDataBase.getInstance()?.orderDao()?.getToSendOrderListFromDB()
            val response = BaseResponse<ArrayList<Order>>()
            val array = ArrayList<Order>()
            response.data = array
            response.httpCode = "1"
            // A null result from the DAO produces an empty list in the response rather than null
            // data.
            if (toSendOrderListFromDB != null) array.addAll(toSendOrderListFromDB)
            it.onNext(response)
        }, errorCallback = {
            errorMessage.value = it
        }) {
            orderList.value = it.data
        }
    }

    companion object {
        /**
         * @description 组装录音片段上传参数并发送
         */
        private fun emitRecordPayload(order: Order, emitter: Subscriber<in HashMap<String, Any>>) {
            // toSendData holds a JSON array of RecordNote objects, which Gson reads back into a
            // list through the TypeToken.
            val json = order.toSendData
            val type = object : TypeToken<ArrayList<RecordNote>>() {}.type
            val noteList = Gson().fromJson<ArrayList<RecordNote>>(json, type)
            val uploadData: HashMap<String, Any> = HashMap<String, Any>()
            // recordPre, recordStartTime and recordEndTime must all be set on the order, because
            // the non-null assertions throw before anything is sent.
            uploadData["recordPre"] = order.recordPre!!
            uploadData["startTime"] = order.recordStartTime!!
            uploadData["endTime"] = order.recordEndTime!!
            for (note in noteList) {
                // Each note's fileJson is serialized into a JSON string and stored in addFile, so
                // the upload carries the file data as text.
                note.addFile = Gson().toJson(note.fileJson)
            }
            uploadData["items"] = noteList
            emitter.onNext(uploadData)
        }

        /**
         * @description 提交录音结束请求
         */
        private fun buildRecordEndRequest(
            order: Order,
            uploadData: HashMap<String, Any>
        ): Observable<BaseResponse<Any>>? {
            // Returns null when orderApiService is null. Otherwise the serial number and record
            // type must be non-null.
            return OrderApiServiceManager.orderApiService?.recordEnd(
                order.serNo!!,
                order.orderNo,
                order.recordType!!,
                uploadData
            )
        }


        /**
         * 上传完成删除已上传的订单
         */
        private fun clearSentOrder(
            order: Order,
            response: BaseResponse<Any>
        ): BaseResponse<Any> {
            // The local record is deleted only when the server answers "1"; a refusal goes on to
            // the error path.
            if (response.httpCode == "1") {
                RecordingDataBase.getInstance()?.orderDao()
                    ?.deleteByOrderNo(order.orderNo)
            }
            return response
        }

        /**
         * 更新分页状态，并过滤掉本地待发送列表中已有的订单
         */
        private fun filterUnsentOrders(
            model: OrderListViewModel,
            response: BaseResponse<ArrayList<Order>>
        ): BaseResponse<ArrayList<Order>> {
            // The paging state is taken from the unfiltered reply, so a full page of 20 still sets
            // haveMore even if filtering later removes some of its orders.
            model.current = response.current!!
            model.haveMore = response.size!! == response.data?.size!!
            // Filtering applies only when fragmentType is 4 or 6. For example, a page of A, B and
            // C, with B also in the local to-send list, becomes A and C. Other list types keep the
            // page unchanged.
            if (listOf(4, 6).contains(model.fragmentType) && response.data != null) {
                val toSendOrderList: List<Order>? = //待发送订单列表
                    RecordingDataBase.getInstance()?.orderDao()?.getToSendOrderListFromDB()
                val filterOrders = ArrayList<Order>()
                for (order in response.data!!) {
                    // Matching uses Order equality, so an order is dropped when the local to-send
                    // list holds an equal one. If the database returns null, every order is kept.
                    if (toSendOrderList == null || !toSendOrderList.contains(order)) {
                        filterOrders.add(order)
                    }
                }
                response.data = filterOrders
            }
            return response
        }

    }


}
