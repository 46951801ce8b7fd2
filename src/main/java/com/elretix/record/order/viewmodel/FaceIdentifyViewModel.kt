/*
 * Gets face identification input data and reports when identification has finished, for the agent
 * or for one customer. getFaceIdentifyInputData and faceEnd use only orderNo. The customer
 * variants also send a role derived from the selected customer's userType. On success,
 * faceSignInputEntity receives the input data and faceEnd receives the current customer index;
 * errors go to errorMessage.
 */
package com.elretix.record.order.viewmodel

import androidx.lifecycle.MutableLiveData
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.order.entity.Customer
import com.elretix.record.order.entity.FaceSignInputEntity
import com.elretix.record.order.net.OrderApiServiceManager

class FaceIdentifyViewModel : BaseViewModel() {
    var orderNo: String=""
    var recordType: String=""
    /**
     * -1 means no customer is selected; set it to a valid index into customerList before calling
     * the customer methods.
     */
    var currentCustomer=-1
    /**
     * Starts out holding -1; after each successful end request it holds the index of the customer
     * just finished.
     */
    var faceEnd= MutableLiveData(currentCustomer)
    var customerList= arrayListOf<Customer>()
    var faceSignInputEntity = MutableLiveData<FaceSignInputEntity>()

    fun faceEnd(){
        request(OrderApiServiceManager.orderApiService?.faceEnd(orderNo),
            {
                errorMessage.value = it
            },{
                faceEnd.value = currentCustomer
            })
    }


    fun faceCustomEnd(){
        //用户类型转换为接口所需的角色
        val role=when(customerList[currentCustomer].userType){
            "3"->"2"
            "2"->"1"
            else->customerList[currentCustomer].userType!!
        }
        request(OrderApiServiceManager.orderApiService?.faceCustomEnd(orderNo,role),
            {
                errorMessage.value = it
            },{
                faceEnd.value = currentCustomer
            })
    }

    fun getFaceIdentifyInputData(){
        request(OrderApiServiceManager.orderApiService?.startFaceSignApp(
            orderNo
        ),
            {
                errorMessage.value = it
            },{
                faceSignInputEntity.value = it.data
            })
    }

    fun getCustomerFaceIdentifyInputData(){
        //用户类型转换为接口所需的角色
        val role=when(customerList[currentCustomer].userType){
            "3"->"2"
            "2"->"1"
            else->customerList[currentCustomer].userType!!
        }
        request(OrderApiServiceManager.orderApiService?.startCustomerApp(
            orderNo,role
        ),
            {
                errorMessage.value = it
            },{
                faceSignInputEntity.value = it.data
            })
    }

    fun setCustomerLis(list:List<Customer>){
        list.forEach {
            // contains uses Customer's equals, so repeat calls only append new entries and keep
            // the existing order and indexes.
            if(!customerList.contains(it)) {customerList.add(it) }
        }
    }
}
