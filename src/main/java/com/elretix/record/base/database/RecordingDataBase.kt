/*
 * Room database holding the Order table. getInstance builds a single instance in a file named
 * recording.db on first call and returns it after that. Double-checked locking lets concurrent
 * first callers share one build.
 */
package com.elretix.record.base.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.elretix.record.App
import com.elretix.record.order.dao.OrderDao
import com.elretix.record.order.entity.Order

/**
 * 本地数据库：保存待发送的双录订单
 */
@Database(entities = [Order::class], version = 1, exportSchema = false)
abstract class RecordingDataBase : RoomDatabase() {

    abstract fun orderDao(): OrderDao

    companion object {
        /**
         * Volatile, so a thread that skips the lock sees a fully published instance.
         */
        @Volatile
        private var instance: RecordingDataBase? = null

        @JvmStatic
        fun getInstance(): RecordingDataBase? {
            if (instance == null) {
                synchronized(RecordingDataBase::class.java) {
                    if (instance == null) {
                        // Uses App.appContext, so call this only after App.onCreate has run.
                        instance = Room.databaseBuilder(App.appContext, RecordingDataBase::class.java, "recording.db").build()
                    }
                }
            }
            return instance
        }
    }
}
