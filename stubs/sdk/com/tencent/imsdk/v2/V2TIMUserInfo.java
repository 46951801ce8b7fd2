// Stand-in for the IM SDK's V2TIMUserInfo: a user of the in-process IM stand-in.
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    String userID;

    public String getUserID() {
        return userID;
    }
}
