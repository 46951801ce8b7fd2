/*
 * Tests the local recording room (recordType "1") on top of a shared base that opens the room the
 * way the app does. RecordRoomSupport logs in through LoginViewModel and fetches room config,
 * customers and order through EnvironmentDetectionViewModel. It then builds RecordRoomActivity
 * with those values as extras. Its until helper advances the main looper in 100 ms steps while
 * polling, so delayed posts, playback and timers run. Tests walk notes 1 to 11 with begin and
 * skipTo, driving views, EventBus events and the TRTC listener. The @After hook destroys the
 * activity and deletes the saved order row, so every test starts without one.
 */
package com.elretix.record

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elretix.record.base.database.RecordingDataBase
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.base.utils.deletePdfFile
import com.elretix.record.base.utils.isStorageContainsPdfFile
import com.elretix.record.main.viewmodel.LoginViewModel
import com.elretix.record.order.entity.OrderEvent
import com.elretix.record.order.entity.OrderFile
import com.elretix.record.order.entity.RecordNote
import com.elretix.record.order.manager.AudioDataSource
import com.elretix.record.order.manager.CustomerFrameManager
import com.elretix.record.order.service.MediaService
import com.elretix.record.order.ui.activity.RecordRoomActivity
import com.elretix.record.order.ui.adapter.CopySignAdapter
import com.elretix.record.order.viewmodel.EnvironmentDetectionViewModel
import com.github.barteksc.pdfviewer.PDFView
import com.google.gson.Gson
import com.tencent.aai.model.AudioRecognizeResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudListener
import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Opens the record room as the environment check / share screens do, with a logged-in agent. */
abstract class RecordRoomSupport : AppTest() {
    /**
     * The order whose config open() fetches; leave() deletes the Room row saved under this number.
     */
    val orderNo = "TB202400000006"
    /**
     * Stays null until open() runs, and leave() acts only when it is set and not yet destroyed.
     */
    var room: ActivityController<RecordRoomActivity>? = null
    lateinit var a: RecordRoomActivity
    /**
     * b and vm read through the current activity on every access, so they are usable only after
     * open() has set a.
     */
    val b get() = a.binding
    val vm get() = a.mViewModel

    @After
    fun leave() {
        // pause and stop run inside runCatching, so destroy still runs even if those steps throw.
        // This matters for tests that have already stopped the room themselves.
        room?.takeIf { !it.get().isDestroyed }?.let { runCatching { it.pause().stop() }; it.destroy() }
        // A finished recording stays in Room (a per-JVM singleton); other tests expect none.
        thread { RecordingDataBase.getInstance()?.orderDao()?.deleteByOrderNo(orderNo) }.join()
    }

