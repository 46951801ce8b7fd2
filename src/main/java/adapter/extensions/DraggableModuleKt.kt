/*
 * Extension on a nullable DraggableModule that returns a new BaseDraggableModule for the given
 * adapter.
 */
package adapter.extensions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule

/**
 * The receiver is never read, so a null receiver works, and each call builds a new module.
 */
fun DraggableModule?.createDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
    return BaseDraggableModule(baseQuickAdapter)
}
