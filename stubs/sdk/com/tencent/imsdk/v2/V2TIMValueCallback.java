// Stand-in for the IM SDK's V2TIMValueCallback: the result-with-value callback of the in-process
// IM stand-in, called on the main thread.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
