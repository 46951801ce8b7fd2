// Stand-in for the IM SDK's V2TIMSDKListener: the SDK event listener type of the in-process IM
// stand-in (the app overrides no event, and the stand-in reports none).
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
}
