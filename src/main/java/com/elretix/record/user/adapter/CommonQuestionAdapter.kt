/*
 * Binds each common question to a list row, showing a numbered index, the title and the content.
 */
package com.elretix.record.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elretix.record.R
import com.elretix.record.user.entity.CommonQuestion

class CommonQuestionAdapter : BaseQuickAdapter<CommonQuestion, BaseViewHolder>(R.layout.item_user_common_question) {
    override fun convert(holder: BaseViewHolder, item: CommonQuestion) {
        // The index is the 1-based position with a fixed 0 prefix, so position 0 shows 01 and
        // position 9 shows 010.
        holder.setText(R.id.tvQuestionIndex,"0${holder.bindingAdapterPosition+1}")
            .setText(R.id.tvQuestionTitle,item.title)
            .setText(R.id.tvQuestionContent,item.content)
    }
}
