// Stand-in for the IM SDK's V2TIMMessageManager: creates text messages and sends them inside the
// process (see V2TIMManager); the addressee's advanced listeners get onRecvNewMessage on the main
// thread while the addressee is logged in.
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds text messages and sends them inside the process: send stamps the id, time and sender,
 * answers the callback on the main thread, and, if the addressee is logged in, posts a copy whose
 * userID is the sender to the addressee's listeners.
 */
public class V2TIMMessageManager {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    final List<V2TIMAdvancedMsgListener> advancedListeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !advancedListeners.contains(listener)) {
            advancedListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        advancedListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        msg.textElem = new V2TIMTextElem(text);
        return msg;
    }

    /**
     * Sends msg to userID (one-to-one) or groupID. The callback gets the message with its msg id
     * and timestamp (seconds); returns the msg id, or null when the send fails at once.
     */
    public String sendMessage(V2TIMMessage msg, String userID, String groupID, int priority,
            boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
            V2TIMSendCallback<V2TIMMessage> callback) {
        // Priority, onlineUserOnly and offlinePushInfo are ignored here, unlike the real SDK,
        // which uses them.
        return send(msg, userID, groupID, callback);
    }

    String send(V2TIMMessage msg, String userID, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String sender = manager.getLoginUser();
        if (sender == null) {
            V2TIMManager.post(() -> {
                if (callback != null) callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            });
            return null;
        }
        boolean toUser = userID != null && !userID.isEmpty();
        boolean toGroup = groupID != null && !groupID.isEmpty();
        if (msg == null || toUser == toGroup) {
            V2TIMManager.post(() -> {
                if (callback != null) callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS,
                        "a message and exactly one of userID and groupID are required");
            });
            return null;
        }
        long now = System.currentTimeMillis();
        msg.msgID = sender + "-" + now + "-" + SEQUENCE.incrementAndGet();
        msg.timestamp = now / 1000;
        msg.sender = sender;
        msg.userID = toUser ? userID : null;
        msg.groupID = toGroup ? groupID : null;
        manager.log("send " + msg.msgID + (toUser ? " to user " + userID : " to group " + groupID));

        V2TIMManager.post(() -> {
            if (callback != null) callback.onSuccess(msg);
        });
        if (toUser) {
            List<V2TIMAdvancedMsgListener> receivers = V2TIMManager.ONLINE_USERS.get(userID);
            if (receivers != null) {
                V2TIMMessage received = msg.copy();
                received.userID = sender;
                V2TIMManager.post(() -> {
                    for (V2TIMAdvancedMsgListener l : receivers) {
                        l.onRecvNewMessage(received);
                    }
                });
            }
        }
        return msg.msgID;
    }
}
