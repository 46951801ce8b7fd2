// Stand-in for the IM SDK's V2TIMSDKConfig: the settings given to the in-process IM stand-in's
// initSDK; the stand-in writes its log lines to logListener.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_INFO = 4;

    public int logLevel = V2TIM_LOG_INFO;
    public V2TIMLogListener logListener;
}
