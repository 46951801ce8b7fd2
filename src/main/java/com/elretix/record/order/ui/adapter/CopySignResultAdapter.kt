/*
 * Shows each finished signature in a RecyclerView. A word whose bitmap is still in memory shows
 * that bitmap directly, and any other word has its signPath loaded into the ImageView through
 * Coil. setData replaces the whole list and redraws every row.
 */
package com.elretix.record.order.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.elretix.record.databinding.OrderItemCopySignPadResultBinding
import com.elretix.record.order.entity.CopySignWord

class CopySignResultAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)

    // 签名列表
    private val wordList: ArrayList<CopySignWord> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<CopySignWord>) {
        wordList.clear()
        wordList.addAll(list)
        notifyDataSetChanged()
    }

    private fun setItem(holder: ItemViewHolder) {
        // The position comes from the holder and indexes wordList directly, with no paging.
        val position = holder.layoutPosition
        val itemData = wordList[position]

        itemData.bigMap?.let {
            holder.viewBinding.image.setImageBitmap(it)
        }
        // This runs only when no bitmap is held; the request targets the row's ImageView, so Coil
        // places the image there once loading finishes.
        if(itemData.bigMap == null) {
            val image = holder.viewBinding.image
            Coil.imageLoader(image.context)
                .enqueue(ImageRequest.Builder(image.context).data(itemData.signPath).target(image).build())
        }
    }


    class ItemViewHolder(var viewBinding: OrderItemCopySignPadResultBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun getItemCount(): Int {
        return wordList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        setItem(holder as ItemViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OrderItemCopySignPadResultBinding.inflate(layoutInflater, parent, false)
        return ItemViewHolder(binding)
    }
}
