/*
 * Declares the Retrofit endpoints for work orders, each returning an RxJava Observable that emits
 * the parsed response. Most paths sit under acc/ and wrap their payload in BaseResponse, while the
 * PDF page calls use clc/. The signing, template-word, copy and record-end calls send serNo,
 * orderNo and a third value as query parameters together with a body. The two WeiXin calls under
 * cgi-bin and wxa return WeiXinLink directly, without BaseResponse. All paths are relative, so
 * they resolve against the base URL of whichever Retrofit creates this interface.
 */
package com.elretix.record.order.net

import com.elretix.record.base.entity.response.BaseResponse
import com.elretix.record.order.entity.FaceSignInputEntity
import com.elretix.record.order.entity.IDCard
import com.elretix.record.order.entity.Order
import com.elretix.record.order.entity.OrderFile
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.entity.RoomConfig
import com.elretix.record.order.entity.WeiXinLink
import okhttp3.ResponseBody
import rx.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface OrderApiService {

    /**
     * 工单列表
     */
    @POST("acc/orders")
    fun orders(@Body reqMap: HashMap<String, Any>): Observable<BaseResponse<ArrayList<Order>>>

    /**
     * Takes no parameters, and the BaseResponse payload is a plain String.
     */
    @GET("acc/serNo")
    fun serNo(): Observable<BaseResponse<String>>

    /**
     * 我接单的工单
     */
    @POST("acc/myOrders")
    fun myOrders(@Body reqMap: HashMap<String, Any>): Observable<BaseResponse<ArrayList<Order>>>

    /**
     * 获取订单详情
     */
    @GET("acc/orderDetail")
    fun orderDetail(@Query("orderNo") orderNo: String): Observable<BaseResponse<Order>>

    /**
     * The payload is typed Any, so callers must cast or inspect whatever the converter produces.
     */
    @GET("acc/asrParam")
    fun asrParam(): Observable<BaseResponse<Any>>

    /**
     * 创建订单
     */
    @POST("acc/orderemake")
    fun orderemake(@Body reqMap: HashMap<String, Any>): Observable<BaseResponse<Any>>


    /**
     * Looks up by product code but returns an Order, the same type that orderDetail returns.
     */
    @GET("acc/pro")
    fun pro(@Query("productCode") productCode: String): Observable<BaseResponse<Order>>


    /**
     * Declares a text/plain content type for the String frame body instead of a structured body,
     * and the result is parsed into an IDCard.
     */
    @POST("acc/idocr")
    @Headers("Content-Type:text/plain")
    fun idocr(@Body frame: String): Observable<BaseResponse<IDCard>>

    /**
     * The query key here is id rather than orderNo, unlike the other order calls.
     */
    @GET("acc/receiveOrders")
    fun receiveOrders(@Query("id") id: String): Observable<BaseResponse<Any>>

    @GET("acc/streamId")
    fun streamId(@Query("orderNo") orderNo: String): Observable<BaseResponse<String>>

    /**
     * 连接
     */
    @GET("acc/connect")
    fun connect(@Query("orderNo") orderNo: String): Observable<BaseResponse<RoomConfig>>

    /**
     * Takes the same query and returns the same RoomConfig result as connect, but at the
     * shareConnect path.
     */
    @GET("acc/shareConnect")
    fun shareConnect(@Query("orderNo") orderNo: String): Observable<BaseResponse<RoomConfig>>

    /**
     * 保存手写印章
     */
    @POST("acc/saveSign")
    fun saveSign(
        @Query("serNo") serNo: String,
        @Query("orderNo") orderNo: String,
        @Query("nodeSeq") nodeSeq: String,
        @Body body: HashMap<String, String>,
    ): Observable<BaseResponse<String>>

    /**
     * Posts a list of strings and receives a list of strings back, using the same serNo, orderNo
     * and nodeSeq query parameters as saveSign, signFile and coproFile.
     */
    @POST("acc/saveTempWord")
    fun saveTempWord(
        @Query("serNo") serNo: String,
        @Query("orderNo") orderNo: String,
        @Query("nodeSeq") nodeSeq: String,
        @Body body: ArrayList<String>,
    ): Observable<BaseResponse<ArrayList<String>>>

    /**
     * 签署文件
     */
    @POST("acc/signFile")
    fun signFile(
        @Query("serNo") serNo: String,
        @Query("orderNo") orderNo: String,
        @Query("nodeSeq") nodeSeq: String,
        @Body fileJson: ArrayList<OrderFile>,
    ): Observable<BaseResponse<ArrayList<OrderFile>>>

    /**
     * Posts image strings but returns a single String rather than a list.
     */
    @POST("acc/coproFile")
    fun coproFile(
        @Query("serNo") serNo: String,
        @Query("orderNo") orderNo: String,
        @Query("nodeSeq") nodeSeq: String,
        @Body imageList: ArrayList<String>,
    ): Observable<BaseResponse<String>>


    /**
     * 文件下载
     */
    @Streaming
    @GET
    fun downLoadFile(@Url path: String): Observable<Response<ResponseBody>>

    /**
     * 获取节点
     */
    @GET("acc/nodes")
    fun nodes(@Query("orderNo") orderNo: String): Observable<BaseResponse<ArrayList<RecordNote>>>

    /**
     * 获取pdf当前页码
     */
    @GET("clc/getPage")
    fun getPdfPage(@Query("fno") fno: String): Observable<BaseResponse<Float>>

    /**
     * 设置pdf当前页码
     */
    @GET("clc/setPage")
    fun setPdfPage(
        @Query("fno") fno: String,
        @Query("page") page: String,
    ): Observable<BaseResponse<Any>>

    /**
     * 录制结束
     * */
    @POST("acc/recordEnd")
    fun recordEnd(
        @Query("serNo") serNo: String,
        @Query("orderNo") orderNo: String,
        @Query("recordType") recordType: String,
        @Body body: HashMap<String, Any>,
    ): Observable<BaseResponse<Any>>

    /**
     * 人脸识别结束
     * */
    @GET("acc/faceCustomEnd")
    fun faceCustomEnd(
        @Query("orderNo") orderNo: String,
        @Query("type") type: String
    ): Observable<BaseResponse<Any>>

    /**
     * 人脸识别结束
     * */
    @GET("acc/faceEnd")
    fun faceEnd(@Query("orderNo") orderNo: String): Observable<BaseResponse<Any>>

    /**
     * Fetches the FaceSignInputEntity for face signing, keyed only by order number.
     */
    @GET("acc/startFaceSignApp")
    fun startFaceSignApp(@Query("orderNo") orderNo: String): Observable<BaseResponse<FaceSignInputEntity>>

    /**
     * The Kotlin name startCustomerApp differs from the path startCustomApp, and type is sent as a
     * query string, as in faceCustomEnd.
     */
    @GET("acc/startCustomApp")
    fun startCustomerApp(
        @Query("orderNo") orderNo: String,
        @Query("type") type: String,
    ): Observable<BaseResponse<FaceSignInputEntity>>


    /**
     * Lies outside acc/ and returns WeiXinLink itself, not wrapped in BaseResponse. The appid and
     * secret travel as query parameters in the request URL.
     */
    @GET("cgi-bin/token")
    fun getWxToken(
        @Query("grant_type") grantType: String,
        @Query("appid") appid: String,
        @Query("secret") secret: String,
    ): Observable<WeiXinLink>


    /**
     * Sends the access token as a query parameter and the string map as the request body, and
     * parses the reply straight into WeiXinLink.
     */
    @POST("wxa/generate_urllink")
    fun getWxUrlLink(
        @Query("access_token") token: String,
        @Body body: HashMap<String, String>,
    ): Observable<WeiXinLink>


}
