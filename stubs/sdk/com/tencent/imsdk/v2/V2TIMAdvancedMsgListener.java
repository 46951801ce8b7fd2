// Stand-in for the IM SDK's V2TIMAdvancedMsgListener: receives the messages the in-process IM
// stand-in delivers to the logged-in user, on the main thread.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
