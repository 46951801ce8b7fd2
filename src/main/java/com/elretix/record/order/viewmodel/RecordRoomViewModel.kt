/*
 * Holds the state of a recording session for one order and runs its server calls through the base
 * class's request helper, publishing results to MutableLiveData fields. A session starts with
 * note(), which parses each node's file JSON into lists and downloads any PDFs not yet in local
 * storage. After that, currentNoteNo selects the active node as a 1-based index into
 * recordNoteList. Signature, copy-word and local-file uploads rewrite the active node's fileJson,
 * and signing fetches the resulting PDFs through the same download path. serNo, order and
 * roomConfig must be set before uploads or before ending the recording, which either posts the
 * node list to the server or writes the order to the local database.
 */
package com.elretix.record.order.viewmodel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.elretix.record.base.database.RecordingDataBase
import com.elretix.record.base.entity.response.BaseResponse
import com.elretix.record.base.utils.createFile
import com.elretix.record.base.utils.deletePdfFile
import com.elretix.record.base.utils.fileToBase64
import com.elretix.record.base.utils.isStorageContainsPdfFile
import com.elretix.record.base.utils.saveBitMap
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.order.entity.CopySignWord
import com.elretix.record.order.entity.Customer
import com.elretix.record.order.entity.IDCard
import com.elretix.record.order.entity.Order
import com.elretix.record.order.entity.OrderFile
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.entity.RoomConfig
import com.elretix.record.order.net.OrderApiServiceManager
import rx.Observable
import rx.Subscriber
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type

class RecordRoomViewModel : BaseViewModel() {

    /**
     * Maps user-type codes "1" to "5" to the labels shown for each role.
     */
    var userTypeMap =
        hashMapOf("1" to "业务员", "2" to "投保人", "3" to "被保险人", "4" to "受益人", "5" to "被保险人(监护人)")

    var currentFilePosition: Int = 0

    /**
     * 1-based position of the active node in recordNoteList; 0 means no node is selected, so
     * currentNote returns null.
     */
    var currentNoteNo: Int = 0
    var recordType = ""

    var isFrontCamera = true

    var roomConfig: RoomConfig? = null
    var order: Order? = null
    var recordNoteList: ArrayList<RecordNote>? = null
    var shareRoomConfig: RoomConfig? = null
    var customerLis: ArrayList<Customer>? = null

    /**
     * Set after downLoadFile finishes writing a PDF, so observers can reload what is now on disk.
     */
    var loadFileSucceed: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * The PDF entries of all nodes, rebuilt by getPdfFileList each time note() succeeds.
     */
    var pdfPathList: ArrayList<OrderFile> = arrayListOf()
    var currentPdfPath: String? = null

    var actionSucceed = MutableLiveData<String>()
    var signedFile = MutableLiveData<ArrayList<OrderFile>>()
    var startTime = ""
    var endTime = ""
    var serNo = ""
    var address = ""
    /**
     * Receives the local path from reDownLoadFile, an empty string when writing the file failed,
     * or "-1" from the other callback.
     */
    var currentFile = MutableLiveData<String>()

    /**
     * The page key joins path, order number and node sequence, so "x.pdf", order "A1" and node 2
     * give "x.pdf_A1_2". The response is held for 100 ms before use. The first callback publishes
     * page "0" and the second publishes the returned page, each with the path. It requires an
     * order and an active node, because both are dereferenced with !!.
     */
    fun getPdfPage(path: String) {
        request(OrderApiServiceManager.orderApiService?.getPdfPage("${path}_${order?.orders?.orderNo!!}_${currentNote!!.nodeSeq}")
            ?.map { delayPdfPageResponse(it) }, {
            pdfPage.value = hashMapOf("page" to "0", "path" to path)
        }) {
            pdfPage.value = hashMapOf("page" to "${it.data}", "path" to path)
        }
    }

