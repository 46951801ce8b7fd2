// Stand-in for the IM SDK's V2TIMCallback: the result callback of the in-process IM stand-in,
// called on the main thread.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
