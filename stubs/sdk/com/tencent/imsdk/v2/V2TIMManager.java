// Stand-in for the IM SDK's V2TIMManager: a small working IM inside the process, not the real
// service. initSDK, login and logout keep the state here; one-to-one text messages go to the
// advanced message listeners of the user they are addressed to while that user is logged in
// (a static registry keyed by user id). All callbacks run on the main thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    /** Logged-in user id -> the advanced message listeners that receive that user's messages. */
    static final Map<String, List<V2TIMAdvancedMsgListener>> ONLINE_USERS = new ConcurrentHashMap<>();

    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private volatile boolean initialized;
    private volatile V2TIMSDKConfig config;
    private volatile String loginUser;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        // no simple message listener can be registered in the stand-in, so there is none to remove
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        this.config = config;
        initialized = true;
        log("initSDK " + sdkAppID);
        return true;
    }

    /** Logs out and forgets the settings. */
    public void unInitSDK() {
        dropLogin();
        log("unInitSDK");
        initialized = false;
        config = null;
    }

    /** Logs userID in (replacing any earlier login); needs initSDK first and a user id. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            post(() -> { if (callback != null) callback.onError(ERR_SDK_NOT_INITIALIZED, "initSDK first"); });
            return;
        }
        if (userID == null || userID.isEmpty()) {
            post(() -> { if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "userID is empty"); });
            return;
        }
        dropLogin();
        loginUser = userID;
        ONLINE_USERS.put(userID, MESSAGE_MANAGER.advancedListeners);
        log("login " + userID);
        post(() -> { if (callback != null) callback.onSuccess(); });
    }

    public void logout(V2TIMCallback callback) {
        if (loginUser == null) {
            post(() -> { if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in"); });
            return;
        }
        log("logout " + loginUser);
        dropLogin();
        post(() -> { if (callback != null) callback.onSuccess(); });
    }

    /** Sends a text to a group: it succeeds but reaches nobody (there are no group members here). */
    public String sendGroupTextMessage(String text, String groupID, int priority,
            V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = MESSAGE_MANAGER.createTextMessage(text);
        return MESSAGE_MANAGER.send(msg, null, groupID, callback);
    }

    String getLoginUser() {
        return loginUser;
    }

    void log(String text) {
        V2TIMSDKConfig c = config;
        if (c != null && c.logListener != null && c.logLevel != 0
                && V2TIMSDKConfig.V2TIM_LOG_INFO >= c.logLevel) {
            c.logListener.onLog(V2TIMSDKConfig.V2TIM_LOG_INFO, text);
        }
    }

    private void dropLogin() {
        String user = loginUser;
        if (user != null) {
            ONLINE_USERS.remove(user);
            loginUser = null;
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