    private fun setPdfPage(path: String) {
        // Stores page "0" under the same key format that getPdfPage reads, and ignores the result.
        request(OrderApiServiceManager.orderApiService?.setPdfPage("${path}_${order?.orders?.orderNo!!}_${currentNote!!.nodeSeq}" ,"0") , {}, {})
    }

    /**
     * Page positions are reset only for nodes of type "3" or "5" whose fileJson has already been
     * parsed into a list. A node whose JSON is still a String is skipped.
     */
    fun clearPdfPage() {
        if (!arrayListOf("3", "5").contains(currentNote?.nodeType)) {
            return
        }
        if (currentNote?.fileJson !is ArrayList<*>) {
            return
        }
        (currentNote?.fileJson as ArrayList<OrderFile>).forEach {
            setPdfPage(it.path)
        }
    }

    //页码和文件路径
    var pdfPage = MutableLiveData<HashMap<String, String>>()

    var signPicPath: MutableLiveData<String> = MutableLiveData()
    var idCard: MutableLiveData<IDCard> = MutableLiveData()

    /**
     * Writes the bitmap to a file, mirrored when asked, then encodes it to Base64 and sends it for
     * recognition. A null result becomes an empty IDCard, so observers always get an object. The
     * other callback sets errorMessage to "1".
     */
    fun idocr(bitmap: Bitmap, isNeedMirror: Boolean) {
        request(Observable.create<String> {
            it.onNext(fileToBase64(saveBitMap(bitmap, isNeedMirror = isNeedMirror).path))
        }
            .flatMap { idocrRequest(it) }, {
            errorMessage.value = "1"
        }) {
            idCard.value = it.data ?: IDCard()
        }
    }

    /**
     * Files are matched by the last segment of their path, so "a/b/c.pdf" is checked as "c.pdf".
     * Only files not found in storage are downloaded.
     */
    private fun downPdfFiles(pdfPathList: ArrayList<OrderFile>) {
        for (file in pdfPathList) {
            if (isStorageContainsPdfFile(file.path.split("/").run { this[size - 1] }) == null) {
                downLoadFile(file.path)
            }
        }
    }

    private fun downLoadFile(path: String) {
        request(OrderApiServiceManager.orderApiService?.downLoadFile(path)?.map { call ->
            try {
                val fileName = path.split("/").run { this[size - 1] }
                // The storage check is repeated here because another download of the same name may
                // have finished after downPdfFiles checked.
                if (isStorageContainsPdfFile(fileName) != null) {
                    return@map
                }
                val file = createFile(fileName)
                val inputStream = call.body()?.byteStream()
                val fileOutputStream = FileOutputStream(file)
                val saveBytes = ByteArray(1024)
                var len: Int = -1
                // apply stores each read count in len before it is compared with -1, so the write
                // uses the bytes actually read, up to 1024 per pass.
                while (inputStream?.read(saveBytes)!!.apply { len = this } != -1) {
                    fileOutputStream.write(saveBytes, 0, len)
                    fileOutputStream.flush()
                }
                fileOutputStream.flush()
                fileOutputStream.close()
                inputStream?.close()
                loadFileSucceed.value = "成功"
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
                // A download cut short leaves no file, so the next check downloads it again.
                deletePdfFile(path.split("/").run { this[size - 1] })
            }
        }, {}, {})
    }

