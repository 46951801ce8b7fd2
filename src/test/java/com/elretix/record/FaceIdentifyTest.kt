/*
 * Robolectric tests of the face check that the environment check screen leads to. faceScreen walks
 * from the environment screen to the intent it starts, flags the customer with userType "2" for
 * checking, and builds the face screen from that intent. Each test taps the single button until
 * the screen finishes. The first test also hands the face screen's result back to the environment
 * screen to see what it starts next.
 */
package com.elretix.record

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.elretix.record.order.ui.activity.EnvironmentDetectionActivity
import com.elretix.record.order.ui.activity.FaceIdentifyActivity
import com.elretix.record.order.ui.activity.RecordRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FaceIdentifyTest : AppTest() {
    private val orderNo = "TB202400000007" // the agent has to pass a face check

    /** Opens the face check the environment check asks for, with the holder also to be checked. */
    private fun faceScreen(recordType: String): Triple<FaceIdentifyActivity, Intent, EnvironmentDetectionActivity> {
        // Granted before envScreen runs, so the permissions are already in place when the
        // environment screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*ENV_PERMISSIONS)
        val env = envScreen(orderNo, recordType)
        val intent = nextScreen(env)
        // Fails here if the environment screen led anywhere else, before the intent is changed.
        assertEquals(FaceIdentifyActivity::class.java.name, intent.component!!.className)
        customers(intent).first { it.userType == "2" }.face = true
        // The list goes back under "customerLis", so the intent the face screen is built from
        // carries the changed flag.
        intent.putExtra("customerLis", customers(intent))
        // The intent and the environment screen are returned too, so a test can feed the face
        // screen's result back with receiveResult.
        return Triple(Robolectric.buildActivity(FaceIdentifyActivity::class.java, intent).setup().get(), intent, env)
    }

    /**
     * The one button, whose label names who is checked next.
     */
    private fun FaceIdentifyActivity.button() = findViewById<TextView>(R.id.sureButton)

    @Test
    fun eachCustomerIsCheckedThenRecordRoomOpens() {
        val (face, intent, env) = faceScreen("1")
        assertEquals("本地双录", face.findViewById<TextView>(R.id.title).text)
        assertEquals("从业人员开始人脸认证", face.button().text)
        face.button().performClick()
        // One tap checks the agent. The screen stays open and moves on to the holder, whose check
        // needs a second tap.
        waitFor { face.button().text == "投保人开始人脸认证" }
        assertTrue(!face.isFinishing)
        pastClickGuard()
        face.button().performClick()
        waitFor { face.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(face).resultCode)
        // The holder's face flag is read from the server's order, which shows the result was sent
        // and not only shown on screen.
        val holder = server.getOrder(orderNo)!!.getAsJsonArray("holders")[0].asJsonObject
        assertTrue(holder.get("face").asBoolean)

        // Both results go back to the same environment screen: OK opens the record room, and a
        // cancel shows the retry toast instead.
        shadowOf(env).receiveResult(intent, Activity.RESULT_OK, null)
        assertEquals(RecordRoomActivity::class.java.name, shadowOf(env).nextStartedActivity.component!!.className)
        shadowOf(env).receiveResult(intent, Activity.RESULT_CANCELED, null)
        assertEquals("人脸认证失败，请重新认证", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun remoteRecordingChecksOnlyTheAgent() {
        // With recordType "2" one tap finishes the screen, even though faceScreen flagged the
        // holder as well.
        val (face) = faceScreen("2")
        assertEquals("远程双录", face.findViewById<TextView>(R.id.title).text)
        assertEquals("开始人脸认证", face.button().text)
        face.button().performClick()
        waitFor { face.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(face).resultCode)
    }
}
