package com.elretix.record

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.main.net.LoginApiServiceManager
import com.elretix.record.order.entity.Customer
import com.elretix.record.order.net.OrderApiServiceManager
import com.elretix.record.order.ui.activity.EnvironmentDetectionActivity
import com.elretix.record.order.ui.adapter.OrderListAdapter
import com.elretix.record.order.ui.fragment.OrderListFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared steps of the order-module tests. */
const val AGENT_MOBILE = "13800000001"

/** Logs the seed agent in through the stand-in's SMS and login calls and stores the user as LoginViewModel does. */
fun AppTest.login() {
    val api = LoginApiServiceManager.loginApiService!!
    api.sendCode(AGENT_MOBILE).toBlocking().first()
    val code = AppTest.server.getLastCode(AGENT_MOBILE)!!
    val token = api.login(hashMapOf("mobile" to AGENT_MOBILE, "code" to code, "platType" to "2")).toBlocking().first().data!!
    PreferenceManager.saveUser(api.agentDetail(token).toBlocking().first().data!!.also { it.token = token })
}

val orderApi get() = OrderApiServiceManager.orderApiService!!

fun serverStatus(orderNo: String) = AppTest.server.getOrder(orderNo)!!.get("recordStatus").asInt

/** Lets delayed main-thread work (postDelayed) run. */
fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** setSingleClickListener drops a second click within 300 ms (wall clock) of the last one. */
fun AppTest.pastClickGuard() = System.currentTimeMillis().let { t -> waitFor { System.currentTimeMillis() - t > 300 } }

/** Texts of the TextViews shown under [root]. */
fun shownTexts(root: View): List<String> = when {
    !root.isShown -> emptyList()
    root is TextView -> listOf(root.text.toString())
    root is ViewGroup -> (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
    else -> emptyList()
}

fun FragmentActivity.orderLists(): List<OrderListFragment> {
    fun walk(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
    return walk(supportFragmentManager).filterIsInstance<OrderListFragment>()
}

fun FragmentActivity.orderList(type: Int) = orderLists().firstOrNull { it.requireArguments().getInt("fragmentType") == type }

fun OrderListFragment.orderNos() = (binding!!.orderListContainer.adapter as OrderListAdapter).dataList.map { it.orderNo }

/** The row view of [orderNo], scrolled into place. */
fun AppTest.row(list: OrderListFragment, orderNo: String): View {
    val rv = list.binding!!.orderListContainer
    waitFor { orderNo in list.orderNos() }
    val pos = list.orderNos().indexOf(orderNo)
    rv.scrollToPosition(pos)
    waitFor { rv.findViewHolderForAdapterPosition(pos) != null }
    return rv.findViewHolderForAdapterPosition(pos)!!.itemView
}

val ENV_PERMISSIONS = arrayOf(READ_PHONE_STATE, CAMERA, RECORD_AUDIO, ACCESS_FINE_LOCATION)

/** Logs in and opens the environment check as the order lists do, on a device with that battery level and GPS state. */
fun AppTest.envScreen(orderNo: String, recordType: String, battery: Int = 80, gps: Boolean = true): EnvironmentDetectionActivity {
    if (!PreferenceManager.isLogin()) login()
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, battery)
    shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
    val intent = Intent(app, EnvironmentDetectionActivity::class.java)
        .putExtra("orderNo", orderNo).putExtra("recordType", recordType).putExtra("bsType", "2")
    return Robolectric.buildActivity(EnvironmentDetectionActivity::class.java, intent).setup().get().also { idleFor(400) }
}

fun EnvironmentDetectionActivity.bottomButton() = findViewById<TextView>(R.id.bottom_button)

/** Presses the bottom button and returns the screen it opens. */
fun AppTest.nextScreen(env: EnvironmentDetectionActivity): Intent {
    env.bottomButton().performClick()
    waitFor { shadowOf(env).peekNextStartedActivity() != null }
    return shadowOf(env).nextStartedActivity
}

@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun customers(i: Intent) = i.getSerializableExtra("customerLis") as ArrayList<Customer>
