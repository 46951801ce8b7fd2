// Stand-in for the IM SDK's V2TIMOfflinePushInfo: accepted by the in-process IM stand-in and not
// used (there is no offline push).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
