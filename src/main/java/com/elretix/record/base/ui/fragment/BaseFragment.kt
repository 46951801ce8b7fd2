/*
 * Builds a screen from a generic base layout. It reads the subclass's two generic type arguments:
 * the first is inflated as the ViewBinding into the base content container, and the second is
 * fetched as the ViewModel. onCreateView builds the views, creates and registers the ViewModel
 * once, then calls initView and initData. The no-data, load-error, bad-network and loading
 * overlays are inflated from stubs on first show and then only toggled by visibility.
 * onDestroyView drops every view reference so the next view starts fresh.
 */
package com.elretix.record.base.ui.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.elretix.record.R
import com.elretix.record.base.callback.PermissionListener
import com.elretix.record.base.ui.dialog.CommonProgressDialog
import com.elretix.record.base.ui.interfaces.CommonViewAction
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.databinding.BaseFragmentBinding
import java.lang.reflect.ParameterizedType

/**
 * A concrete subclass must extend BaseFragment directly with concrete type arguments, because the
 * reflection below casts genericSuperclass to ParameterizedType.
 */
abstract class BaseFragment<E : ViewBinding, T : BaseViewModel> : Fragment(), CommonViewAction<E, T> {
    /**
     * Kept across view recreation, since onCreateView only assigns it while uninitialized.
     */
    lateinit var mViewModel: T
    private var commonProgressDialog: CommonProgressDialog? = null

    private var baseBinding: BaseFragmentBinding? = null
    var binding: E? = null

    private var noDataView: View? = null
    private var loadingErrorView: View? = null
    private var badNetView: View? = null
    private var loadingView: View? = null

    private var mPermissionListener: PermissionListener? = null//权限请求回调

    abstract fun onViewModelCreated()

