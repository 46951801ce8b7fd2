package com.elretix.record.order.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class Order(
    @PrimaryKey(autoGenerate = true) val keyId: Int,
    val orderNo: String, // 投保单号
    val guarateeType: String? = null, // 保障期限(W 周/ M 月/ Y 年)
    val payLimit: String? = null, // 交费期限：分期投保时则为对应的缴费期
    val payType: Int? = null, // 缴费方式（0 年交/ 1 月交 ）
    val productName: String? = null,// 产品名称
    val productCode: String? = null, // 产品代码
    val recordStatus: Int, // 投保状态 (原始状态)
    val address: String? = null, // 工作单位
    val converage: String? = null, // 保险合同生效日
    val fee: String? = null,
    val guarateeLimit: String? = null, // 保障期限
    val id: String, // 投保单Id
    val agentId: String? = null, // 代理人Id
    val createTime: String? = null, // db创建时间
    val gradeCode: String? = null, // 代理人等级
    val remake: String? = null, // 备注信息
    val rectMsg: String? = null, // 拒保原因
    val renewalFee: String? = null, // 期缴金额（）
    val updateTime: String? = null, // 最后修改时间
    var serNo: String? = null, // 流水号
    var recordType: String? = null, // 执行被保险人校验（1 执行; 2 不执行）
    var toSendData: String? = null, // 契约推送的时间
    var insuresName: String? = null, // 被保人名称（）
    var insuresMobile: String? = null, // 被保人手机号（）
    var holdersName: String? = null, // 投保人名称（）
    var holdersMobile: String? = null, // 投保人手机号（）
    var recordStartTime: String? = null, // 订单开始时间
    var recordEndTime: String? = null, // 订单结束时间（）
    var faceNeed: String? = null, // 人面核保必需资料（0：否 1：是）
    var recordPre: String? = null, // 出单前提（0 出单前提，1 非出单前提(核保通过后直接出单)）
    var bsType: String? = null // 保单状态 当状态为W时,为待核保
) : Serializable {
    // Room skips @Ignore fields, so the related customers and the nested order are null on every
    // instance a query loads.
    @Ignore
    var agent: Customer? = null
    @Ignore
    var holders: ArrayList<Customer>? = null
    @Ignore
    var insures: ArrayList<Customer>? = null
    @Ignore
    var orders: Order? = null
    @Ignore
    var tutors: ArrayList<Customer>? = null

    // Stays off the table and starts false on each new instance.
    @Ignore
    var isReasonExpand: Boolean? = false

    @Ignore
    var userNeed: String = ""

    @Ignore
    var agentFace: Boolean? = false

    // Compares only orderNo, ignoring keyId and every other column, so two rows with the same
    // orderNo are equal; a subclass instance never matches because the runtime class must be
    // exactly Order.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Order::class.java) return false
        val order: Order = other as Order
        if (orderNo != order.orderNo) {
            return false
        }
        return true
    }

    // Gives every Order the same value, which stays consistent with the orderNo-only equals, but
    // all orders collide in hashed collections.
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
