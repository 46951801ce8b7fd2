/*
 * Shows one video tile per Customer, binding the first row to the local camera preview and each
 * later row to that customer's remote stream through TRTCManager. setData fills roleList and
 * redraws everything, onBindViewHolder passes each holder to setItem, and getHolder and
 * getDataList read that same list.
 */
package com.elretix.record.order.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elretix.record.R
import com.elretix.record.databinding.OrderItemVideoViewBinding
import com.elretix.record.order.entity.Customer
import com.elretix.record.order.manager.TRTCManager

class RecordRoomVideoViewContainerAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Index 0 is always drawn as the local user, so callers must put that customer first.
     */
    var roleList = arrayListOf<Customer>()

    class ItemViewHolder(binding: OrderItemVideoViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var binding: OrderItemVideoViewBinding = binding
    }

    private fun setItem(holder: ItemViewHolder) {
        // Reads the customer at the holder's layout position; position 0 gets the local preview
        // and main badge, any other position gets the remote view for that customer's id.
        roleList[holder.layoutPosition].let {
            if (holder.layoutPosition == 0) {
                TRTCManager.instance?.startLocalPreview(holder.binding.mainVideoView)
                holder.binding.tvRole.setBackgroundResource(R.drawable.order_shape_circle_main)
                holder.binding.tvRole.text = it.userTypeName
            } else {
                holder.binding.tvRole.setBackgroundResource(R.drawable.order_shape_circle)
                holder.binding.tvRole.text = it.userTypeName
                TRTCManager.instance?.startRemoteView(
                    it.id,
                    holder.binding.mainVideoView,
                    1
                )
            }


            // Hidden with GONE when the address is null or empty, so the row takes no space.
            holder.binding.address.let { address ->
                if (!TextUtils.isEmpty(it.address)) {
                    address.visibility = View.VISIBLE
                    address.text = it.address
                } else {
                    address.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Returns the first customer whose userType is "2", or null if none matches or the list is
     * empty.
     */
    fun getHolder(): Customer? {
        roleList.forEach {
            if (it.userType == "2") {
                return it
            }
        }
        return null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<Customer>, isRefresh: Boolean = true) {
        if (isRefresh) {
            roleList.clear()
        }
        list.forEach {
            if (!roleList.contains(it)) {
                roleList.add(it)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy, so edits by the caller show up after the next notify.
     */
    fun getDataList(): ArrayList<Customer> {
        return roleList
    }

    override fun getItemCount(): Int {
        return roleList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        setItem(holder as ItemViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OrderItemVideoViewBinding.inflate(layoutInflater, parent, false)
        return ItemViewHolder(binding)
    }
}