    /** Like waitFor, but also moves the main looper's clock on (delayed posts, music, timers). */
    fun until(done: () -> Boolean) {
        // Polls for up to 15 s of wall time. Each round idles the main looper by 100 ms of looper
        // time and sleeps 10 ms of real time, so background threads can progress. After the
        // deadline, one final check fails the test with a message if the condition is still unmet.
        val end = System.currentTimeMillis() + 15_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            if (done()) return
        } while (System.currentTimeMillis() < end)
        assertTrue("condition not met in time", done())
    }

    /**
     * The condition counts rounds and never ends early, so the wait is rounded up to whole 100 ms
     * rounds. Example: ms = 600 is met at n = 6 (6 × 100 ≥ 600), about 600 ms of looper time.
     */
    fun settle(ms: Int = 600) { var n = 0; until { ++n * 100 >= ms } }

    /**
     * Runs the real login and environment-check view models, so the room gets the same extras the
     * app builds. The SMS code is read back from the test server by the agent's number.
     */
    fun open(recordType: String) {
        val login = LoginViewModel()
        login.sendSms("13800000001")
        waitFor { login.isSendSmsSucceed.value == true }
        login.login("13800000001", server.getLastCode("13800000001")!!)
        waitFor { login.isLoginSucceed.value == true }
        val env = EnvironmentDetectionViewModel().also { it.orderNo = orderNo; it.recordType = recordType }
        env.getConfig()
        waitFor { env.ifActionSucceed.value == true }
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordRoomActivity::class.java)
            .putExtra("roomConfig", env.roomConfig).putExtra("customerLis", env.customerLis)
            .putExtra("order", env.order).putExtra("recordType", recordType)
            .putExtra("shareRoomConfig", env.shareRoomConfig).putExtra("bsType", "2").putExtra("address", "北京市东城区")
        // setup() drives the activity through create, start and resume. The room counts as ready
        // once the note list is loaded and a serial number is set.
        room = Robolectric.buildActivity(RecordRoomActivity::class.java, intent).setup()
        a = room!!.get()
        until { vm.recordNoteList != null && vm.serNo.isNotEmpty() }
    }

    /** From note 1 (its next button showing), moves on to note [n] with the next button. */
    fun skipTo(n: Int) {
        // Sets currentNoteNo to n − 1 and presses next, so the activity advances straight to n.
        // This needs note 1's next button to be active, which is why tests call begin() first.
        vm.currentNoteNo = n - 1
        b.tvBottomRightButton.performClick()
        until { vm.currentNoteNo == n }
    }

    fun shown(v: View) = v.visibility == View.VISIBLE
    fun note(n: Int) = vm.recordNoteList!![n - 1]

    /**
     * Matches a TextView whose whole text equals the given string. Among the shown dialogs, the
     * most recent one that is still showing wins.
     */
    fun dialog(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in texts(it.window!!.decorView) }

    /**
     * The lambda captures the found dialog or view, so the caller gets it without a second lookup.
     */
    fun awaitDialog(text: String): Dialog { var d: Dialog? = null; until { dialog(text).also { d = it } != null }; return d!! }

    fun <T : View> awaitView(parent: View, id: Int): T { var v: T? = null; until { parent.findViewById<T>(id).also { v = it } != null }; return v!! }

    /**
     * Unlike shownTexts, this also collects TextViews that are hidden.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    fun sign(pad: View) {
        // Sends down, move and up events along a diagonal, with x at 10, 40 and 80 and y at half
        // of x. The tests use this stroke to make a pad non-empty.
        for ((act, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 80f))
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, x, x / 2, 0))
    }

    /** The listener the app gave the TRTC stand-in (where remote users' room events come from). */
    fun trtc() = TRTCCloud::class.java.getDeclaredField("listener").apply { isAccessible = true }
        .get(TRTCCloud.sharedInstance(a)) as TRTCCloudListener

    /** A customer's note, sent over the IM stand-in to the agent's id. */
    fun say(n: RecordNote) {
        val mm = V2TIMManager.getMessageManager()
        // The note goes to roomConfig's userId, the agent's own id, and Gson carries only the
        // fields of the given RecordNote. Notes built with copy() therefore keep everything else
        // from the room's own note.
        mm.sendMessage(mm.createTextMessage(Gson().toJson(n)), vm.roomConfig!!.userId, null, 0, true, null, null)
    }

    /**
     * Reads the status code and content type, then disconnects before returning them as a pair.
     */
    fun httpGet(url: String) = (URL(url).openConnection() as HttpURLConnection).run { (responseCode to contentType).also { disconnect() } }

    /**
     * Records the type of each OrderEvent it receives. Tests register it on EventBus and
     * unregister it in a finally block, so it does not outlive the test.
     */
    class Events { val got = mutableListOf<Int>(); @Subscribe fun on(e: OrderEvent<Any>) { got.add(e.type) } }
}

@RunWith(RobolectricTestRunner::class)
class RecordRoomTest : RecordRoomSupport() {

    /**
     * Local mode has no customers to wait for, so one press of start reaches note 1.
     */
    private fun begin() {
        b.tvBottomRightButton.performClick()
        until { vm.currentNoteNo == 1 && shown(b.tvBottomRightButton) }
    }

