/*
 * Drives the record room in remote mode, where the customers' side is simulated. Remote users'
 * enter and leave events are fired on the TRTC listener the activity registered. Customer notes
 * are sent as JSON over IM to the agent's user id. Each test opens the room with open("2") from
 * RecordRoomSupport, usually calls begin() to reach a started note 1, then calls skipTo for the
 * note under test. Assertions read the view binding, the view model's note list and the dialogs on
 * screen, and the base class's @After hook tears the activity down between tests.
 */
package com.elretix.record

import android.view.View
import android.widget.TextView
import com.elretix.record.base.database.RecordingDataBase
import com.elretix.record.base.widget.signature.SignaturePad
import com.elretix.record.order.entity.Order
import com.elretix.record.order.entity.OrderFile
import com.elretix.record.order.service.MediaService
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Remote recording (recordType "2"): the customers join over TRTC and talk to the room over IM. */
@RunWith(RobolectricTestRunner::class)
class RecordRoomRemoteTest : RecordRoomSupport() {
    /**
     * The two customer ids must each match exactly one entry of the view model's customerLis.
     * customer() looks them up with single, which throws if an id is missing or appears twice.
     */
    private val holder = "C3010"
    private val insured = "C3011"

    private fun customer(id: String) = vm.customerLis!!.single { it.id == id }

    /**
     * Both customers enter, start is pressed, and each customer answers note 1 with antType 8 and
     * its own user info. startWaitsUntilEveryCustomerIsReady shows that note 1 begins only after
     * both answers arrive. Leaving one out would keep currentNoteNo at 0, and the final until
     * would fail after 15 s.
     */
    private fun begin() {
        trtc().onRemoteUserEnterRoom(holder)
        trtc().onRemoteUserEnterRoom(insured)
        settle()
        b.tvBottomRightButton.performClick()
        for (id in listOf(holder, insured)) say(note(1).copy(antType = "8", __userInfo = customer(id)))
        until { vm.currentNoteNo == 1 && shown(b.tvBottomRightButton) }
    }