    /**
     * Unlike downLoadFile, this always deletes the local copy first and overwrites it. It reports
     * the path rather than a success flag.
     */
    fun reDownLoadFile(path: String) {
        deletePdfFile(path.split("/").run { this[size - 1] })
        request(OrderApiServiceManager.orderApiService?.downLoadFile(path)?.map { call ->
            var filePath: String
            try {
                val file = createFile(path.split("/").run { this[size - 1] })
                val inputStream = call.body()?.byteStream()
                val fileOutputStream = FileOutputStream(file)
                val saveBytes = ByteArray(1024)
                var len: Int = -1
                while (inputStream?.read(saveBytes)!!.apply { len = this } != -1) {
                    fileOutputStream.write(saveBytes, 0, len)
                    fileOutputStream.flush()
                }
                fileOutputStream.flush()
                fileOutputStream.close()
                inputStream?.close()
                filePath = file.path
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                filePath = ""
            } catch (e: IOException) {
                e.printStackTrace()
                deletePdfFile(path.split("/").run { this[size - 1] })
                filePath = ""
            }
            // The local path is wrapped in a BaseResponse with httpCode "1" so it can go through
            // the same request helper as server responses.
            val response = BaseResponse<String>()
            response.httpCode = "1"
            response.data = filePath
            response
        }, {
            currentFile.value = "-1"
        }, {
            currentFile.value = it.data
        })
    }

    /**
     * Each node's fileJson comes from the server as a JSON String. When it is not empty, it is
     * replaced by a parsed list whose files are numbered "0", "1" and so on in fileIndex. Empty
     * strings are left as they are.
     */
    fun note() {
        request(OrderApiServiceManager.orderApiService?.nodes(order?.orders?.orderNo!!)?.map { response ->
            val type: Type = object : TypeToken<ArrayList<OrderFile>>() {}.type
            if (response.data != null) {
                for (note in response.data!!) {
                    note.fileIndex = "0"
                    if (!TextUtils.isEmpty(note.fileJson as String)) {
                        val fileList = Gson().fromJson<ArrayList<OrderFile>>(note.fileJson as String, type)
                        fileList.forEachIndexed { index, file ->
                            file.fileIndex = "$index"
                            // 图片节点的文件标记为图片
                            note.isFileImage = note.nodeType == "3" && (file.path.endsWith("png") || file.path.endsWith("jpg"))
                        }
                        note.fileJson = fileList
                    }
                }
            }
            response.data
        },
            {},
            {
                // The node list is stored before the PDF list is built, because getPdfFileList
                // reads recordNoteList.
                this.recordNoteList = it
                this.pdfPathList = getPdfFileList()
                downPdfFiles(this.pdfPathList)
            })
    }

    private fun getPdfFileList(): ArrayList<OrderFile> {
        val result = arrayListOf<OrderFile>()
        // An empty string means the note has no files. Any other value is treated as an already
        // parsed list, of which only the PDF files are kept.
        recordNoteList?.forEach { note ->
            if (note.fileJson is String && TextUtils.isEmpty(note.fileJson as String)) {

            } else {
                (note.fileJson as ArrayList<OrderFile>).forEach {
                    // Matches "pdf" anywhere in the path, not only at the end.
                    if (it.path.contains("pdf")) {
                        result.add(it)
                    }
                }
            }
        }
        return result
    }

