/*
 * Builds each screen from a ViewBinding and a ViewModel whose classes are read by reflection from
 * the subclass's generic type arguments. onCreate applies the orientation config and registers a
 * weak reference with ActivityCollector. It then inflates a container holding an optional title
 * bar and the subclass binding, creates the ViewModel and attaches it as a lifecycle observer,
 * then calls initView and initData. Placeholder views are inflated from the base layout on first
 * show and only toggled by visibility afterwards. Permission checks start in handlePermissions and
 * return through onRequestPermissionsResult with request code 1 to the stored listener.
 */
package com.elretix.record.base.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.elretix.record.R
import com.elretix.record.base.callback.PermissionListener
import com.elretix.record.base.manager.ActivityCollector
import com.elretix.record.base.ui.dialog.CommonProgressDialog
import com.elretix.record.base.ui.interfaces.CommonTitleAction
import com.elretix.record.base.ui.interfaces.CommonViewAction
import com.elretix.record.base.utils.hasKitkat
import com.elretix.record.base.utils.hasLollipop
import com.elretix.record.base.utils.hasMarshmallow
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.databinding.BaseActivityBinding
import com.elretix.record.databinding.BaseLayoutTitleBinding
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

/**
 * The concrete subclass must extend this class directly with concrete type arguments, binding
 * first and ViewModel second. The reflection helpers cast genericSuperclass to ParameterizedType
 * and its arguments to Class, which fails for an intermediate generic subclass.
 */
abstract class BaseActivity<E : ViewBinding, T : BaseViewModel> : AppCompatActivity(), CommonViewAction<E, T>, CommonTitleAction {
    private var titleBinding: BaseLayoutTitleBinding? = null
    private lateinit var baseBinding: BaseActivityBinding
    private var mPermissionListener: PermissionListener? = null
    private var loadingView: View? = null
    private var loadingErrorView: View? = null
    private var noDataView: View? = null
    private var badNetView: View? = null
    private var commonProgressDialog: CommonProgressDialog? = null
    private var weakRefActivity: WeakReference<Activity>? = null

    /**
     * Runs before the content binding is added, so the title bar sits at the top of the
     * LinearLayout. The root is used as a Toolbar: its navigation button finishes the activity.
     */
    private fun addTitle(baseContent: LinearLayout) {
        if (!isNeedTitle()) return
        titleBinding = BaseLayoutTitleBinding.inflate(layoutInflater)
        titleBinding?.root?.let {
            baseContent.addView(it)
            titleBinding?.title?.text = initTitle(it)
            it.setNavigationOnClickListener {
                finish()
            }
        }
    }

    lateinit var binding: E

    private fun getViewBindingClass(): Class<*> {
        val superClass = javaClass.genericSuperclass
        val type = (superClass as ParameterizedType).actualTypeArguments[0]
        return type as Class<*>
    }

    private fun getChildView(parent: ViewGroup): View {
        val viewBindingClass: Class<*> = getViewBindingClass()
        try {
            // Looks for the generated static inflate(LayoutInflater, ViewGroup, Boolean) and
            // invokes it with a null receiver. attachToParent is false because setBaseView adds
            // the returned root itself. If no such method exists, binding is never assigned and
            // reading binding.root throws.
            viewBindingClass.methods.forEach {
                if (it.name == "inflate") {
                    val parameterTypes = it.parameterTypes
                    if (parameterTypes.size == 3 && (parameterTypes[0] == LayoutInflater::class.java) && (parameterTypes[1] == ViewGroup::class.java) && (parameterTypes[2] == Boolean::class.java)) {
                        binding = it.invoke(null, layoutInflater, parent, false) as E
                    }
                }
            }
        } catch (e: Exception) {
            // Reflection failures, such as a wrong argument count or an exception inside inflate,
            // surface as a RuntimeException during onCreate.
            throw RuntimeException(e)
        }
        return binding.root
    }

    /**
     * Does nothing when isNeedTitle returned false, because titleBinding is then still null.
     */
    fun setTitle(title: String?) {
        titleBinding?.title?.text = title
    }

    /**
     * Index 1 is the second type argument, T. Index 0 is the binding class used by
     * getViewBindingClass.
     */
    private fun getViewModelClass(): Class<T> {
        val superClass = javaClass.genericSuperclass
        val type = (superClass as ParameterizedType).actualTypeArguments[1]
        return type as Class<T>
    }

    lateinit var mViewModel: T

    /**
     * Must finish before any show*View call, since those read the lateinit baseBinding.
     */
    private fun setBaseView(): View {
        baseBinding = BaseActivityBinding.inflate(layoutInflater)
        baseBinding.baseContent.let {
            addTitle(it)
            it.addView(getChildView(it))
        }
        return baseBinding.root
    }

