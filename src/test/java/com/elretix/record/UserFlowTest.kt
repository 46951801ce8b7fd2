/*
 * Exercises the user area under Robolectric: the user page inside MainActivity (profile, refresh,
 * update badge, logout), the common-questions list, the valid-documents screen, and account
 * cancellation from request through SMS verification to the final confirmation. Tests build each
 * activity directly and check its views, the stored preferences or the activities it starts. Most
 * tests call signIn first. The cancellation test leaves the account in a status that the login
 * endpoint refuses, so it sets status 1 back on the first agents entry in a finally block, whether
 * it passes or fails.
 */
package com.elretix.record

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.drawable.CrossfadeDrawable
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.main.entity.UserBean
import com.elretix.record.main.ui.activity.LoginActivity
import com.elretix.record.main.ui.activity.MainActivity
import com.elretix.record.main.update.UpdateActivity
import com.elretix.record.user.ui.activity.UserAccountCancelAccordActivity
import com.elretix.record.user.ui.activity.UserAccountCancelRemindActivity
import com.elretix.record.user.ui.activity.UserAccountCancelVerifyIdentityActivity
import com.elretix.record.user.ui.activity.UserCommonQuestionActivity
import com.elretix.record.user.ui.activity.UserReqAccountCancelActivity
import com.elretix.record.user.ui.activity.UserValidDocumentActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserFlowTest : MainAreaTest() {

    /** The main screen opened on the user page. */
    private fun userPage(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.main_bottom_user).performClick()
        // tvName is looked up only after the tab switch, so waiting for it lets callers read
        // user-page views straight away.
        waitFor { main.findViewById<View>(R.id.tvName) != null }
        return main
    }

    /**
     * Opens the final cancellation screen with any code as its CODE extra, so a right and a wrong
     * code can be submitted without repeating verification.
     */
    private fun remind(code: String) = Robolectric.buildActivity(UserAccountCancelRemindActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), UserAccountCancelRemindActivity::class.java).putExtra("CODE", code)).setup().get()

    @Test
    fun userPageShowsDetailsRefreshesAndLogsOut() {
        signIn()
        val token = PreferenceManager.token
        // The stored user keeps the sign-in token and userId but carries an old name, so the page
        // first shows the cached name and the wait below proves the refreshed profile replaces it.
        PreferenceManager.saveUser(UserBean(token, null, null, PreferenceManager.userId, null, null, null, MOBILE,
            null, null, null, "旧名", null, null, null, 1, null))
        val main = userPage()
        assertEquals("旧名", main.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("手机号：$MOBILE", main.findViewById<TextView>(R.id.tvPhone).text.toString())
        assertEquals("版本号1.0.0", main.findViewById<TextView>(R.id.tvVersion).text.toString())
        waitFor { PreferenceManager.name == "王测试" }
        assertEquals("110101198503122311", PreferenceManager.idCardNo)
        // The profile refresh must not overwrite the token the sign-in produced.
        assertEquals(token, PreferenceManager.token)
        assertEquals(View.GONE, main.findViewById<View>(R.id.redPoint).visibility)

        main.findViewById<View>(R.id.tvLogout).performClick()
        // Logging out clears the login flag and leaves the token as an empty string rather than
        // removing it.
        assertFalse(PreferenceManager.isLogin())
        assertEquals("", PreferenceManager.token)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun updateRedPointAndAboutVersion() {
        signIn()
        // Version code 0 sets up the case checked below: the red point appears, an update screen
        // starts on resume, and the about-version row starts one with the forced strategy.
        setVersionCode(0)
        val main = userPage()
        val red = main.findViewById<View>(R.id.redPoint)
        waitFor { red.visibility == View.VISIBLE }
        assertEquals(UpdateActivity::class.java.name, nextStarted(main).component!!.className) // the check on resume
        main.findViewById<View>(R.id.tvUserAboutVersion).performClick()
        val up = nextStarted(main)
        assertEquals(UpdateActivity::class.java.name, up.component!!.className)
        assertEquals(UpdateActivity.UPDATE_FORCE, up.getIntExtra(UpdateActivity.UPDATE_STRATEGY, -1))
    }

    @Test
    fun commonQuestionsListed() {
        val a = Robolectric.buildActivity(UserCommonQuestionActivity::class.java).setup().get()
        val list = a.binding.recyclerView
        assertEquals(4, list.adapter!!.itemCount)
        // A RecyclerView creates no view holders until measured and laid out; the 1080 by 5000
        // area is tall enough that position 3, the last of the four rows, gets one.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        // Row numbers are 1-based and two digits wide, so position 3 reads 04.
        assertEquals("04", row.findViewById<TextView>(R.id.tvQuestionIndex).text.toString())
        assertEquals(a.getString(R.string.user_common_question_title4), row.findViewById<TextView>(R.id.tvQuestionTitle).text.toString())
        assertEquals(a.getString(R.string.user_common_question_content4), row.findViewById<TextView>(R.id.tvQuestionContent).text.toString())
    }

    @Test
    fun validDocumentsShowStoredCardsAndImages() {
        signIn()
        val a = Robolectric.buildActivity(UserValidDocumentActivity::class.java).setup().get()
        assertEquals("执业证号码：02000000000000000001", a.binding.tvOccupationCard.text.toString())
        assertEquals("执业证有效止期：2030-12-31", a.binding.tvOccupationCardNoEnd.text.toString())
        assertEquals("身份证号码：110101198503122311", a.binding.tvCardNo.text.toString())
        assertEquals("身份证有效期截止日期：2035-03-12", a.binding.tvIdCardEnd.text.toString())
        for (iv in listOf<ImageView>(a.binding.ivOccupationCard, a.binding.ivIdCard, a.binding.ivIdCardBackground)) {
            waitFor { iv.drawable is CrossfadeDrawable && iv.drawable.intrinsicWidth == 240 } // sample.png loaded
        }
    }

    @Test
    fun accountCancellationWithSmsCode() {
        signIn()
        try {
            val req = Robolectric.buildActivity(UserReqAccountCancelActivity::class.java).setup().get()
            req.binding.logoutLink.performClick()
            assertEquals(UserAccountCancelAccordActivity::class.java.name, shadowOf(req).nextStartedActivity.component!!.className)
            // Before the agreement box is ticked, Next shows no dialog and starts nothing; only
            // after ivCheckBox is clicked does it move to verification.
            req.binding.tvNext.performClick()
            assertNull(ShadowDialog.getLatestDialog())
            req.binding.ivCheckBox.performClick()
            req.binding.tvNext.performClick()
            val verify = nextStarted(req)
            assertEquals(UserAccountCancelVerifyIdentityActivity::class.java.name, verify.component!!.className)
            assertTrue(req.isFinishing)
            val code = server.getLastCode(MOBILE)!!

            val v = Robolectric.buildActivity(UserAccountCancelVerifyIdentityActivity::class.java, verify).setup().get()
            // Five characters are too few, so Next starts no screen.
            v.binding.etCode.setText(code.substring(0, 5))
            v.binding.next.performClick()
            assertNull(shadowOf(v).nextStartedActivity)
            // The field holds no more characters than the code has, so the extra 9 is dropped and
            // the text equals the code.
            v.binding.etCode.setText(code + "9")
            assertEquals(code, v.binding.etCode.text.toString())
            v.binding.next.performClick()
            val next = shadowOf(v).nextStartedActivity
            assertEquals(code, next.getStringExtra(UserAccountCancelRemindActivity.CODE))

            // Any value other than the real code counts as wrong: 111111 when the real code
            // happens to be 000000, otherwise 000000.
            val wrong = remind(if (code == "000000") "111111" else "000000")
            wrong.binding.tvConfirm.performClick()
            // Confirming in the dialog submits the wrong code; once the dialog has closed and a
            // further second of main-looper time has passed, the user must still be logged in and
            // no screen may have started.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
            waitFor { ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(PreferenceManager.isLogin())
            assertNull(shadowOf(wrong).nextStartedActivity)

            val right = remind(code)
            right.binding.tvConfirm.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
            assertEquals(LoginActivity::class.java.name, nextStarted(right).component!!.className)
            assertFalse(PreferenceManager.isLogin())
            assertTrue(right.isFinishing && wrong.isFinishing)
        } finally {
            // Cancellation sets the agent's status away from 1, which the login endpoint refuses;
            // restoring it keeps later sign-ins working even if this test fails midway.
            @Suppress("UNCHECKED_CAST")
            (standIn("agents") as List<JsonObject>)[0].addProperty("status", 1)
        }
    }

    @Test
    fun verifyIdentityCountdownAndResend() {
        signIn()
        val v = Robolectric.buildActivity(UserAccountCancelVerifyIdentityActivity::class.java).setup().get()
        // The countdown starts at 59 seconds when the screen is created; 60 seconds of main-looper
        // time runs it out, and clicking the resend label starts a new 59-second countdown without
        // leaving the screen.
        assertEquals("重新发送(59s)", v.binding.tvCode.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(v.getString(R.string.msg_resend), v.binding.tvCode.text.toString())
        v.binding.tvCode.performClick()
        waitFor { v.binding.tvCode.text.toString() == "重新发送(59s)" }
        assertNull(shadowOf(v).nextStartedActivity)
        assertFalse(v.isFinishing)
    }
}