    @Test
    fun enterLoadsNodesAndFilesAndShowsStartScreen() {
        open("1")
        // The loaded order is expected to have an SN-prefixed serial number and 11 notes, with
        // note 4 holding contract.pdf.
        assertTrue(vm.serNo.startsWith("SN"))
        assertEquals(11, vm.recordNoteList!!.size)
        assertEquals("contract.pdf", (note(4).fileJson as List<*>).filterIsInstance<OrderFile>().single().path.substringAfterLast('/'))
        // The PDF is fetched in the background, so the test polls until storage holds it.
        until { isStorageContainsPdfFile("contract.pdf") != null }
        // Image notes' files are shown from their address, not downloaded with the PDFs.
        assertEquals(listOf("contract.pdf"), vm.pdfPathList.map { it.path.substringAfterLast('/') }.distinct())
        assertEquals("开始", b.tvBottomRightButton.text)
        assertEquals("退出房间", b.tvBottomLeftButton.text)
        assertEquals("录制开始", a.findViewById<TextView>(R.id.tv_node_text).text.toString())
        assertEquals("北京市东城区", b.tvTopTagLeft.text)
        // The video rows stay hidden in local mode; in remote mode they list the participants.
        assertFalse(shown(b.videoViewContainer))
    }

    @Test
    fun leaveBeforeStartClosesTheRoomWithoutFailure() {
        open("1")
        // A full pause, stop, start and resume cycle before recording starts must not raise the
        // failure dialog. Stopping during recording does raise one, as
        // leavingDuringRecordingFailsIt shows.
        room!!.pause().stop().start().resume()
        assertNull(dialog("双录失败"))
        b.tvBottomLeftButton.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun startRecordsFirstNoteWithTimerFaceCheckAndReplay() {
        open("1")
        b.tvBottomRightButton.performClick()
        // Pressing start launches MediaService before note 1 begins.
        assertEquals(MediaService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component!!.className)
        until { vm.currentNoteNo == 1 }
        assertEquals("业务员身份说明", a.findViewById<TextView>(R.id.tv_title).text)
        // The next button stays hidden while note 1 plays. It returns together with replay.
        assertFalse(shown(b.tvBottomRightButton))
        until { shown(b.tvBottomRightButton) && shown(b.tvRePlay) }
        assertEquals("下一步", b.tvBottomRightButton.text)
        until { b.tvRunTime.text.matches(Regex("00:00:0[1-9]")) }
        // The stand-in's frames hold no faces, so the three people are not all in the picture.
        until { shown(b.ifTogether) }
        assertEquals(a.getString(R.string.string_no_together), b.ifTogether.text)
        b.tvRePlay.performClick()
        // Replay hides next again until the note has played once more.
        assertFalse(shown(b.tvBottomRightButton))
        until { shown(b.tvBottomRightButton) }
        b.ivSwitchCamera.performClick()
        // One press of the switch button leaves the back camera selected.
        assertFalse(vm.isFrontCamera)
    }

    @Test
    fun idCardImagesAreShownOneByOne() {
        open("1"); begin(); skipTo(2)
        val d = awaitDialog("身份证示例")
        assertFalse(shown(b.tvBottomRightButton))
        // In local mode the agent pages the dialog: tvNext closes it. In remote mode the same
        // click does nothing.
        d.findViewById<View>(R.id.tvNext).performClick()
        assertFalse(d.isShowing)
        until { shown(b.tvBottomRightButton) }
        assertEquals(2, vm.currentNoteNo)
    }

    @Test
    fun speechCheckMatchesTheAnswer() {
        open("1"); begin(); skipTo(3)
        // The speech stand-in hears no words: after 4 s the answer counts as not recognised.
        until { dialog("语音识别中...") != null }
        until { shown(b.tvBottomRightButton) }
        // An unrecognised answer is stored as such, but the note does not advance.
        assertEquals("未识别", note(3).discernContent)
        assertNull(dialog("语音识别中..."))
        // An answer holding both words counts as the uncertain one.
        b.tvRePlay.performClick()
        until { dialog("语音识别中...") != null }
        // An OrderEvent of type 30 carries heard text. Text holding both expected words is judged
        // as the uncertain answer.
        EventBus.getDefault().post(OrderEvent<Any>(30, "是的，不清楚"))
        until { shown(b.tvBottomRightButton) }
        assertEquals("不清楚", note(3).discernContent)
        b.tvRePlay.performClick()
        until { dialog("语音识别中...") != null }
        EventBus.getDefault().post(OrderEvent<Any>(30, "是的"))
        // Only the clear answer moves on to note 4.
        until { vm.currentNoteNo == 4 }
        assertEquals("是的", note(3).discernContent)
    }

    @Test
    fun speechHearsEveryBufferedSampleAndOnlyTheLatestWords() {
        // A read asking for more than is buffered gets what there is.
        val source = AudioDataSource()
        source.writeByte(shortArrayOf(1, 2, 3))
        val samples = ShortArray(640)
        // read returns the number of samples it copied: 3 of the 640 asked for.
        assertEquals(3, source.read(samples, 640))
        assertEquals(listOf<Short>(1, 2, 3), samples.take(3))
        // A new check listens for its own words: a word of the check before stops nothing.
        val manager = CustomerFrameManager(RuntimeEnvironment.getApplication())
        val events = Events().also { EventBus.getDefault().register(it) }
        try {
            // The second beginIdentify replaces the word list. After that, a word from the first
            // list posts nothing within 1.5 s, while the new word posts type 30.
            manager.beginIdentify(arrayListOf("是的", "不清楚"), "1", null)
            manager.beginIdentify(arrayListOf("好的"), "1", null)
            // The real-time sleeps give the manager's background work time to run, since until
            // only moves the main looper.
            Thread.sleep(300)
            val heard = CustomerFrameManager.AudioRecognizeResultListenerImpl(manager)
            heard.onSliceSuccess(null, AudioRecognizeResult("是的"), 0)
            Thread.sleep(1500)
            assertEquals(emptyList<Int>(), events.got)
            heard.onSliceSuccess(null, AudioRecognizeResult("好的"), 0)
            until { 30 in events.got }
            // The main thread's subscribers (screens of earlier tests) take it too before the test ends.
            settle(200)
        } finally {
            EventBus.getDefault().unregister(events)
            // release runs in finally, so a failed assertion still frees the manager.
            manager.release()
        }
    }

    @Test
    fun contractPdfIsConfirmedOnItsLastPage() {
        open("1"); begin()
        // A local copy that went missing is downloaded again when the PDF fails to load.
        until { isStorageContainsPdfFile("contract.pdf") != null }
        Thread.sleep(500)
        // Deletes the local copy before note 4 opens, so loading fails and the file has to be
        // fetched again.
        deletePdfFile("contract.pdf")
        skipTo(4)
        // In local mode the PDF opens in the full-screen container.
        val pdf = awaitView<PDFView>(b.flFullScreenContentContainer, R.id.pdfView)
        settle()
        // Confirm stays hidden until the last page is reached.
        assertFalse(shown(b.tvBottomRightMiddle))
        // The reader scrolls to the last page (once the document has loaded).
        until { pdf.jumpTo(1); shown(b.tvBottomRightMiddle) }
        assertEquals("我已确认", b.tvBottomRightMiddle.text)
        assertNotNull(isStorageContainsPdfFile("contract.pdf"))
        b.tvBottomRightMiddle.performClick()
        // Confirming moves straight to note 5 and closes the full-screen container.
        assertEquals(5, vm.currentNoteNo)
        assertFalse(shown(b.flFullScreenContentContainer))
        // Note 5 holds a picture: it is shown in a dialog instead.
        val d = awaitDialog("产品说明")
        d.findViewById<View>(R.id.tvNext).performClick()
        until { shown(b.tvBottomRightButton) }
        assertEquals("已确认，下一步", b.tvBottomRightButton.text)
    }

    @Test
    fun signatureIsUploadedAndStampedIntoTheContract() {
        open("1"); begin(); skipTo(6)
        // Note 6 shows a submit button and a second button. The second button clears the pad, as
        // the steps below show.
        until { b.tvBottomRightButton.text == "提交签名" && shown(b.tvBottomRightButtonTow) }
        assertEquals("请投保人郑投保签名", b.tvLeftBottomText.text)
        val pad = b.flFullScreenContentContainer.findViewById<com.elretix.record.base.widget.signature.SignaturePad>(R.id.sign_pad)
        b.tvBottomRightButton.performClick()
        // Submitting an empty pad only shows a toast and keeps the note in place.
        assertEquals("签名内容为空，无法提交，请先签名", ShadowToast.getTextOfLatestToast())
        sign(pad)
        b.tvBottomRightButtonTow.performClick()
        assertTrue(pad.isEmpty)
        sign(pad)
        // A real submit uploads the signature, sets signPicPath and shows the picture in place of
        // the pad.
        b.tvBottomRightButton.performClick()
        until { b.tvBottomRightButton.text == "签名已确认，下一步" }
        assertNotNull(vm.signPicPath.value)
        assertNotNull(b.flFullScreenContentContainer.findViewById(R.id.pic_root))
        // Next: note 7 shows the contract the backend stamped with that signature.
        Thread.sleep(300)
        b.tvBottomRightButton.performClick()
        until { vm.currentNoteNo == 7 }
        assertTrue(note(7).ifSign)
        val signed = (note(7).fileJson as List<*>).filterIsInstance<OrderFile>().single().path
        // Note 7's file must be the one the server stored under the order's _signed_7 entry.
        assertEquals(signed, server.getOrder(orderNo)!!.getAsJsonArray("_signed_7")[0].asJsonObject["path"].asString)
        val pdf = awaitView<PDFView>(b.flFullScreenContentContainer, R.id.pdfView)
        until { pdf.jumpTo(1); shown(b.tvBottomRightMiddle) }
        b.tvBottomRightMiddle.performClick()
        // Note 8 shows the signature picture.
        until { vm.currentNoteNo == 8 && shown(b.tvBottomRightButton) }
        assertNotNull(b.flFullScreenContentContainer.findViewById(R.id.pic_root))
    }

    @Test
    fun copiedWordsAreSignedPageByPageAndUploaded() {
        open("1"); begin(); skipTo(9)
        until { shown(b.tvBottomRightMiddle) }
        val grid = b.flContentContainer.findViewById<RecyclerView>(R.id.copy_sign_container)
        val progress = a.findViewById<TextView>(R.id.tv_progress)
        // Each of the three pages shows n/3 progress and the back button from page 2 onward. Its
        // next button stays unclickable until every pad on the page is signed, and on the last
        // page the button carries the finish text.
        for (page in 1..3) {
            settle(200)
            assertEquals("$page/3", progress.text)
            assertEquals(if (page == 3) "完成" else "下一页", b.tvBottomRightMiddle.text)
            assertEquals(page > 1, shown(b.tvBottomLeftMiddle))
            assertFalse(b.tvBottomRightMiddle.isClickable)
            // On page 2, every pad except the first is signed and the test goes back to page 1.
            // Page 1 is still complete, so next is clickable there. Moving forward again leaves
            // page 2 incomplete, and every word's bigMap must be unchanged.
            if (page == 2) {
                // Back to the signed page 1 with page 2 half signed, and on again: each word keeps its own signature.
                val words = (grid.adapter as CopySignAdapter).getData()
                for (k in 1 until grid.childCount) sign(grid.getChildAt(k).findViewById(R.id.sign_pad))
                val maps = words.map { it.bigMap }
                b.tvBottomLeftMiddle.performClick()
                settle(200)
                assertEquals("1/3", progress.text)
                assertTrue(b.tvBottomRightMiddle.isClickable)
                b.tvBottomRightMiddle.performClick()
                settle(200)
                assertEquals("2/3", progress.text)
                assertFalse(b.tvBottomRightMiddle.isClickable)
                assertEquals(maps, words.map { it.bigMap })
            }
            for (k in 0 until grid.childCount) sign(grid.getChildAt(k).findViewById(R.id.sign_pad))
            assertTrue(b.tvBottomRightMiddle.isClickable)
            if (page == 1) {
                // Clearing one signed pad on page 1 relocks next until it is signed again.
                grid.getChildAt(0).findViewById<View>(R.id.clear).performClick()
                assertFalse(b.tvBottomRightMiddle.isClickable)
                sign(grid.getChildAt(0).findViewById(R.id.sign_pad))
            }
            b.tvBottomRightMiddle.performClick()
        }
        assertEquals("我已确认", b.tvBottomRightMiddle.text)
        b.tvBottomRightMiddle.performClick()
        until { vm.currentNoteNo == 10 }
        val copy = (note(9).fileJson as List<*>).filterIsInstance<OrderFile>().single().path
        // The uploaded copy's file name must begin with copy_ followed by the order number.
        assertTrue(copy, copy.substringAfterLast('/').startsWith("copy_$orderNo"))
    }

    @Test
    fun idCardShownToTheCameraIsRead() {
        open("1"); begin(); skipTo(10)
        until { b.tvLeftBottomText.text == "请被保险人出示身份证正反面，并各保持3秒" }
        // For 4 s of looper time the next button stays hidden. It appears later and reads the
        // confirmed text.
        settle(4000)
        assertFalse(shown(b.tvBottomRightButton))
        until { shown(b.tvBottomRightButton) }
        assertEquals("已确认", b.tvBottomRightButton.text)
        b.tvBottomRightButton.performClick()
        // The click shows the recognising dialog, then the success dialog, and the room moves to
        // note 11.
        assertNotNull(dialog("证件识别中..."))
        until { dialog("证件识别成功") != null }
        until { vm.currentNoteNo == 11 }
    }

    @Test
    fun failedIdCardReadingCanBeRetried() {
        open("1"); begin(); skipTo(10)
        until { shown(b.tvBottomRightButton) }
        val token = PreferenceManager.token
        // An invalid token makes the first recognition fail. The real token is restored before the
        // retry so that the retry succeeds.
        PreferenceManager.setToken("expired")
        b.tvBottomRightButton.performClick()
        val failed = awaitDialog("识别失败")
        PreferenceManager.setToken(token)
        failed.findViewById<View>(R.id.tvNext).performClick()
        until { dialog("证件识别中...") != null }
        until { vm.currentNoteNo == 11 }
    }

    @Test
    fun screenShareFailureClosesTheRoom() {
        open("1")
        // An error with code -1 leaves the room open, while the screen-share error -1308 finishes
        // it.
        trtc().onError(-1, "other", null)
        settle()
        assertFalse(a.isFinishing)
        trtc().onError(-1308, "screen share refused", null)
        until { a.isFinishing }
    }

    @Test
    fun finishSavesTheRecordLocally() {
        val events = Events()
        open("1"); begin(); skipTo(11)
        until { b.tvBottomRightButton.text == "结束双录" && shown(b.tvBottomRightButton) }
        // The recorder is registered only around the end click, and it must receive an event of
        // type 5.
        EventBus.getDefault().register(events)
        try {
            b.tvBottomRightButton.performClick()
            until { dialog("保存成功") != null }
            assertTrue(5 in events.got)
        } finally { EventBus.getDefault().unregister(events) }
        var rows = listOf<com.elretix.record.order.entity.Order>()
        Thread { rows = RecordingDataBase.getInstance()!!.orderDao().getToSendOrderListFromDB() }.apply { start(); join() }
        val saved = rows.single { it.orderNo == orderNo }
        // The saved row has recordType 3 here, not the 1 passed to open().
        assertEquals("3", saved.recordType)
        assertEquals(vm.serNo, saved.serNo)
        // toSendData must decode to a list of 11 entries, the same count as the notes.
        assertEquals(11, Gson().fromJson(saved.toSendData, List::class.java).size)
        until { a.isFinishing }
        room!!.pause().stop()
        // Stopping after a successful save must not raise the failure dialog.
        assertNull(dialog("双录失败"))
    }

    @Test
    fun leavingDuringRecordingFailsIt() {
        open("1"); begin()
        // Stopping while recording shows the must-not-exit dialog, and confirming it finishes the
        // activity.
        room!!.pause().stop()
        dialog("双录过程中，请勿退出程序，请重新双录！")!!.findViewById<View>(R.id.sure).performClick()
        assertTrue(a.isFinishing)
    }
}
