package com.elretix.record.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elretix.record.R
import com.elretix.record.user.entity.CommonQuestion

class CommonQuestionAdapter : BaseQuickAdapter<CommonQuestion, BaseViewHolder>(R.layout.user_adapter_common_question_item) {
    override fun convert(holder: BaseViewHolder, item: CommonQuestion) {
        // The leading zero is always added: position 0 shows "01", position 9 shows "010".
        holder.setText(R.id.tv_common_question_item_index,"0${holder.bindingAdapterPosition+1}")
            .setText(R.id.tv_common_question_item_title,item.title)
            .setText(R.id.tv_common_question_item_content,item.content)
    }
}