    @Test
    fun enterListsTheParticipantsAndKeepsStartLocked() {
        open("2")
        assertTrue(shown(b.videoViewContainer))
        val rows = b.videoViewContainer
        // Three rows are expected, in this role order: the agent first, then the two customers.
        until { rows.childCount == 3 }
        assertEquals(listOf("从业人员", "投保人", "被保险人"), (0 until 3).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_role).text })
        assertEquals("开始", b.tvBottomRightButton.text)
        // Start stays unclickable and the right tag stays invisible while no customer has entered.
        assertFalse(b.tvBottomRightButton.isClickable)
        assertEquals(View.INVISIBLE, b.tvTopTagRight.visibility)
    }

    @Test
    fun customersEnteringAndLeavingLockAndUnlockStart() {
        open("2")
        trtc().onRemoteUserEnterRoom(holder)
        settle()
        // One customer in the room is not enough to unlock start.
        assertFalse(b.tvBottomRightButton.isClickable)
        // The agent's address goes out to the customers.
        assertEquals("13", note(1).antType)
        assertEquals("北京市东城区", note(1).address)
        trtc().onRemoteUserEnterRoom(insured)
        settle()
        assertTrue(b.tvBottomRightButton.isClickable)
        // The insured leaving before start only relocks the button. Unlike a customer leaving
        // after start, it raises no termination dialog.
        trtc().onRemoteUserLeaveRoom(insured, 0)
        settle()
        assertFalse(b.tvBottomRightButton.isClickable)
        assertNull(dialog("双录已终止"))
    }

    @Test
    fun startWaitsUntilEveryCustomerIsReady() {
        open("2")
        trtc().onRemoteUserEnterRoom(holder)
        trtc().onRemoteUserEnterRoom(insured)
        settle()
        // Pressing start shows a loading dialog and marks note 1 with antType -1 and start = true.
        // The room then waits for the customers' answers instead of starting at once.
        b.tvBottomRightButton.performClick()
        assertNotNull(dialog("加载中..."))
        assertEquals("-1", note(1).antType)
        assertEquals(true, note(1).start)
        say(note(1).copy(antType = "8", __userInfo = customer(holder)))
        // One second later, with only the holder's answer in, the recording has still not started.
        settle(1000)
        assertEquals(0, vm.currentNoteNo)
        say(note(1).copy(antType = "8", __userInfo = customer(insured)))
        until { vm.currentNoteNo == 1 }
        assertNull(dialog("加载中..."))
        assertEquals("1", note(1).antType)
        // The run-time label reaching one to nine seconds shows that the timer began with note 1.
        until { b.tvRunTime.text.matches(Regex("00:00:0[1-9]")) }
    }

    @Test
    fun idCardImagesArePagedByTheCustomer() {
        open("2"); begin(); skipTo(2)
        val d = awaitDialog("身份证示例")
        // Only the customer turns the pages here.
        d.findViewById<View>(R.id.tvNext).performClick()
        // The dialog is still open after the agent's tvNext click.
        assertTrue(d.isShowing)
        // The customer's antType 11 message with done = 1 closes the dialog and brings back the
        // next button.
        say(note(2).copy(antType = "11", done = "1"))
        until { !d.isShowing && shown(b.tvBottomRightButton) }
    }

    @Test
    fun speechAnswerIsJudgedByTheCustomerSide() {
        open("2"); begin(); skipTo(3)
        settle(1500)
        // The customer starts the check: the room listens to the holder and forwards what it heard.
        say(note(3).copy(antType = "3", discernType = "1"))
        until { dialog("语音识别中...") != null }
        // discernType changing to 3 on note 3 shows that the room forwarded what it heard.
        until { note(3).discernType == "3" }
        // A message about another note is dropped.
        say(note(2).copy(antType = "97"))
        // With checkStatus 2 the note stays in place: no failure dialog, and discernContent gets
        // the uncertain answer. checkStatus 1 below moves on to note 4 with the clear answer.
        say(note(3).copy(antType = "1", checkStatus = "2"))
        until { shown(b.tvBottomRightButton) }
        assertNull(dialog("双录失败"))
        assertEquals("不清楚", note(3).discernContent)
        say(note(3).copy(antType = "1", checkStatus = "1"))
        until { vm.currentNoteNo == 4 }
        assertEquals("是的", note(3).discernContent)
        // The customer's app quits: the recording fails.
        say(note(4).copy(antType = "97"))
        until { dialog("双录失败，因为他人已退出程序！") != null }
    }

    @Test
    fun pdfFollowsThePageTheCustomerReads() {
        open("2"); begin(); skipTo(4)
        // In remote mode the PDF sits in the normal content container, not the full-screen one.
        // Its confirm button is visible but has no click listener until the shared page counts as
        // read.
        awaitView<View>(b.flContentContainer, R.id.pdfView)
        until { shown(b.tvBottomRightMiddle) }
        assertEquals("我已确认", b.tvBottomRightMiddle.text)
        settle()
        assertFalse(b.tvBottomRightMiddle.hasOnClickListeners())
        // The customer scrolls to the end; the page is shared through clc/setPage and clc/getPage.
        val path = (note(4).fileJson as List<*>).filterIsInstance<OrderFile>().single().path
        // The fno key is the file path, the order number and the note number 4, joined by
        // underscores. Only the HTTP status is checked here; the listener appearing afterwards is
        // the real signal.
        assertEquals(200, httpGet(server.baseUrl() + "clc/setPage?fno=${path}_${orderNo}_4&page=100").first)
        until { b.tvBottomRightMiddle.hasOnClickListeners() }
        // The customer's antType 1 confirmation swaps the middle button for the next button.
        say(note(4).copy(antType = "1"))
        until { shown(b.tvBottomRightButton) }
        assertEquals("已确认，下一步", b.tvBottomRightButton.text)
        assertFalse(shown(b.tvBottomRightMiddle))
    }

    @Test
    fun customerSignatureIsMirroredAndShared() {
        open("2"); begin(); skipTo(6)
        until { b.tvLeftBottomText.text == "请投保人郑投保签名" }
        val pad = b.flContentContainer.findViewById<SignaturePad>(R.id.sign_pad)
        // The pad is disabled for the agent, so only mirrored customer strokes reach it.
        assertFalse(pad.isEnabled)
        // Start, move and end events with coordinates and a 100 by 50 size draw on the pad. A
        // clear event empties it again.
        for (e in listOf("start", "move", "end")) say(note(6).copy(antType = "9", eventType = e, x = 10f, y = 10f, w = 100f, h = 50f))
        until { !pad.isEmpty }
        say(note(6).copy(antType = "9", eventType = "clear"))
        until { pad.isEmpty }
        val signed = "${server.baseUrl()}files/sample.png"
        // The customer's antType 1 note carries the uploaded picture's address. The room copies
        // this address into note 8's files, as the assertion below checks.
        say(note(6).copy(antType = "1", isCheck = "0", fileJson = listOf(OrderFile("", "", signed, ""))))
        until { shown(b.tvBottomRightButton) }
        assertEquals("签名已确认，下一步", b.tvBottomRightButton.text)
        assertEquals(signed, (note(8).fileJson as List<*>).filterIsInstance<OrderFile>().single().path)
        // Next shows the saving dialog and marks note 6 with antType 5.
        b.tvBottomRightButton.performClick()
        assertNotNull(dialog("保存中"))
        assertEquals("5", note(6).antType)
    }

    @Test
    fun idCardIsReadFromTheCustomersVideo() {
        open("2"); begin(); skipTo(10)
        until { b.tvLeftBottomText.text == "请被保险人出示身份证正反面，并各保持3秒" }
        // An antType 7 note from the customer starts card reading. The OCR result must equal the
        // card field of the first holder in the server's order.
        say(note(10).copy(antType = "7"))
        until { note(10).ocrResult != null }
        assertEquals("3", note(10).discernType)
        assertEquals(server.getOrder(orderNo)!!.getAsJsonArray("holders")[0].asJsonObject["card"].asString, note(10).ocrResult)
    }

    @Test
    fun customerLeavingAfterStartEndsTheRecording() {
        open("2"); begin()
        trtc().onRemoteUserLeaveRoom(insured, 0)
        // After start, a customer leaving shows the termination dialog. Confirming it finishes the
        // activity.
        awaitDialog("双录已终止").findViewById<View>(R.id.sure).performClick()
        assertTrue(a.isFinishing)
        // Teardown logs out of IM and stops the screen-share service.
        room!!.pause().stop().destroy()
        assertEquals(MediaService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService.component!!.className)
        var code = 0
        val mm = V2TIMManager.getMessageManager()
        // The callback stores the error code. settle() gives it time to be delivered before the
        // assertion, which expects 6014.
        mm.sendMessage(mm.createTextMessage("x"), "A1001", null, 0, true, null, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {}
            override fun onSuccess(m: V2TIMMessage?) {}
            override fun onError(c: Int, desc: String?) { code = c }
        })
        settle()
        assertEquals(6014, code)
    }

    @Test
    fun finishTellsTheCustomersAndSavesTheRecord() {
        open("2"); begin(); skipTo(10)
        until { shown(b.tvBottomRightButton) }
        // Next on note 10 marks it with antType 7. The customer's antType 1 reply moves the room
        // to note 11, whose button carries the end-recording text.
        b.tvBottomRightButton.performClick()
        assertEquals("7", note(10).antType)
        say(note(10).copy(antType = "1"))
        until { vm.currentNoteNo == 11 && b.tvBottomRightButton.text == "结束双录" && shown(b.tvBottomRightButton) }
        b.tvBottomRightButton.performClick()
        // Ending marks note 11 with antType 99 and then saves the order.
        assertEquals("99", note(11).antType)
        until { dialog("保存成功") != null }
        var rows = listOf<Order>()
        // The DAO query runs on its own thread and is joined before the rows are read.
        Thread { rows = RecordingDataBase.getInstance()!!.orderDao().getToSendOrderListFromDB() }.apply { start(); join() }
        // The saved row keeps recordType 2 for a remote recording.
        assertEquals("2", rows.single { it.orderNo == orderNo }.recordType)
        until { a.isFinishing }
        // Leaving after the save must not tell the customers that the recording failed.
        room!!.pause().stop()
        assertEquals("99", note(11).antType)
    }
}
