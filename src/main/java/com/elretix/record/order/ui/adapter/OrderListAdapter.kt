/*
 * Renders a RecyclerView list of Order records as cards whose details and action buttons depend on
 * a mode number set through setFragmentType. The host supplies rows through setData and a callback
 * through setActionListener. onCreateViewHolder inflates one card binding, and onBindViewHolder
 * passes it to setViewHolder, which fills the shared title, order number and name rows and then
 * picks one mode-specific setup method. Each setup method inflates its button block once per
 * holder and wires its clicks to a companion dispatch function. Every dispatch function reports an
 * action code, the row's current layout position, the Order and the clicked view to the single
 * stored listener.
 */
package com.elretix.record.order.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elretix.record.R
import com.elretix.record.base.utils.PreferenceManager
import com.elretix.record.base.utils.setSingleClickListener
import com.elretix.record.base.utils.timeTo_Y_M_D_H_M_Time
import com.elretix.record.databinding.OrderItemOrderListBinding
import com.elretix.record.order.entity.Order

class OrderListAdapter(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Exposed only as a read-only reference, and setData is the only method here that changes its
     * contents.
     */
    var dataList = arrayListOf<Order>()
        private set
    /**
     * Null until setFragmentType runs. While it is null or outside 1 to 6, rows get only the
     * shared text and no buttons are set up.
     */
    private var fragmentType: Int? = null
    /**
     * Receives the action code (1 to 8), the row position at click time, the clicked Order and the
     * clicked view. While unset, every button click is ignored.
     */
    private var actionListener: ((type: Int, index: Int, data: Order, view: View) -> Unit)? = null

    /**
     * Caches the views returned by inflating the card's optional button blocks, so a recycled
     * holder reuses them on later binds instead of inflating the block again.
     */
    class ItemViewHolder(var viewBinding: OrderItemOrderListBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        var toSendButton: View? = null
        var toRecordButton: View? = null
        var rightButton: View? = null
        var rectificationReason: View? = null
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * With isRefresh true the rows are replaced. With false the new rows are appended, so 10
     * existing rows plus a list of 3 gives getItemCount 13. Either way the whole list is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<Order>, isRefresh: Boolean = true) {
        if (isRefresh) {
            dataList.clear()
        }
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Changing the mode rebinds every visible row, because each row's text and buttons are chosen
     * from this value.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setFragmentType(type: Int) {
        fragmentType = type
        notifyDataSetChanged()
    }

    fun setActionListener(listener: (type: Int, index: Int, data: Order, view: View) -> Unit) {
        this.actionListener = listener
    }

    /**
     * Every holder comes from onCreateViewHolder as an ItemViewHolder, and this cast relies on
     * that.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        setViewHolder(holder as ItemViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OrderItemOrderListBinding.inflate(layoutInflater, parent, false)
        return ItemViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    private fun setViewHolder(holder: ItemViewHolder) {
        // Reads the row through the holder's layoutPosition, and the position parameter of
        // onBindViewHolder is not passed on.
        val item = dataList[holder.layoutPosition]
        holder.viewBinding.tvTitle.text = item.productName
        holder.viewBinding.tvOrderNum.text = "订单号：${item.orderNo}"
        // Mode 5 takes names from the flat holdersName and insuresName fields. Other modes take
        // the name of the first entry in the holders and insures lists. A null field or empty list
        // leaves that row's text empty.
        if (fragmentType == 5) {
            holder.viewBinding.tvPolicyHolder.text =
                if (item.holdersName == null) "" else "投保人：${item.holdersName}"
            holder.viewBinding.tvInsuredPerson.text =
                if (item.insuresName == null) "" else "被保人：${item.insuresName}"
        } else {

            holder.viewBinding.tvPolicyHolder.text =
                if (item.holders != null && item.holders?.size!! > 0) "投保人：${item.holders!![0].name}" else ""
            holder.viewBinding.tvInsuredPerson.text =
                if (item.insures != null && item.insures?.size!! > 0) "被保人：${item.insures!![0].name}" else ""
        }
        // Modes 1 and 2 share the receive layout. Mode 3 is appointment, 4 is recording, 5 is
        // sending and 6 is rectification.
        when (fragmentType) {
            1, 2 -> {
                setToReceive(holder, item)
            }

            3 -> {
                setToAppointmentView(holder, item)
            }

            4 -> {
                setToRecordView(holder, item)
            }

            5 -> {
                setToSend(holder, item)
            }

            6 -> {
                setToRectification(holder, item)
            }
        }
    }

    //待派出
    @SuppressLint("SetTextI18n")
    private fun setToSend(holder: ItemViewHolder, item: Order) {
        holder.viewBinding.tvOrderTime.text = "出单时间：${timeTo_Y_M_D_H_M_Time(item.createTime)}"
        // A recordType of "3" shows the on-site label, and any other value, including null, shows
        // the remote label.
        holder.viewBinding.tvRecordType.text =
            "录制类型：${if (item.recordType == "3") "现场录制" else "远程录制"}"

        // Inflates the sending button block only on the first bind of this holder, and later binds
        // reuse the cached view.
        if (holder.toSendButton == null) {
            holder.toSendButton = holder.viewBinding.toSendButton.inflate()
        }
        holder.viewBinding.ivDelete.visibility = View.VISIBLE
        // Clicks map to action codes as follows: the delete icon sends 8, scan video sends 6,
        // re-recording sends 5 and send sends 4.
        holder.viewBinding.ivDelete.setOnClickListener {
            dispatchAction8(this, holder, item, it)
        }
        holder.toSendButton?.findViewById<TextView>(R.id.tv_scan_video)?.setOnClickListener {
            dispatchAction6(this, holder, item, it)
        }
        holder.toSendButton?.findViewById<TextView>(R.id.tv_re_recording)?.setOnClickListener {
            dispatchAction5(this, holder, item, it)
        }
        holder.toSendButton?.findViewById<TextView>(R.id.tv_sending)?.setOnClickListener {
            dispatchAction4(this, holder, item, it)
        }
    }

    //待整改
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    private fun setToRectification(holder: ItemViewHolder, item: Order) {
        // A null flag is stored as false, so the row starts collapsed and the later non-null
        // assertions hold.
        if (item.isReasonExpand == null) {
            item.isReasonExpand = false
        }
        holder.viewBinding.tvOrderTime.text = "出单时间：${timeTo_Y_M_D_H_M_Time(item.createTime)}"
        if (holder.toRecordButton == null) {
            holder.toRecordButton = holder.viewBinding.toRecordButton.inflate()
        }
        if (holder.rectificationReason == null) {
            holder.rectificationReason = holder.viewBinding.rectificationReason.inflate()
        }
        // The whole reason block is hidden when rectMsg is null or empty. Otherwise only the
        // message line follows the expand flag.
        holder.rectificationReason?.visibility =
            if (TextUtils.isEmpty(item.rectMsg)) View.GONE else View.VISIBLE
        holder.rectificationReason?.findViewById<TextView>(R.id.tv_rectification_reason)?.apply {
            text = item.rectMsg
            visibility = if (item.isReasonExpand!!) View.VISIBLE else View.GONE
        }
        holder.rectificationReason?.findViewById<TextView>(R.id.tv_expand_or_un_expand)?.apply {
            text = if (item.isReasonExpand!!) "收起" else "展开"
            val drawable = context.resources.getDrawable(
                if (item.isReasonExpand!!) R.mipmap.icon_base_up else R.mipmap.icon_base_down,
                null
            )
            // setCompoundDrawables draws using the drawable's own bounds, so those bounds are set
            // from its minimum size first. Without this the arrow icon would have no size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            setCompoundDrawables(null, null, drawable, null)
            // Flips the flag stored on the Order itself, then rebinds only this row. That rerun of
            // this method updates the message visibility, the label and the arrow from the new
            // value.
            setOnClickListener {
                item.isReasonExpand = !item.isReasonExpand!!
                notifyItemChanged(holder.layoutPosition)
            }
        }
        // Rectification mode reports the same codes 1 and 2 as recording mode, through
        // dispatchAction1Record and dispatchAction2Rectify.
        holder.toRecordButton?.findViewById<TextView>(R.id.tv_live_record)?.setOnClickListener {
            dispatchAction1Record(this, holder, item, it)
        }
        holder.toRecordButton?.findViewById<TextView>(R.id.tv_remote_record)?.apply {
            // The remote button is hidden when the stored mobile matches one of the three listed
            // numbers or when bsType is "1". Otherwise it is shown.
            visibility =
                if (arrayListOf("16666666666", "17777777777", "18888888888").contains(PreferenceManager.mobile) || item.bsType == "1") View.GONE else View.VISIBLE
            setOnClickListener {
                dispatchAction2Rectify(this@OrderListAdapter, holder, item, it)
            }
        }
    }

    //待录制
    @SuppressLint("SetTextI18n")
    private fun setToRecordView(holder: ItemViewHolder, item: Order) {
        // Recording mode shows the value of the remake field under the appointment-time label, and
        // hides the record type and file size rows.
        holder.viewBinding.tvOrderTime.text = "预约时间：${timeTo_Y_M_D_H_M_Time(item.remake)}"
        holder.viewBinding.tvRecordType.visibility = View.GONE
        holder.viewBinding.tvFileSize.visibility = View.GONE
        if (holder.toRecordButton == null) {
            holder.toRecordButton = holder.viewBinding.toRecordButton.inflate()
        }
        holder.toRecordButton?.findViewById<TextView>(R.id.tv_live_record)?.setOnClickListener {
            dispatchAction1(this, holder, item, it)
        }
        holder.toRecordButton?.findViewById<TextView>(R.id.tv_remote_record)?.apply {
            visibility =
                if (arrayListOf("16666666666", "17777777777", "18888888888").contains(PreferenceManager.mobile) || item.bsType == "1") View.GONE else View.VISIBLE
            setOnClickListener {
                dispatchAction2(this@OrderListAdapter, holder, item, it)
            }
        }
    }

    //待预约
    @SuppressLint("SetTextI18n")
    private fun setToAppointmentView(holder: ItemViewHolder, item: Order) {
        holder.viewBinding.tvOrderTime.text = "出单时间：${timeTo_Y_M_D_H_M_Time(item.createTime)}"
        holder.viewBinding.tvRecordType.visibility = View.GONE
        holder.viewBinding.tvFileSize.visibility = View.GONE
        if (holder.rightButton == null) {
            holder.rightButton = holder.viewBinding.rightButton.inflate()
        }
        // The appointment button registers through setSingleClickListener and reports code 3,
        // whereas the other buttons in this adapter use setOnClickListener.
        holder.rightButton?.findViewById<Button>(R.id.button)?.apply {
            text = "预约\n时间"
            setSingleClickListener {
                dispatchAction3(this@OrderListAdapter, holder, item, it)
            }
        }
    }

    //待接收
    @SuppressLint("SetTextI18n")
    private fun setToReceive(holder: ItemViewHolder, item: Order) {
        holder.viewBinding.tvOrderTime.text = "出单时间：${timeTo_Y_M_D_H_M_Time(item.createTime)}"
        if (holder.rightButton == null) {
            holder.rightButton = holder.viewBinding.rightButton.inflate()
        }
        holder.rightButton?.findViewById<Button>(R.id.button)?.apply {
            // The join-task button reports action code 7 for modes 1 and 2 alike.
            text = "加入\n任务"
            setOnClickListener {
                dispatchAction7(this@OrderListAdapter, holder, item, it)
            }
        }
    }

    /**
     * The dispatch functions differ only in the action code they pass. The index is the holder's
     * layout position when the click happens, not when the row was bound.
     */
    companion object {

        /**
         * @desc 点击操作事件分发
         * @param adapter  adapter对象
         * @param holder 被点击条目的ViewHolder
         * @param data 点击数据
         * @param view 被点击的View
         */
        fun dispatchAction1(
            adapter: OrderListAdapter,
            holder: ItemViewHolder,
            data: Order, view: View
        ) {
            adapter.actionListener?.invoke(1, holder.layoutPosition, data, view)
        }

        fun dispatchAction2(
            adapter: OrderListAdapter,
            holder: ItemViewHolder,
            data: Order, view: View
        ) {
            adapter.actionListener?.invoke(2, holder.layoutPosition, data, view)
        }
        fun dispatchAction3(
            adapter: OrderListAdapter,
            holder: ItemViewHolder,
            data: Order, view: View
        ) {
            adapter.actionListener?.invoke(3, holder.layoutPosition, data, view)
        }
        fun dispatchAction4(
            adapter: OrderListAdapter,
            holder: ItemViewHolder,
            data: Order, view: View
        ) {
            adapter.actionListener?.invoke(4, holder.layoutPosition, data, view)
        }
        fun dispatchAction5(
            adapter: OrderListAdapter,
            holder: ItemViewHolder,
            data: Order, view: View
        ) {
            adapter.actionListener?.invoke(5, holder.layoutPosition, data, view)
        }
        fun dispatchAction6(
            adapter: OrderListAdapter,
            holder: ItemViewHolder,
            data: Order, view: View
        ) {
            adapter.actionListener?.invoke(6, holder.layoutPosition, data, view)
        }
        fun dispatchAction7(
            adapter: OrderListAdapter,
            holder: ItemViewHolder,
            data: Order, view: View
        ) {
            adapter.actionListener?.invoke(7, holder.layoutPosition, data, view)
        }

        fun dispatchAction8(
            adapter: OrderListAdapter,
            holder: ItemViewHolder,
            data: Order, view: View
        ) {
            adapter.actionListener?.invoke(8, holder.layoutPosition, data, view)
        }

        /**
         * Sends code 1, the same code as dispatchAction1, so the listener cannot tell the two
         * apart by code alone.
         */
        fun dispatchAction1Record(
            adapter: OrderListAdapter,
            holder: ItemViewHolder,
            data: Order, view: View
        ) {
            adapter.actionListener?.invoke(1, holder.layoutPosition, data, view)
        }
        /**
         * Sends code 2, the same code as dispatchAction2, so the mode must come from elsewhere to
         * tell them apart.
         */
        fun dispatchAction2Rectify(
            adapter: OrderListAdapter,
            holder: ItemViewHolder,
            data: Order, view: View
        ) {
            adapter.actionListener?.invoke(2, holder.layoutPosition, data, view)
        }
    }
}
