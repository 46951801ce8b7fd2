// Stand-in for the IM SDK's V2TIMLogListener: log sink of the in-process IM stand-in.
package com.tencent.imsdk.v2;

public abstract class V2TIMLogListener {
    public void onLog(int logLevel, String logContent) {
    }
}
