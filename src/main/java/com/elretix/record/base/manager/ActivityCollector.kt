/*
 * Keeps weak references to open activities, so finishAll can finish each one still alive and then
 * empty the list.
 */
package com.elretix.record.base.manager

import android.app.Activity
import java.lang.ref.WeakReference

object ActivityCollector {
    private val activities = ArrayList<WeakReference<Activity>?>()

    fun add(activity: WeakReference<Activity>?) {
        activities.add(activity)
    }

    fun remove(activity: WeakReference<Activity>?) {
        activities.remove(activity)
    }

    fun finishAll() {
        // Loops over a copy, so add or remove calls made meanwhile cannot break the iteration.
        for (activity in activities.toList()) {
            activity?.get()?.let { if (!it.isFinishing) it.finish() }
        }
        activities.clear()
    }
}
