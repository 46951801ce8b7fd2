/*
 * Handles the SDK's simple message callbacks. Only one-to-one text messages act: each one becomes
 * an OrderEvent with code 40 on the default EventBus. Group text, group custom and one-to-one
 * custom messages are ignored. Unlike IMAdvancedMsgListener, nothing here filters by time.
 */
package com.elretix.record.order.manager

import com.elretix.record.order.entity.OrderEvent
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserInfo
import org.greenrobot.eventbus.EventBus

/**
 * 接收消息回调
 */
class IMMessageListener : V2TIMSimpleMsgListener() {
  // 接收群文本消息
  override fun onRecvGroupTextMessage(
      msgID: String?,
      groupID: String?,
      sender: V2TIMGroupMemberInfo?,
      text: String?
  ) {
  }

  // 接收群自定义(信令)消息
  override fun onRecvGroupCustomMessage(
      msgID: String?,
      groupID: String?,
      sender: V2TIMGroupMemberInfo?,
      customData: ByteArray?
  ) {
  }

  // 接收单聊自定义(信令)消息
  override fun onRecvC2CCustomMessage(
      msgID: String?,
      sender: V2TIMUserInfo?,
      customData: ByteArray?
  ) {
  }

  // 接收单聊文本消息
  override fun onRecvC2CTextMessage(msgID: String?, sender: V2TIMUserInfo?, text: String?) {
    // The text and the sender's ID may be null and are passed on as they are.
    val orderEvent = OrderEvent(40, text, sender?.userID)
    EventBus.getDefault().post(orderEvent)
  }
}
