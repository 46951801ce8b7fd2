/*
 * Pages a list of words to be signed into a RecyclerView of signature pads, showing `size` words
 * per page. setData stores the whole list, and setCurrentPage copies one page's slice into
 * currentWordList. Every RecyclerView callback reads only that slice, so setCurrentPage must run
 * after setData before any rows appear. Each pad writes its state back into the shared
 * CopySignWord (ifSigned, bigMap), which lets a rebind restore a drawn signature and lets
 * isAllSigned tell padSignListener whether the visible page is complete. With recordType "2" the
 * pads are shown read-only.
 */
package com.elretix.record.order.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elretix.record.base.widget.signature.SignaturePad
import com.elretix.record.databinding.OrderItemCopySignPadBinding
import com.elretix.record.order.entity.CopySignWord

class CopySignAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * getTotalPage recomputes and overwrites this on every call, so a value from setTotalPage
     * lasts only until then.
     */
    private var totalPage: Int = 0

    // 签名列表
    private val wordList: ArrayList<CopySignWord> = ArrayList()

    // 当前页显示的签名列表
    val currentWordList = ArrayList<CopySignWord>()
    private var recordType = "1"

    var page: Int = 1
    // 每页签名数
    private var size: Int = 4

    // 是否所有以显示内容都已签名
    private var padSignListener: ((Boolean) -> Unit)? = null

    fun setPadSignListener(listener: (Boolean) -> Unit) {
        padSignListener = listener
    }

    fun setRecordType(recordType: String) {
        this.recordType = recordType
    }

    fun getData(): ArrayList<CopySignWord> {
        return wordList
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<CopySignWord>, size: Int) {
        wordList.clear()
        this.size = size
        wordList.addAll(list)
        // Only currentWordList drives the rows, so this refresh still shows the old page slice
        // until setCurrentPage rebuilds it.
        notifyDataSetChanged()
    }

    private fun getCurrentPageList() {
        // begin and end are inclusive indices; for example, page 2 with size 4 and 6 words gives
        // begin 4, and since 7 exceeds the last index 5, end is 5 and the page holds words 4 and
        // 5.
        val begin = (page - 1) * size
        val end = (if ((page * size-1) > (wordList.size-1)) wordList.size else page * size) -1
        currentWordList.clear()
        for (i in begin..end) {
            currentWordList.add(wordList[i])
        }
    }

    private fun setItem(holder: ItemViewHolder) {
        // The position comes from the holder, not the bind argument, and it indexes
        // currentWordList rather than wordList.
        val position = holder.layoutPosition
        val itemData = currentWordList[position]
        holder.viewBinding.tvText.text = itemData.word
        holder.viewBinding.clear.setOnClickListener {
            onClearClick(holder, itemData, it)
        }
        // 清除画板 (the listener of the word this holder showed before must not hear it)
        holder.viewBinding.signPad.setOnSignedListener(null)
        holder.viewBinding.signPad.clear()
        // Redraws a signature saved by onSigned, so a pad recycled back onto this word shows it
        // again.
        itemData.bigMap?.let {
            holder.viewBinding.signPad.setSignatureBitmap(it)
        }
        if(recordType=="2") holder.viewBinding.signPad.isEnabled=false
        holder.viewBinding.signPad.setOnSignedListener(object : SignaturePad.SignaturePadListener {

            override fun onStartSigning() {}

            override fun onClear() {
                itemData.ifSigned = !holder.viewBinding.signPad.isEmpty
                // 只有在签字状态显示删除按钮
                if(recordType=="1") holder.viewBinding.clear.visibility =  if(itemData.ifSigned == true)  View.VISIBLE else  View.GONE
                // 监听所有签名信息是否已经完成
                padSignListener?.invoke(isAllSigned())
            }

            override fun onSigned() {
                itemData.ifSigned = !holder.viewBinding.signPad.isEmpty
                if (itemData.ifSigned == true){
                    // The bitmap is stored only when something is drawn, so an empty pad leaves
                    // any earlier saved bitmap in place.
                    itemData.bigMap = holder.viewBinding.signPad.signatureBitmap
                }
                // 只有在签字状态显示删除按钮
                if(recordType=="1") holder.viewBinding.clear.visibility = if(itemData.ifSigned == true) View.VISIBLE else View.GONE
                // 监听所有签名信息是否已经完成
                padSignListener?.invoke(isAllSigned())
            }
        })
    }

    private fun onClearClick(holder: ItemViewHolder, itemData:CopySignWord, view: View) {
        holder.viewBinding.signPad.clear()
        // Dropping the bitmap stops setItem from redrawing the erased signature on the next bind.
        itemData.bigMap = null
    }

    /**
     * 获取总页数
     */
    fun getTotalPage() : Int{
        // Ceiling division: 6 words with size 4 gives 6/4 = 1, plus 1 for the remainder 2, so 2
        // pages; 8 words gives exactly 2.
        totalPage = wordList.size / size
        if (wordList.size % size > 0) {
            totalPage++
        }
        return totalPage
    }

    /**
     * Only the visible page is checked; a word whose ifSigned is null is not counted as unsigned,
     * and an empty page yields true.
     */
    fun isAllSigned(): Boolean {
        for (signWord: CopySignWord in currentWordList) {
            if (signWord.ifSigned == false) {
               return false
            }
        }
        return true
    }


    class ItemViewHolder(var viewBinding: OrderItemCopySignPadBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun getItemCount(): Int {
        return currentWordList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        setItem(holder as ItemViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OrderItemCopySignPadBinding.inflate(layoutInflater, parent, false)
        return ItemViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun nextPage() {
        // getTotalPage recomputes from wordList, so the last page is the limit and calls past it
        // do nothing.
        if (page < getTotalPage()) {
            setCurrentPage(page + 1)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun previousPage() {
        if (page > 1) {
            setCurrentPage(page - 1)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCurrentPage(page: Int) {
        this.page = page
        getCurrentPageList()
        notifyDataSetChanged()
    }

    fun setTotalPage(totalPage: Int) {
        this.totalPage = totalPage
    }
}