    /**
     * 获取子View
     */
    @Suppress("UNCHECKED_CAST")
    private fun getChildView(): View {
        try {
            val type = getViewBindingClass()
            // Finds the static inflate(LayoutInflater, ViewGroup, Boolean) by scanning public
            // methods. It invokes it with a null receiver and attachToParent false, because
            // setBaseView adds the root itself. If nothing matches, binding stays null and the
            // non-null assertion below throws.
            type.methods.forEach {
                if (it.name == "inflate") {
                    val types = it.parameterTypes
                    if (types.size == 3) {
                        if (types[0] == LayoutInflater::class.java && types[1] == ViewGroup::class.java
                            && types[2] == Boolean::class.java
                        ) {
                            binding = it.invoke(null, layoutInflater, baseBinding?.baseContent, false) as E
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any reflection failure is rethrown unchecked, so view creation stops here.
            throw RuntimeException(e)
        }
        return binding?.root!!
    }

    private fun getViewBindingClass(): Class<*> {
        // For HomeFragment : BaseFragment<HomeBinding, HomeViewModel>, index 0 gives HomeBinding
        // and index 1 gives HomeViewModel.
        return (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    }

    @Suppress("UNCHECKED_CAST")
    private fun getViewModelClass(): Class<T> {
        return (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<T>
    }

    /**
     * 获取BaseView
     */
    private fun setBaseView(): View? {
        // baseBinding must exist before getChildView runs, since the child is inflated against
        // baseContent as its parent.
        baseBinding = BaseFragmentBinding.inflate(layoutInflater)
        baseBinding?.baseContent?.addView(getChildView())
        return baseBinding?.root
    }

    /**
     * 请求权限
     * @param [permissions] 请求权限类型
     * @param [listener] 权限请求回调
     */
    fun handlePermissions(permissions: Array<out String>?, listener: PermissionListener) {
        // A null array returns without calling the listener at all.
        if (permissions == null) return
        mPermissionListener = listener
        val permissionList = ArrayList<String>()
        permissions.forEach {
            // Only permissions not yet granted are requested. If all are already granted,
            // onGranted runs at once, with no system dialog.
            if (ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(it)
            }
        }
        if (permissionList.isNotEmpty()) {
            // Request code 1 is the only code onRequestPermissionsResult acts on.
            requestPermissions(permissionList.toTypedArray(), 1)
        } else {
            listener.onGranted()
        }
    }

    /**
     * Hides the no-data, bad-network and loading overlays. Each call is a no-op for an overlay
     * that was never inflated.
     */
    fun loadFinished() {
        hideNoDataView()
        hideBadNetView()
        hideLoadingView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBaseView()
        // ViewModelProvider(this) scopes the instance to this fragment, so a recreated view reuses
        // the existing ViewModel.
        if (!::mViewModel.isInitialized) {
            mViewModel = createViewModel()
            lifecycle.addObserver(mViewModel)
            onViewModelCreated()
        }
        // Both run on every view creation, after the ViewModel is available.
        initView()
        initData()
        return baseBinding?.root
    }

    override fun onDestroyView() {
        // Clearing the references makes the next show call inflate from the new layout's stubs
        // instead of touching detached views.
        baseBinding?.baseContent?.removeAllViews()
        binding = null
        baseBinding = null
        noDataView = null
        loadingErrorView = null
        badNetView = null
        loadingView = null
        commonProgressDialog?.dismiss()
        commonProgressDialog = null
        super.onDestroyView()
    }

    /**
     * 权限请求回调结果
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // An empty result, such as an interrupted request, triggers neither onGranted nor
            // onDenied.
            if (grantResults.isNotEmpty()) {
                val deniedList = ArrayList<String>()
                grantResults.forEachIndexed { index, i ->
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        // grantResults and permissions are parallel arrays, so the same index
                        // names the denied permission.
                        deniedList.add(permissions[index])
                    }
                }
                if (deniedList.isEmpty()) {
                    mPermissionListener?.onGranted()
                } else {
                    mPermissionListener?.onDenied(deniedList)
                }

            }
        }
    }

    /**
     * 显示无网络View
     */
    fun showBadNetView(listener: View.OnClickListener) {
        // apply returns from the function when the view already exists. Only the first call
        // inflates it and attaches the listener; later listeners are not attached.
        badNetView?.apply {
            visibility = View.VISIBLE
            return
        }
        badNetView = baseBinding?.vsBadNet?.inflate()
        badNetView?.setOnClickListener(listener)
    }

    /**
     * 显示加载错误View
     */
    fun showLoadingErrorView(desc: String? = "暂无数据") {
        // desc is written only when the view is first inflated; later calls only make it visible
        // again.
        loadingErrorView?.apply {
            visibility = View.VISIBLE
            return
        }
        loadingErrorView = baseBinding?.vsLoadError?.inflate()

        loadingErrorView?.findViewById<TextView?>(R.id.describe)?.apply {
            text = desc
        }
    }

    /**
     * 显示加载View
     */
    fun showLoadingView(desc: String? = "加载中...") {
        loadingView?.apply {
            visibility = View.VISIBLE
            return
        }
        loadingView = baseBinding?.vsLoading?.inflate()

        loadingView?.findViewById<TextView?>(R.id.describe)?.apply {
            text = desc
        }
    }

    /**
     * 显示无数据
     */
    fun showNoDataView(desc: String? = "暂无数据"): View? {
        // Returns the same view on repeat calls, so callers may hold onto it.
        noDataView?.apply {
            visibility = View.VISIBLE
            return noDataView
        }
        noDataView = baseBinding?.vsNoData?.inflate()

        noDataView?.findViewById<TextView?>(R.id.describe)?.apply {
            text = desc
        }
        return noDataView
    }

    fun showProgressDialog(desc: String? = "加载中...") {
        // The dialog is reused after the first call and is built with requireContext, so this
        // needs an attached fragment.
        commonProgressDialog?.apply {
            show(desc)
            return
        }
        commonProgressDialog = CommonProgressDialog(requireContext())
        commonProgressDialog?.show(desc)
    }

    private fun createViewModel(): T {
        return ViewModelProvider(this)[getViewModelClass()]
    }

    fun dismissProgressDialog() {
        // Only dismisses; the instance is kept for the next showProgressDialog.
        commonProgressDialog?.dismiss()
    }

    /**
     * 隐藏无网络View
     */
    fun hideBadNetView() {
        badNetView?.visibility = View.GONE
    }

    /**
     * 隐藏加载错误View
     */
    fun hideLoadingErrorView() {
        loadingErrorView?.visibility = View.GONE
    }

    /**
     * 隐藏加载View
     */
    fun hideLoadingView() {
        loadingView?.visibility = View.GONE
    }

    /**
     * 隐藏无数据View
     */
    fun hideNoDataView() {
        noDataView?.visibility = View.GONE
    }


}
