/*
 * Robolectric tests of the order lists on the main screen and the work pool search screen: the
 * four home tabs, the work pool, appointments, local recordings waiting for upload, and the
 * actions on each row. Most tests log in, build MainActivity, open a list with tab or the bottom
 * bar, wait for its rows, act on a row, and then check the server's order status. saveLocal puts a
 * finished recording into the Room database, built from the server's own order data, and records
 * its order number. dropSaved deletes those rows after each test, so local records do not carry
 * over between tests.
 */
package com.elretix.record

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elretix.record.base.database.RecordingDataBase
import com.elretix.record.base.ui.dialog.TimePickerDialog
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.base.widget.wheelview.view.WheelView
import com.elretix.record.databinding.BaseDialogTimePickerBinding
import com.elretix.record.main.ui.activity.MainActivity
import com.elretix.record.order.ui.activity.EnvironmentDetectionActivity
import com.elretix.record.order.ui.activity.WorkPoolSearchActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class OrderListTest : AppTest() {
    /**
     * Order numbers that saveLocal inserted, deleted again by dropSaved.
     */
    private val saved = mutableListOf<String>()

    /** Room refuses the main thread, as in the app. */
    private fun <T> db(block: () -> T): T {
        // The result crosses threads through r. join makes the call blocking and makes the write
        // visible to the caller.
        var r: T? = null
        thread { r = block() }.join()
        @Suppress("UNCHECKED_CAST") return r as T
    }

    private val dao get() = RecordingDataBase.getInstance()!!.orderDao()

    /** Stores a finished recording of [orderNo] locally, the way RecordRoomViewModel.saveRecordToNative does. */
    private fun saveLocal(orderNo: String, recordType: String, bsType: String?) {
        if (!PreferenceManager.isLogin()) login()
        // The order is built from the server's detail, serial number, nodes and stream id, each
        // fetched blocking, so it matches what the server holds.
        val detail = orderApi.orderDetail(orderNo).toBlocking().first().data!!
        val order = detail.orders!!.apply {
            serNo = orderApi.serNo().toBlocking().first().data
            this.recordType = recordType
            toSendData = Gson().toJson(orderApi.nodes(orderNo).toBlocking().first().data)
            // Start and end are 600,000 ms apart, a ten-minute recording.
            recordStartTime = "1717203600000"
            recordEndTime = "1717204200000"
            recordPre = orderApi.streamId(orderNo).toBlocking().first().data
            this.bsType = bsType
            holdersName = detail.holders!![0].name
            insuresName = detail.insures!![0].name
        }
        // Deleting first means a second saveLocal of the same order replaces the row instead of
        // adding another.
        db { dao.deleteByOrderNo(orderNo); dao.insert(order) }
        saved += orderNo
    }

    /**
     * Runs after each test, on a worker thread like every other database call here.
     */
    @After
    fun dropSaved() = db { saved.forEach { dao.deleteByOrderNo(it) } }

    private fun startMain(): MainActivity {
        if (!PreferenceManager.isLogin()) login()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun tab(main: MainActivity, index: Int, type: Int) =
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select().let {
            // Waits until the list of that type has finished refreshing and is on screen. Tab
            // index and list type differ: tab 0 holds type 3, tab 1 type 4, tab 2 type 5 and tab 3
            // type 6.
            waitFor { main.orderList(type)?.binding?.root?.isRefreshing == false && main.orderList(type)!!.view!!.isShown }
            main.orderList(type)!!
        }

    /**
     * Among orders 1 to 3, those with server status 88 are the ones the work pool is expected to
     * list.
     */
    private fun poolOrders() = (1..3).map { "TB20240000000$it" }.filter { serverStatus(it) == 88 }

    private fun clickSure() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()

    @Test
    fun homePageShowsTabsAndStorage() {
        val sd = Environment.getExternalStorageDirectory()
        ShadowStatFs.registerStats(sd, 20971520, 5242880, 5242880) // 80 GB, 20 GB free
        var main = startMain()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("待预约", "待录制", "未上传", "待整改"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("剩余存储空间20G", main.findViewById<TextView>(R.id.tv_sdcard_free_size).text)
        // The progress is the used share: (80 − 20) / 80 = 75%.
        assertEquals(75, main.findViewById<ProgressBar>(R.id.progressbar_storage).progress)
        // 20 GB free gives 600 minutes, which is about 30 minutes per GB.
        assertEquals("可录制时长约600分钟", main.findViewById<TextView>(R.id.tv_can_record_time).text)
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_sdcard_full_tag).visibility)
        // No tab responds to a long press.
        assertTrue((0 until tabs.tabCount).none { tabs.getTabAt(it)!!.view.isLongClickable })

        // The first tab lists the agent's orders waiting for an appointment; a pull refresh replaces the rows.
        val toAppoint = tab(main, 0, 3)
        // Among orders 1 to 7, those with status 99 are the ones this tab is expected to list.
        val waiting = (1..7).map { "TB20240000000$it" }.filter { serverStatus(it) == 99 }
        // Sorted before comparing, since the list need not show the rows in number order.
        waitFor { toAppoint.orderNos().sorted() == waiting }
        val rows = toAppoint.orderNos()
        val swipe = toAppoint.binding!!.root
        // setRefreshing(true) alone does not call the listener. The private listener is therefore
        // fetched by reflection and called, as a real pull would.
        swipe.isRefreshing = true // the user pulls the list down
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { !swipe.isRefreshing }
        // After the refresh the same rows come back in the same order, replacing the old rows
        // rather than adding to them.
        assertEquals(rows, toAppoint.orderNos())

        // At 3 GB free, a new MainActivity reads the stats when it is created and shows the full
        // tag, which was hidden at 20 GB free.
        ShadowStatFs.registerStats(sd, 20971520, 786432, 786432) // 3 GB free
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_sdcard_full_tag).visibility)
    }

    @Test
    fun failedLoadShowsEmptyPage() {
        login()
        // The server does not accept this token, so the load fails and the list shows its empty
        // text with no rows.
        PreferenceManager.setToken("expired")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = tab(main, 0, 3)
        waitFor { "暂无任务" in shownTexts(list.view!!) }
        assertTrue(list.orderNos().isEmpty())
    }

    @Test
    fun joinTaskFromWorkPool() {
        val main = startMain()
        // Selecting the bottom bar item opens the work pool, list type 1.
        main.binding.bottomNavigationView.selectedItemId = R.id.main_bottom_work_pool
        waitFor { main.orderList(1)?.orderNos()?.isNotEmpty() == true }
        val pool = main.orderList(1)!!
        assertEquals(poolOrders(), pool.orderNos().sorted())
        val orderNo = pool.orderNos()[0]
        // The row button joins the order. The server status then becomes 99, and the order moves
        // from the pool to the list of type 3.
        row(pool, orderNo).findViewById<TextView>(R.id.button).apply { assertEquals("加入\n任务", text) }.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "添加成功" }
        assertEquals(99, serverStatus(orderNo))
        waitFor { orderNo !in pool.orderNos() && orderNo in main.orderList(3)!!.orderNos() }
    }

    @Test
    fun workPoolSearch() {
        val main = startMain()
        main.binding.bottomNavigationView.selectedItemId = R.id.main_bottom_work_pool
        waitFor { main.orderList(1)?.view?.isShown == true }
        val pool = main.orderList(1)!!
        // A further page loaded, as at the end of a full first page: a search still shows its hits alone.
        pool.mViewModel.haveMore = true
        // With haveMore set, onLoading fetches another page. Waiting for orderList to hold a new
        // list object shows that the page arrived.
        val firstPage = pool.mViewModel.orderList.value
        pool.OnSwipeRefreshLayoutScroller().onLoading(0, 0)
        waitFor { pool.mViewModel.orderList.value !== firstPage }
        val search = main.findViewById<EditText>(R.id.tv_search)
        // The search keeps only the pool orders ending in 2, with none of the extra page's rows
        // left.
        search.setText("00000002")
        main.findViewById<View>(R.id.search_button).performClick()
        waitFor { pool.orderNos() == poolOrders().filter { it.endsWith("2") } }
        // Blank text, even spaces only, brings back the whole pool without tapping search.
        search.setText("  ")
        waitFor { pool.orderNos().sorted() == poolOrders() }
    }

    @Test
    fun searchScreenFindsAndJoins() {
        login()
        val screen = Robolectric.buildActivity(WorkPoolSearchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WorkPoolSearchActivity::class.java)).setup().get()
        // The search screen's list is type 2 and starts empty.
        val list = screen.orderList(2)!!
        waitFor { "暂无任务" in shownTexts(list.view!!) }
        val before = list.mViewModel.orderList.value
        // A number with no match loads again, giving a new list object, and the list stays empty.
        screen.findViewById<EditText>(R.id.et_search_bar).setText("TB299")
        waitFor { list.mViewModel.orderList.value !== before }
        assertTrue("暂无任务" in shownTexts(list.view!!))

        val orderNo = poolOrders().last()
        // The full number finds exactly that order, and joining it removes it from the hits.
        screen.findViewById<EditText>(R.id.et_search_bar).setText(orderNo)
        waitFor { list.orderNos() == listOf(orderNo) }
        row(list, orderNo).findViewById<View>(R.id.button).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "添加成功" && list.orderNos().isEmpty() }
        assertEquals(99, serverStatus(orderNo))

        // The first cancel clears the search text and keeps the screen open. The second, with the
        // text already empty, closes it.
        screen.findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals("", screen.findViewById<EditText>(R.id.et_search_bar).text.toString())
        assertFalse(screen.isFinishing)
        screen.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun appointmentThenRecord() {
        val main = startMain()
        val toAppoint = tab(main, 0, 3)
        waitFor { toAppoint.orderNos().isNotEmpty() }
        val orderNo = toAppoint.orderNos()[0]
        // The appointment button opens a time picker, and sure accepts the time it shows.
        row(toAppoint, orderNo).findViewById<TextView>(R.id.button).apply { assertEquals("预约\n时间", text) }.performClick()
        clickSure()
        waitFor { ShadowToast.getTextOfLatestToast() == "预约成功" }
        val order = server.getOrder(orderNo)!!
        assertEquals(2, order.get("recordStatus").asInt)
        // The chosen time is stored on the order as remake, with the seconds always 00.
        assertTrue(order.get("remake").asString.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00")))

        val toRecord = tab(main, 1, 4)
        // The order then appears on the second tab, list type 4.
        waitFor { orderNo in toRecord.orderNos() }
        val row = row(toRecord, orderNo)
        // Each record button starts EnvironmentDetectionActivity with the order's bsType and a
        // recordType: 1 for live, 2 for remote. nextStartedActivity consumes each start, so the
        // second pass sees its own.
        for ((button, type) in listOf(R.id.tv_live_record to "1", R.id.tv_remote_record to "2")) {
            row.findViewById<View>(button).performClick()
            val started = shadowOf(main).nextStartedActivity
            assertEquals(EnvironmentDetectionActivity::class.java.name, started.component!!.className)
            assertEquals(orderNo, started.getStringExtra("orderNo"))
            assertEquals(type, started.getStringExtra("recordType"))
            assertEquals(order.get("bsType").asString, started.getStringExtra("bsType"))
        }
    }

    @Test
    fun appointmentPickerKeepsTheShownMonthAndTheRangeBounds() {
        val main = startMain()
        val now = Calendar.getInstance()
        val thisYear = now[Calendar.YEAR]
        // The picker's private binding is read to reach its wheels.
        fun TimePickerDialog.wheels() = (javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(this) as BaseDialogTimePickerBinding)
        // Setting currentItem is followed by a direct call of the listener, so the dialog updates
        // as it would for a user's pick.
        fun WheelView.pick(index: Int) { currentItem = index; onItemSelectedListener.onItemSelected(index) }
        fun WheelView.last() = adapter.itemsCount - 1

        // December picked in the first year stays December in the years after it.
        val months = TimePickerDialog(main, thisYear, thisYear + 2, startMonth = 12)
        // startMonth is 12 across three years, and year index y stands for thisYear + y.
        for (y in 1..2) {
            months.wheels().year.pick(y)
            assertTrue(months.getTime(), months.getTime().startsWith("${thisYear + y}-12-"))
        }
        // The first day starts at startHour and the last day ends at endHour, each day only its own bound.
        val hours = TimePickerDialog(main, thisYear, thisYear + 1, now[Calendar.MONTH] + 1,
            startDay = now[Calendar.DAY_OF_MONTH], startHour = 0, endHour = 20)
        // On the first day, with startHour 0, the hour wheel has 24 entries, 0 to 23.
        assertEquals(24, hours.wheels().hour.adapter.itemsCount)
        // Year index 1 is the last year. Its last month and last day end at endHour 20, which
        // gives 21 entries, 0 to 20.
        hours.wheels().apply { year.pick(1); month.pick(month.last()); day.pick(day.last()) }
        assertEquals(21, hours.wheels().hour.adapter.itemsCount)
        // Away from the first day the hour shown (now) is the hour given back.
        val later = TimePickerDialog(main, thisYear - 1, thisYear + 1, startHour = 8)
        // Starting a year back means today is not the first day, so startHour 8 does not cap the
        // hour. The hour is read from the text between the space and the colon.
        assertEquals(Calendar.getInstance()[Calendar.HOUR_OF_DAY], later.getTime().substringAfter(' ').substringBefore(':').toInt())
    }

    @Test
    fun rectificationReasonExpands() {
        val main = startMain()
        // Tab 3 lists type 6, the orders that need rectifying.
        val list = tab(main, 3, 6)
        val row = row(list, "TB202400000006")
        val toggle = row.findViewById<TextView>(R.id.tv_expand_or_un_expand)
        assertEquals("展开", toggle.text)
        assertFalse(row.findViewById<View>(R.id.tv_rectification_reason).isShown)
        toggle.performClick()
        // The row is looked up again by order number, so the check reads the row as it is now
        // shown.
        waitFor { row(list, "TB202400000006").findViewById<TextView>(R.id.tv_expand_or_un_expand).text == "收起" }
        val reason = row(list, "TB202400000006").findViewById<TextView>(R.id.tv_rectification_reason)
        assertTrue(reason.isShown)
        assertEquals("录制时未完整朗读风险提示，请重新录制。", reason.text)
        // Remote recording from this row starts with recordType 2.
        row(list, "TB202400000006").findViewById<View>(R.id.tv_remote_record).performClick()
        assertEquals("2", shadowOf(main).nextStartedActivity.getStringExtra("recordType"))
    }

    @Test
    fun localRecordIsListedApartAndUploaded() {
        val orderNo = "TB202400000005"
        // Saved with recordType "3", which the row shows as 现场录制, and bsType "2".
        saveLocal(orderNo, "3", "2")
        val main = startMain()
        // Saving locally leaves the server unchanged, with the order still at status 2.
        assertEquals(2, serverStatus(orderNo))
        assertFalse(orderNo in tab(main, 1, 4).orderNos()) // waiting for upload, not for recording
        val local = tab(main, 2, 5)
        val row = row(local, orderNo)
        assertEquals("录制类型：现场录制", row.findViewById<TextView>(R.id.tv_record_type).text)
        assertEquals("投保人：吴投保", row.findViewById<TextView>(R.id.tv_policy_holder).text)

        row.findViewById<View>(R.id.tv_sending).performClick()
        // A successful send removes the row. The server then holds the record with recordType 3,
        // 11 items and status 4, and the local row is gone from the database.
        waitFor { ShadowToast.getTextOfLatestToast() == "发送成功" && orderNo !in local.orderNos() }
        val record = server.getOrder(orderNo)!!.getAsJsonObject("_record")
        assertEquals("3", record.get("recordType").asString)
        assertEquals(11, record.getAsJsonObject("body").getAsJsonArray("items").size())
        assertEquals(4, serverStatus(orderNo))
        assertTrue(db { dao.getToSendOrderListFromDB() }.none { it.orderNo == orderNo })
    }

    @Test
    fun refusedUploadKeepsRecordUntilDeleted() {
        val orderNo = "TB202400000007" // already recorded: the backend refuses a second upload
        saveLocal(orderNo, "2", "2")
        val main = startMain()
        val local = tab(main, 2, 5)
        assertEquals("录制类型：远程录制", row(local, orderNo).findViewById<TextView>(R.id.tv_record_type).text)
        row(local, orderNo).findViewById<View>(R.id.tv_sending).performClick()
        // The latest dialog right after the tap is the send's progress dialog, and its closing
        // marks the end of the attempt.
        val progress = ShadowDialog.getLatestDialog()
        waitFor { !progress.isShowing }
        // A refused upload keeps the row both on screen and in the database.
        assertFalse(ShadowToast.showedToast("发送成功"))
        assertTrue(orderNo in local.orderNos())
        assertTrue(db { dao.getToSendOrderListFromDB() }.any { it.orderNo == orderNo })

        // Deleting asks for confirmation and then removes only the local record, so the server
        // status stays at 4.
        row(local, orderNo).findViewById<View>(R.id.iv_delete).performClick()
        assertTrue("确定删除该录制吗？" in shownTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        clickSure()
        waitFor { ShadowToast.getTextOfLatestToast() == "删除成功" && orderNo !in local.orderNos() }
        assertTrue(db { dao.getToSendOrderListFromDB() }.none { it.orderNo == orderNo })
        assertEquals(4, serverStatus(orderNo))
    }

    @Test
    fun recordAgainAsksForRecordType() {
        // Two local records that differ only in bsType, "2" and "1".
        saveLocal("TB202400000007", "3", "2")
        saveLocal("TB202400000004", "3", "1")
        val main = startMain()
        val local = tab(main, 2, 5)

        row(local, "TB202400000007").findViewById<View>(R.id.tv_re_recording).performClick()
        assertTrue("确定要重新录制吗？" in shownTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        clickSure()
        // For bsType 2, confirming opens a second dialog to choose the type, and remote gives
        // recordType 2.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.remote_record).performClick()
        shadowOf(main).nextStartedActivity.let {
            assertEquals(EnvironmentDetectionActivity::class.java.name, it.component!!.className)
            assertEquals("TB202400000007" to "2", it.getStringExtra("orderNo") to it.getStringExtra("recordType"))
        }

        // bsType "1" records on site without asking.
        val dialogs = ShadowDialog.getShownDialogs().size
        row(local, "TB202400000004").findViewById<View>(R.id.tv_re_recording).performClick()
        clickSure()
        // Only the confirm dialog was added, and the order is recorded on site with recordType 1.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
        shadowOf(main).nextStartedActivity.let {
            assertEquals("TB202400000004" to "1", it.getStringExtra("orderNo") to it.getStringExtra("recordType"))
        }
    }
}