    companion object {
        /**
         * Each emit helper pushes exactly one value into the subscriber it is given; the flatMap
         * that follows it does the upload.
         */
        private fun emitFileBase64(
            path: String,
            emitter: Subscriber<in String>
        ) {
            emitter.onNext(fileToBase64(path))
        }

        private fun emitSignPath(
            bitmap: Bitmap,
            emitter: Subscriber<in String>
        ) {
            emitter.onNext(saveBitMap(bitmap, Bitmap.CompressFormat.PNG).absolutePath)
        }

        private fun idocrRequest(imageBase64: String): Observable<BaseResponse<IDCard>>? {
            return OrderApiServiceManager.orderApiService?.idocr(imageBase64)
        }

        private fun emitTempWordSigns(
            data: ArrayList<CopySignWord>,
            emitter: Subscriber<in String>
        ) {
            // Words without a bitmap get a null signPath. The single "" emitted afterwards only
            // triggers the next step.
            data.forEach { word ->
                word.signPath = word.bigMap?.let { saveBitMap(it, Bitmap.CompressFormat.PNG).absolutePath }
            }
            emitter.onNext("")
        }

        private fun saveTempWordRequest(
            data: ArrayList<CopySignWord>,
            model: RecordRoomViewModel,
            note: RecordNote,
            value: String?
        ): Observable<BaseResponse<ArrayList<String>>>? {
            val files = arrayListOf<String>()
            // Files that cannot be encoded are dropped, so the list can be shorter than data.
            data.forEach {
                fileToBase64(it.signPath)?.let { base64 -> files.add(base64) }
            }
            return OrderApiServiceManager.orderApiService?.saveTempWord(model.serNo, model.order?.orders?.orderNo!!, note.nodeSeq, files)
        }

        private fun saveSignRequest(
            model: RecordRoomViewModel,
            note: RecordNote,
            path: String
        ): Observable<BaseResponse<String>>? {
            val base64 = fileToBase64(path)
            return OrderApiServiceManager.orderApiService?.saveSign(
                model.serNo,
                model.order?.orders?.orderNo!!,
                note.nodeSeq,
                hashMapOf("fileBase64" to base64!!))
        }

        private fun signNativeFileUpload(
            model: RecordRoomViewModel,
            note: RecordNote,
            base64: String
        ): Observable<BaseResponse<String>>? {
            return OrderApiServiceManager.orderApiService?.saveSign(
                model.serNo,
                model.order?.orders?.orderNo!!,
                note.nodeSeq,
                hashMapOf("fileBase64" to base64))
        }

        private fun <T> delayPdfPageResponse(response: T): T {
            Thread.sleep(100)
            return response
        }
    }

    /**
     * For example, currentNoteNo 3 with five nodes returns index 2. A value above the list size
     * returns null, and a null list throws once currentNoteNo is above 0.
     */
    val currentNote: RecordNote?
        get() {
            return if (currentNoteNo > 0 && recordNoteList?.size!! >= currentNoteNo) {
                recordNoteList?.get(currentNoteNo - 1)
            } else
                null
        }

    /**
     * Must finish before any upload, because each upload passes serNo as it is at the time of the
     * call.
     */
    fun serNo() {
        request(OrderApiServiceManager.orderApiService?.serNo(), {}, {
            this.serNo = "${it.data}"
        })
    }

    var saveTempWordIsSucceed = MutableLiveData<String>()


    /**
     * 保存临摹
     */
    fun saveTempWord(data: ArrayList<CopySignWord>) {
        // The node is captured at the start, so a later change to currentNoteNo does not redirect
        // the result.
        val note = recordNoteList!![currentNoteNo - 1]

        request(Observable.create<String> {
            // Saves each word's bitmap as a PNG, uploads the Base64 files, then passes the
            // returned list to coproFile. The single path coproFile returns becomes the node's
            // only file.
            emitTempWordSigns(data, it)
        }.flatMap { saveTempWordRequest(data, this@RecordRoomViewModel, note, it) }.flatMap { response ->
            response.data?.let {
                OrderApiServiceManager.orderApiService?.coproFile(serNo, order?.orders?.orderNo!!, note.nodeSeq, it)
            }
        }, {}, {
            note.fileJson = arrayListOf(OrderFile("", "", it.data!!, ""))
            saveTempWordIsSucceed.value = it.data
        })
    }


    /**
     * 签名
     */
    fun saveSign(bitmap: Bitmap) {
        // Saves the signature as a PNG and uploads it, then stores the returned path as the node's
        // only file and publishes it.
        val note = recordNoteList!![currentNoteNo - 1]
        request(Observable.create<String> { emitSignPath(bitmap, it) }.flatMap { saveSignRequest(this, note, it) },
            {},
            {
                note.fileJson = arrayListOf(OrderFile("", "", it.data!!, ""))
                signPicPath.value = it.data
            })
    }

