/*
 * An empty SDK listener; each callback keeps the default behavior of V2TIMSDKListener.
 */
package com.elretix.record.order.manager

import com.tencent.imsdk.v2.V2TIMSDKListener

class IMSDKListener : V2TIMSDKListener() {
}
