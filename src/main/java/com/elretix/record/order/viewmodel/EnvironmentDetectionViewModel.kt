/*
 * Loads everything needed before recording one order and builds the list of people involved in it.
 * Three requests run together through zip: the room config, the stream id and the shared room
 * config. Their result is followed by the order detail request and then the product lookup. The
 * success callback copies the product's userNeed and faceNeed onto the order and rebuilds
 * customerLis from the agent, the holders and, for userNeed "2", the tutors or insured.
 * ifActionSucceed reports the outcome. orderNo must be set before getConfig is called.
 */
package com.elretix.record.order.viewmodel

import androidx.lifecycle.MutableLiveData
import com.elretix.record.base.entity.response.BaseResponse
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.order.entity.Customer
import com.elretix.record.order.entity.Order
import com.elretix.record.order.entity.RoomConfig
import com.elretix.record.order.net.OrderApiServiceManager
import rx.Observable
import rx.functions.Func3

class EnvironmentDetectionViewModel : BaseViewModel() {
    /**
     * Set as a side effect inside the zip function, before the order detail request starts.
     */
    var roomConfig: RoomConfig? = null
    var shareRoomConfig: RoomConfig? = null
    var order:Order?=null
    var orderNo:String=""
    var recordType:String=""
    /**
     * 1.从业人员
     * 2.投保人
     * 3.被保险人
     * 5.被保险人(监护人)
     */
    var customerLis= arrayListOf<Customer>()
    /**
     * Set to true only once customerLis has been rebuilt; the failure callback sets it to false.
     */
    var ifActionSucceed = MutableLiveData<Boolean>()

    /**
     * 请求失败单独将ifActionSucceed置为失败态
     */
    fun getConfig(){
        request(Observable.zip(
            OrderApiServiceManager.orderApiService?.connect(orderNo),
            OrderApiServiceManager.orderApiService?.streamId(orderNo),
            OrderApiServiceManager.orderApiService?.shareConnect(orderNo),
        Func3 {response: BaseResponse<RoomConfig>, streamIdResponse: BaseResponse<String>, shareResponse: BaseResponse<RoomConfig> ->
            val roomConfig=response.data
            this.roomConfig=roomConfig
            // The same stream id from the second response is written onto both configs (again
            // below), so the two configs always carry one id.
            roomConfig?.streamId=streamIdResponse.data
            val shareRoomConfig=shareResponse.data
            this.shareRoomConfig=shareRoomConfig
            shareRoomConfig?.streamId=streamIdResponse.data
            // The zip emits only the main config, and the next step ignores it and fetches order
            // detail by orderNo.
            this.roomConfig
        }).flatMap{roomConfig: RoomConfig? ->
            OrderApiServiceManager.orderApiService?.orderDetail(orderNo)
        }.flatMap { response->
            val order=response.data
            this.order=order
            val productCode= order?.orders?.productCode
            // If order, orders or productCode is null, the !! throws and the chain reaches the
            // failure callback instead of the product lookup.
            OrderApiServiceManager.orderApiService?.pro(productCode!!)
        },
            {//failed
                ifActionSucceed.value = false
            },{
                //success
                order?.userNeed=it.data?.userNeed.toString()
                order?.faceNeed=it.data?.faceNeed.toString()
                // Cleared first, so calling getConfig again does not add the same people twice.
                customerLis.clear()
                order?.agent?.run {
                    userType="1"
                    userTypeName="从业人员"
                    // A null agentFace counts as false here.
                    agentFace= order?.orders?.agentFace == true
                    face= order?.orders?.agentFace == true
                    customerLis.add(this)
                }
                order?.holders?.forEach {
                    it.userType="2"
                    it.userTypeName="投保人"
                    customerLis.add(it)
                }
                // For any other userNeed value, the list holds only the agent and the holders.
                if(it.data?.userNeed=="2"){
                    order?.tutors?.forEach{
                        it.userType="5"
                        it.userTypeName="被保险人(监护人)"
                        // A tutor whose cardNoMd5 matches the first holder's is the same person,
                        // so it takes that holder's id.
                        if(it.cardNoMd5==order?.holders?.get(0)?.cardNoMd5){
                            it.id=order?.holders?.get(0)!!.id
                        }
                        customerLis.add(it)
                    }
                    // Insured people are added only when tutors is null; an empty tutors list adds
                    // none.
                    if(order?.tutors==null){
                        order?.insures?.forEach{
                            it.userType="3"
                            it.userTypeName="被保险人"
                            if(it.cardNoMd5==order?.holders?.get(0)?.cardNoMd5){
                                it.id=order?.holders?.get(0)!!.id
                            }
                            customerLis.add(it)
                        }
                    }
                }
                // Set last, so observers read a complete customerLis.
                ifActionSucceed.value = true
            }
        )

    }
}