    /**
     * Uploads a local file as the node's signature. The returned file is also assigned to every
     * node of type "6" with the same userType. The last node of type "5" with that userType
     * supplies the sequence used for signFile, and any PDFs that signFile returns are downloaded
     * before the 1 s pause and publication.
     */
    fun signNativeFile(path: String) {
        val note = recordNoteList!![currentNoteNo - 1]
        request(Observable.create<String> { emitFileBase64(path, it) }.flatMap { signNativeFileUpload(this, note, it) }
            .flatMap { response ->
                val files = arrayListOf(OrderFile("", "", response.data!!, ""))
                note.fileJson = files
                var copyNote: RecordNote? = null
                recordNoteList!!.forEach {
                    if (it.nodeType == "6" && note.userType == it.userType) {
                        it.fileJson = files
                    }

                    if (it.nodeType == "5" && note.userType == it.userType) {
                        it.fileJson as ArrayList<OrderFile>
                        copyNote = it
                    }
                }
                OrderApiServiceManager.orderApiService?.signFile(serNo, order?.orders?.orderNo!!, copyNote!!.nodeSeq, arrayListOf())
            }
            .map { response ->
                response.data?.let { downPdfFiles(it) }
                Thread.sleep(1000)
                response
            }, {}, {
            signedFile.value = it.data
        })
    }

    /**
     * 签章
     */
    fun signFile(serNo: String) {
        // Uses currentNoteNo without subtracting 1, unlike the other methods here. Returned PDFs
        // are downloaded before signedFile is updated.
        val note = recordNoteList?.get(currentNoteNo)
        request(OrderApiServiceManager.orderApiService?.signFile(serNo, order?.orders?.orderNo!!, note!!.nodeSeq, arrayListOf())?.map { response ->
            response.data?.let { downPdfFiles(it) }
            response
        }, {}, {
            signedFile.value = it.data
        })
    }

    /**
     * Sends the full node list, including the rewritten fileJson values, together with the stream
     * id and times. It then sets actionSucceed to "2", the same value that saveRecordToNative
     * sets.
     */
    fun recordEnd(endTime: String, recordType: String) {
        val params = HashMap<String, Any>()
        params["recordPre"] = roomConfig?.streamId!!
        params["startTime"] = startTime
        params["endTime"] = endTime
        params["items"] = recordNoteList!!
        request(OrderApiServiceManager.orderApiService?.recordEnd(serNo, order?.orders?.orderNo!!, recordType, params), {},
            {
                actionSucceed.value = "2"
            })
    }

    var bsType: String? = ""
    fun saveRecordToNative(endTime: String, recordType: String) {
        // Copies session data and the first insured and holder, when present, into order.orders.
        // It then deletes any row with the same order number before inserting, so each order keeps
        // a single stored copy.
        request(Observable.create<BaseResponse<Any>> {
            val gson = Gson()
            val toJson = gson.toJson(recordNoteList!!)
            order?.orders?.serNo = serNo
            order?.orders?.recordType = recordType
            order?.orders?.toSendData = toJson
            order?.orders?.recordStartTime = startTime
            order?.orders?.recordEndTime = endTime
            order?.orders?.recordPre = roomConfig?.streamId!!
            order?.orders?.bsType = bsType
            if (!order?.insures.isNullOrEmpty()) {
                order?.orders?.insuresName = order?.insures!![0].name
                order?.orders?.insuresMobile = order?.insures!![0].mobile
            }
            if (!order?.holders.isNullOrEmpty()) {
                order?.orders?.holdersName = order?.holders!![0].name
                order?.orders?.holdersMobile = order?.holders!![0].mobile
            }
            RecordingDataBase.getInstance()?.orderDao()?.deleteByOrderNo(order?.orders?.orderNo!!)
            RecordingDataBase.getInstance()?.orderDao()?.insert(order?.orders)
            val response = BaseResponse<Any>()
            response.httpCode = "1"
            it.onNext(response)
        }, {}, {
            actionSucceed.value = "2"
        })
    }

    fun asrParam() {
        // The response is not kept; only the call is made.
        request(OrderApiServiceManager.orderApiService?.asrParam(), {}, {})
    }

}
