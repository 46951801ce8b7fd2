/*
 * Extension on a nullable UpFetchModule that returns a new BaseUpFetchModule for the given
 * adapter.
 */
package adapter.extensions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseUpFetchModule
import com.chad.library.adapter.base.module.UpFetchModule

/**
 * The receiver is never read, so a null receiver works, and each call builds a new module.
 */
fun UpFetchModule?.createUpFetchModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseUpFetchModule {
    return BaseUpFetchModule(baseQuickAdapter)
}
