/*
 * Holds the relative request paths for the order calls as compile-time string constants. Most sit
 * under the acc/ prefix, and the two PDF page paths sit under clc/. The two open-platform entries
 * point to a token endpoint and a mini-program link endpoint instead of the backend. The backend
 * comments show the paths with a leading slash, but the constants themselves leave it out.
 */
package com.elretix.record.order.constant

/**
 * Each const val is inlined wherever it is used, so after a path changes, the code that uses it
 * must be recompiled too.
 */
object OrderUrlConstant {
    /**
     * 后台服务请求路径：/acc/pro
     */
    const val PRO = "acc/pro"

    /**
     * 获取身份证信息
     */
    const val IDOCR = "acc/idocr"

    /**
     * 后台服务请求路径：/acc/asrParam
     */
    const val ASRPARAM = "acc/asrParam"

    /**
     * 后台服务请求路径：/acc/orderemake
     */
    const val ORDEREMAKE = "acc/orderemake"

    /**
     * 后台服务请求路径：/acc/orders
     */
    const val ORDERS = "acc/orders"

    /**
     * 后台服务请求路径：/acc/recordEnd
     */
    const val RECORDEND = "acc/recordEnd"

    /**
     * 后台服务请求路径：/acc/faceEnd
     */
    const val FACEEND = "acc/faceEnd"

    /**
     * 后台服务请求路径：/acc/coproFile
     */
    const val COPROFILE = "acc/coproFile"

    /**
     * 后台服务请求路径：/acc/saveTempWord
     */
    const val SAVETEMPWORD = "acc/saveTempWord"

    /**
     * 后台服务请求路径：/acc/shareConnect
     */
    const val SHARECONNECT = "acc/shareConnect"

    /**
     * 后台服务请求路径：/acc/signFile
     */
    const val SIGNFILE = "acc/signFile"

    /**
     * 后台服务请求路径：/acc/startFaceSignApp
     */
    const val STARTFACESIGNAPP = "acc/startFaceSignApp"

    /**
     * 后台服务请求路径：/acc/startCustomApp
     */
    const val STARTCUSTOMAPP = "acc/startCustomApp"

    /**
     * 后台服务请求路径：/acc/faceCustomEnd
     */
    const val FACECUSTOMEND = "acc/faceCustomEnd"

    /**
     * 取单子地址
     * 后台服务请求路径：/acc/receiveOrders
     */
    const val RECEIVEORDERS = "acc/receiveOrders"

    /**
     * 我的订单
     * 后台服务请求路径：/acc/myOrders
     */
    const val MYORDERS = "acc/myOrders"

    /**
     * 后台服务请求路径：/acc/nodes
     */
    const val NODES = "acc/nodes"

    /**
     * 获取订单详情
     * 后台服务请求路径：/acc/orderDetail
     */
    const val ORDERDETAIL = "acc/orderDetail"

    /**
     * 连接
     * 后台服务请求路径：/acc/connect
     */
    const val CONNECT = "acc/connect"

    /**
     * 获取pdf页面
     * 后台服务请求路径：/clc/getPage
     */
    const val GETPDFPAGE = "clc/getPage"

    /**
     * 设置pdf
     * 后台服务请求路径：/clc/setPage
     */
    const val SETPAGE = "clc/setPage"

    /**
     * 保存并签名
     * 后台服务请求路径：acc/saveSign
     */
    const val SAVESIGN = "acc/saveSign"

    /**
     * 流水号
     * 后台服务请求路径：acc/serNo
     */
    const val SERNO = "acc/serNo"

    /**
     * 开发平台access_token获取地址
     */
    const val GETWXTOKEN = "cgi-bin/token"

    /**
     * 开发平台获取获取小程序短链接
     */
    const val GETWXURLLINK = "wxa/generate_urllink"

    /**
     * Follows the same acc/ pattern as the other backend paths but has no description, so what it
     * is for can only be learned from where it is used.
     */
    const val STREAMID = "acc/streamId"


}
