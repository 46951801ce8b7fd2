// Stand-in for the IM SDK's V2TIMSendCallback: the send callback of the in-process IM stand-in
// (onSuccess with the sent message, or onError), called on the main thread.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