    /**
     * On API 23 and above both blocks run, and the second assignment replaces systemUiVisibility.
     * The final flags are LIGHT_STATUS_BAR or LAYOUT_FULLSCREEN, without LAYOUT_STABLE.
     */
    open fun setTranslucentStatus() {
        when {
            hasLollipop() -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.TRANSPARENT
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
            hasKitkat() -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
        if (hasMarshmallow()) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * setActivityConfig runs before the content is set. mViewModel is assigned before initView and
     * initData, so both can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityConfig()
        val reference = WeakReference<Activity>(this)
        weakRefActivity = reference
        ActivityCollector.add(reference)
        setContentView(setBaseView())
        mViewModel = createViewModel()
        lifecycle.addObserver(mViewModel)
        initView()
        initData()
    }

    /**
     * Dismissing here keeps the dialog's window from outliving the activity. The same weak
     * reference that was added in onCreate is removed from the collector.
     */
    override fun onDestroy() {
        super.onDestroy()
        commonProgressDialog?.dismiss()
        commonProgressDialog = null
        ActivityCollector.remove(weakRefActivity)
    }

    /**
     * Open hook; the default locks the screen to portrait.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    open fun setActivityConfig() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Only request code 1, the code used by handlePermissions, is handled. An empty grantResults
     * array, as when the request is interrupted, calls neither onGranted nor onDenied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty()) {
                    //判断权限是否被授予
                    val deniedPermissions = ArrayList<String>()
                    // For example, permissions [CAMERA, RECORD_AUDIO] with results [GRANTED,
                    // DENIED] give onDenied([RECORD_AUDIO]).
                    grantResults.forEachIndexed { index, i ->
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.add(permissions[index])
                        }
                    }
                    if (deniedPermissions.isEmpty()) {
                        mPermissionListener!!.onGranted()
                    } else {
                        mPermissionListener!!.onDenied(deniedPermissions)
                    }
                }
            }
        }
    }

    /**
     * A null array returns without calling the listener. An empty array, or one where every
     * permission is already granted, calls onGranted synchronously. Otherwise only the missing
     * permissions are requested.
     */
    fun handlePermissions(permissions: Array<String>?, listener: PermissionListener) {
        if (permissions == null) return
        mPermissionListener = listener
        val permissionList = ArrayList<String>()
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(it)
            }
        }
        if (permissionList.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toTypedArray(), 1)
        } else {
            listener.onGranted()
        }
    }

    /**
     * Without a focused view there is no window token to use, so nothing happens.
     */
    fun hideSoftKeyboard() {
        try {
            val view = currentFocus
            if (view != null) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Focus is requested first so the input method targets this EditText.
     */
    fun showSoftKeyboard(editText: EditText?) {
        try {
            if (editText != null) {
                editText.requestFocus()
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, 0)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 创建viewModel
     */
    private fun createViewModel(): T {
        // The provider is scoped to this activity, so it returns the existing instance after a
        // configuration change.
        return ViewModelProvider(this).get(getViewModelClass())
    }

    /**
     * desc is applied only on the first inflate. Later calls just make the existing view visible
     * and keep the old text. The error and no-data views below behave the same way.
     */
    fun showLoadingView(desc: String? = "加载中") {
        if (loadingView != null) {
            loadingView!!.visibility = View.VISIBLE
        } else {
            loadingView = baseBinding.vsLoading.inflate()
            val tvDesc = loadingView?.findViewById<TextView>(R.id.describe)
            tvDesc?.text = desc
        }
    }

    fun hideLoadingView() {
        if (loadingView != null) {
            loadingView!!.visibility = View.GONE
        }
    }

    fun showLoadingErrorView(desc: String? = "暂无数据") {
        if (loadingErrorView != null) {
            loadingErrorView!!.visibility = View.VISIBLE
        } else {
            loadingErrorView = baseBinding.vsLoadError.inflate()
            val tvDesc = loadingErrorView?.findViewById<TextView>(R.id.describe)
            tvDesc?.text = desc
        }
    }

    fun hideLoadingErrorView() {
        if (loadingErrorView != null) {
            loadingErrorView!!.visibility = View.GONE
        }
    }

    fun showNoDataView(desc: String? = "暂无数据") {
        if (noDataView != null) {
            noDataView!!.visibility = View.VISIBLE
        } else {
            noDataView = baseBinding.vsNoData.inflate()
            val tvDesc = noDataView?.findViewById<TextView>(R.id.describe)
            tvDesc?.text = desc
        }
    }

    fun hideNoDataView() {
        if (noDataView != null) {
            noDataView!!.visibility = View.GONE
        }
    }

    /**
     * The click listener is attached only when the view is first inflated. Listeners passed on
     * later calls are ignored.
     */
    fun showBadNetView(listener: View.OnClickListener) {
        if (badNetView != null) {
            badNetView!!.visibility = View.VISIBLE
        } else {
            badNetView = baseBinding.vsBadNet.inflate()
            badNetView?.setOnClickListener(listener)
        }
    }

    fun hideBadNetView() {
        badNetView?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * The dialog is created once and reused. Each call passes the current text and cancel flags to
     * show.
     */
    fun showProgressDialog(str: String? = "加载中...", cancelable: Boolean = true, outsideTouchAble: Boolean = true) {
        if (commonProgressDialog != null) {
            commonProgressDialog!!.show(str, cancelable, outsideTouchAble)
        } else {
            commonProgressDialog = CommonProgressDialog(this)
            commonProgressDialog?.show(str, cancelable, outsideTouchAble)
        }
    }

    /**
     * The instance is kept after dismissing so the next showProgressDialog reuses it. onDestroy is
     * the only place it is cleared.
     */
    fun dismissProgressDialog() {
        commonProgressDialog?.dismiss()
    }
}
