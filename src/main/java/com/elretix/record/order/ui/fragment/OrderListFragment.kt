/*
 * Shows one list of orders, where the integer fragmentType from the arguments decides which
 * view-model query fills the list and which EventBus events reload it. getOrderList asks the view
 * model for data. The fragment observes the view model's orderList, isActionSucceed and
 * errorMessage LiveData to fill the adapter, stop the refresh spinner and show empty or success
 * states. Item actions either open EnvironmentDetectionActivity or ask the view model to remark,
 * send, delete or receive an order. Successful actions post OrderEvents so that other instances of
 * this fragment, with different fragmentType values, reload too.
 */
package com.elretix.record.order.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elretix.record.R
import com.elretix.record.base.ui.dialog.CommonTagDialog
import com.elretix.record.base.ui.dialog.TimePickerDialog
import com.elretix.record.base.ui.fragment.BaseFragment
import com.elretix.record.base.utils.showToast
import com.elretix.record.base.utils.timeTo_Y_M_D_H_M_TimeTwo
import com.elretix.record.base.widget.OnLoadMoreListener
import com.elretix.record.databinding.OrderFragmentOrderListBinding
import com.elretix.record.databinding.OrderLayoutAddNewTaskButtonBinding
import com.elretix.record.order.entity.Order
import com.elretix.record.order.entity.OrderEvent
import com.elretix.record.order.ui.activity.EnvironmentDetectionActivity
import com.elretix.record.order.ui.adapter.OrderListAdapter
import com.elretix.record.order.ui.dialog.RecordTypeSelectedDialog
import com.elretix.record.order.viewmodel.OrderListViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class OrderListFragment : BaseFragment<OrderFragmentOrderListBinding, OrderListViewModel>(),
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var orderListAdapter: OrderListAdapter

    /**
     * orderListAdapter is lateinit, so initView must already have created it before this runs. The
     * first load asks for page 1.
     */
    override fun initData() {
        mViewModel.fragmentType = arguments?.getInt("fragmentType")
        mViewModel.fragmentType?.let {
            orderListAdapter.setFragmentType(it)
        }
        showLoadingView()
        getOrderList(1)
    }

    /**
     * Routes events by type to the fragment types that react. Types 1 and 7 carry a search string,
     * and ext must then be a String or the cast throws. Type 2 reloads type 3, and reloads type 1
     * only when ext is the Int 2. Type 4 reloads type 4, type 5 reloads types 4, 5 and 6, and type
     * 6 reloads types 4 and 6. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlerOrderEvent(event: OrderEvent<Any>) {

        if (event.type == 1) {
            if (mViewModel.fragmentType == 2) {
                mViewModel.searchStr = event.ext as String
                // isRefresh is set before requesting page 1, so the result is treated as a fresh
                // list rather than appended to the old one.
                mViewModel.isRefresh = true
                getOrderList(1)
            }
        }

        if (event.type == 2) {
            if (mViewModel.fragmentType == 3) {
                onRefresh()
            }
        }

        if (event.type == 2) {
            if (mViewModel.fragmentType == 1) {
                // The is-check smart-casts ext, so a String ext of the same event never matches
                // here.
                if (event.ext is Int && event.ext == 2) {
                    onRefresh()
                }
            }
        }

        if (event.type == 4) {
            if (mViewModel.fragmentType == 4) {
                onRefresh()
            }
        }

        if (event.type == 5) {
            if (listOf(4, 5, 6).contains(mViewModel.fragmentType)) {
                onRefresh()
            }
        }

        if (event.type == 6) {
            if (listOf(4, 6).contains(mViewModel.fragmentType)) {
                onRefresh()
            }
        }

        if (event.type == 7) {
            if (mViewModel.fragmentType == 1) {
                mViewModel.searchStr = event.ext as String
                mViewModel.isRefresh = true
                getOrderList(1)
            }
        }

    }

    override fun initView() {
        orderListAdapter = OrderListAdapter(requireContext())
        binding?.orderListContainer?.adapter = orderListAdapter
        orderListAdapter.setActionListener(this::itemActionListener)

        // Scrolling near the end triggers load-more through OnSwipeRefreshLayoutScroller.
        binding?.orderListContainer?.addOnScrollListener(OnSwipeRefreshLayoutScroller())
        // The root view is the SwipeRefreshLayout, and its isRefreshing flag is cleared in the
        // observers.
        binding?.root?.setOnRefreshListener(this)

        // Registration is tied to the view and paired with the unregister in onDestroyView, so
        // events never reach a destroyed view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // The flag is reset so the add-task button is inflated again into the empty page of the
        // next view.
        mViewModel.isHaveNullPageAddTaskButton = false
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onRefresh() {
        mViewModel.isRefresh = true
        getOrderList(1)
    }

    inner class OnSwipeRefreshLayoutScroller : OnLoadMoreListener() {

        override fun onLoading(countItem: Int, lastItem: Int) {

            // Type 5 is excluded because getToSendOrderList takes no page number. The prefix
            // increment updates the view model's page before the request, so current 1 requests
            // page 2.
            if (mViewModel.haveMore && mViewModel.fragmentType != 5) {
                mViewModel.isRefresh = false
                getOrderList(++mViewModel.current)
            }
        }
    }

    /**
     * Action codes: 1 and 2 open detection with recordType "1" or "2", 3 picks a time then
     * remarks, 4 sends, 5 asks to record again, 8 deletes after confirming, and 7 receives. Any
     * other code does nothing. Outcomes arrive through isActionSucceed or errorMessage.
     */
    fun itemActionListener(action: Int, position: Int, order: Order, view: View) {
        when (action) {
            1 -> {
                val intent = Intent(requireContext(), EnvironmentDetectionActivity::class.java)
                intent.putExtra("orderNo", order.orderNo)
                intent.putExtra("recordType", "1")
                intent.putExtra("bsType", order.bsType)
                startActivity(intent)
            }
            2 -> {
                val intent = Intent(requireContext(), EnvironmentDetectionActivity::class.java)
                intent.putExtra("orderNo", order.orderNo)
                intent.putExtra("recordType", "2")
                intent.putExtra("bsType", order.bsType)
                startActivity(intent)
            }
            3 -> {
                val calendar = Calendar.getInstance()
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                val hour = calendar[Calendar.HOUR_OF_DAY]
                val minute = calendar[Calendar.MINUTE]

                // The picker spans this year to next year. Calendar.MONTH is zero-based, so in
                // March the value 2 is passed as 3.
                TimePickerDialog(requireContext(), year, year + 1, month + 1, startDay = day, startHour = hour, startMinute = minute)
                    .show()
                    .setOnSureClickListener { time ->
                        showProgressDialog()
                        // The progress dialog shown here is dismissed by the isActionSucceed or
                        // errorMessage observer.
                        mViewModel.orderemake(order.id, timeTo_Y_M_D_H_M_TimeTwo(time))
                    }
            }
            4 -> {
                showProgressDialog("上传中...")
                mViewModel.sendRecord(order)
            }
            5 -> showRecordAgainDialog(order)
            8 -> {
                val commonTagDialog = CommonTagDialog(requireContext())
                commonTagDialog.show(null, getString(R.string.string_delete_tag), false, false)
                    .setOnSureClickListener {
                        mViewModel.deleteRecord(order.orderNo)
                    }
            }
            7 -> {

                showProgressDialog("请稍等...")
                mViewModel.receiveOrders(order.id)

            }
            else -> {
            }
        }
    }

    private fun showRecordAgainDialog(order: Order) {
        val dialog = CommonTagDialog(requireContext())
        dialog.show(
            null,
            getString(R.string.order_record_again_msg),
            false,
            false
        ).setOnSureClickListener {
            // Orders with bsType "1" go straight to recordType "1". Any other bsType lets the user
            // choose remote ("2") or native ("1").
            if (order.bsType == "1") {
                val intent = Intent(requireContext(), EnvironmentDetectionActivity::class.java)
                intent.putExtra("orderNo", order.orderNo)
                intent.putExtra("bsType", order.bsType)
                intent.putExtra("recordType", "1")
                startActivity(intent)
            } else {
                val typeDialog = RecordTypeSelectedDialog(requireContext())
                typeDialog.show(null, getString(R.string.string_please_selected_record_type))
                    .setOnRemoteRecordClickListener {
                        val intent = Intent(
                            requireContext(),
                            EnvironmentDetectionActivity::class.java
                        )
                        intent.putExtra("orderNo", order.orderNo)
                        intent.putExtra("recordType", "2")
                        intent.putExtra("bsType", order.bsType)
                        startActivity(intent)
                    }
                    .setOnNativeRecordClickListener {
                        val intent = Intent(
                            requireContext(),
                            EnvironmentDetectionActivity::class.java
                        )
                        intent.putExtra("orderNo", order.orderNo)
                        intent.putExtra("recordType", "1")
                        intent.putExtra("bsType", order.bsType)
                        startActivity(intent)
                    }
            }
        }
    }

    /**
     * Maps fragmentType to a query: 3 uses getMyOrders(99), 1 and 2 use orders(88) with the search
     * string, 4 uses getMyOrders(2), 5 uses the unpaged to-send list and 6 uses getMyOrders(3). A
     * null or other fragmentType requests nothing, so the loading view stays up.
     */
    private fun getOrderList(current: Int) {

        when (mViewModel.fragmentType) {
            3 -> mViewModel.getMyOrders(99, current)
            1 -> {
                // An empty search is turned into null before querying, so type 1 lists everything.
                if (TextUtils.isEmpty(mViewModel.searchStr)) {
                    mViewModel.searchStr = null
                }
                mViewModel.orders(88, mViewModel.searchStr, current)
            }
            2 -> {
                // For type 2 an empty string clears the list directly without a request. A null
                // searchStr still falls through to orders with null.
                if (mViewModel.searchStr?.isEmpty() == true) {
                    mViewModel.orderList.value = ArrayList()
                } else {
                    mViewModel.orders(88, mViewModel.searchStr, current)
                }

            }
            4 -> mViewModel.getMyOrders(2, current)
            5 -> mViewModel.getToSendOrderList()
            6 -> mViewModel.getMyOrders(3, current)
        }

    }

    private fun showToAppointmentNoDataView() {
        // The flag keeps the add-task button from being added twice to the same empty page when
        // the list reloads empty again.
        if (mViewModel.isHaveNullPageAddTaskButton) {
            return
        }

        // The cast requires showNoDataView to return a LinearLayout, since the button is added
        // into it.
        val container = showNoDataView(getString(R.string.string_please_add_task)) as LinearLayout

        val addTaskBinding =
            OrderLayoutAddNewTaskButtonBinding.inflate(layoutInflater, container, false).apply {
                container.addView(root)
            }

        mViewModel.isHaveNullPageAddTaskButton = true

        // Clicking the button posts an OrderEvent of type 3, which handlerOrderEvent here does not
        // react to.
        addTaskBinding.root.setOnClickListener { EventBus.getDefault().post(OrderEvent(3, "")) }
    }


    override fun onViewModelCreated() {

        observeOrderList()

        observeIsActionSucceed()

        observeErrorMessage()

    }

    private fun observeErrorMessage() {
        mViewModel.errorMessage.observe(this, Observer {
            dismissProgressDialog()
            binding?.root?.isRefreshing = false
            loadFinished()
            // The empty state appears only if the adapter holds nothing, so a failed load-more
            // keeps the items already shown.
            if (orderListAdapter.dataList.size == 0) {
                showNoDataView("暂无任务")
            }
        })
    }

    private fun observeOrderList() {

        mViewModel.orderList.observe(this, Observer { orders ->
            loadFinished()

            binding?.root?.isRefreshing = false

            // isRefresh is true for page-1 loads and false for load-more, which lets the adapter
            // tell a new list from an added page.
            orderListAdapter.setData(orders, mViewModel.isRefresh)

            if (orderListAdapter.dataList.size == 0) {
                // Only type 3 gets the add-task button on its empty page; every empty list also
                // gets the plain no-data view.
                if (mViewModel.fragmentType == 3) {
                    showToAppointmentNoDataView()
                }
                showNoDataView("暂无任务")
            }
        })
    }

    private fun observeIsActionSucceed() {
        // Besides the toast and self-refresh, success types fan out events. 1 posts type 2, which
        // reloads type 3, and from a type 2 fragment it also posts type 2 with ext 2, which
        // reloads type 1. 2 posts type 4, which reloads type 4. 4 posts type 6, which reloads
        // types 4 and 6. 3 only reloads itself.
        mViewModel.isActionSucceed.observe(this, Observer { type ->
            dismissProgressDialog()
            var tip: String? = null
            when (type) {
                1 -> {
                    tip = getString(R.string.string_add_succeed)
                    showToast(tip)
                    EventBus.getDefault().post(OrderEvent(2, ""))
                    if (mViewModel.fragmentType == 2) {
                        EventBus.getDefault().post(OrderEvent(2, 2))
                    }
                    onRefresh()
                }
                2 -> {
                    tip = getString(R.string.string_appointment_succeed)
                    showToast(tip)
                    EventBus.getDefault().post(OrderEvent(4, ""))

                    onRefresh()

                }
                3 -> {
                    tip = getString(R.string.string_send_succeed)
                    showToast(tip)

                    onRefresh()
                }
                4 -> {
                    tip = getString(R.string.string_delete_succeed)
                    showToast(tip)
                    EventBus.getDefault().post(OrderEvent(6, ""))
                    onRefresh()
                }
            }


        })
    }

    companion object {
        /**
         * fragmentType is stored in the arguments so initData can read it back after the fragment
         * is recreated.
         */
        fun newInstance(fragmentType: Int): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putInt("fragmentType", fragmentType)
            fragment.arguments = bundle
            return fragment
        }
    }

}
