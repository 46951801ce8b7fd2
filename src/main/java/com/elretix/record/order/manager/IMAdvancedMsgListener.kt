/*
 * Turns incoming IM text messages newer than a cutoff time in milliseconds into OrderEvent posts
 * on the default EventBus.
 */
package com.elretix.record.order.manager

import com.elretix.record.order.entity.OrderEvent
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import org.greenrobot.eventbus.EventBus

class IMAdvancedMsgListener constructor(var time: Long): V2TIMAdvancedMsgListener() {
  override fun onRecvNewMessage(msg: V2TIMMessage?) {
    super.onRecvNewMessage(msg)

    val userID = msg!!.userID

    // The message timestamp is in seconds, so 100 becomes 100000 before it is compared with the
    // cutoff.
    if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && (msg.timestamp * 1000) > time) {
      val text = msg.textElem.text
      val orderEvent = OrderEvent(40, text, userID)

      EventBus.getDefault().post(orderEvent)
    }
  }
}
