/*
 * Extension on a nullable LoadMoreModule that returns a new BaseLoadMoreModule for the given
 * adapter.
 */
package adapter.extensions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * The receiver is never read, so a null receiver works, and each call builds a new module.
 */
fun LoadMoreModule?.createLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
    return BaseLoadMoreModule(baseQuickAdapter)
}
