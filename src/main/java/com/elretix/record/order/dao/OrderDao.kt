/*
 * Room access to the Order table: read every row, insert with replace on conflict, and delete by
 * orderNo.
 */
package com.elretix.record.order.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elretix.record.order.entity.Order

/**
 * 订单表
 */
@Dao
interface OrderDao {

    /**
     * The backticks are needed because Order is an SQL keyword.
     */
    @Query("select * from `Order`")
    fun getToSendOrderListFromDB(): List<Order>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(order: Order?)

    @Query("delete from `Order` where orderNo = :orderNo ")
    fun deleteByOrderNo(orderNo: String)
}
