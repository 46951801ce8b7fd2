// Stand-in for the IM SDK's V2TIMMessage: a text message of the in-process IM stand-in. For a
// one-to-one message userID is the other party: the receiver on the sender's side, the sender on
// the receiver's side.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;

    String msgID;
    long timestamp;
    String userID;
    String groupID;
    String sender;
    int elemType;
    V2TIMTextElem textElem;

    V2TIMMessage() {
    }

    public String getMsgID() {
        return msgID;
    }

    /** Server time of the message in seconds; 0 before it is sent. */
    public long getTimestamp() {
        return timestamp;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    V2TIMMessage copy() {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = msgID;
        m.timestamp = timestamp;
        m.userID = userID;
        m.groupID = groupID;
        m.sender = sender;
        m.elemType = elemType;
        m.textElem = textElem;
        return m;
    }
}
