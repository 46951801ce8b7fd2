// Stand-in for the IM SDK's V2TIMGroupMemberInfo: a group member of the in-process IM stand-in.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo extends V2TIMUserInfo {
}
