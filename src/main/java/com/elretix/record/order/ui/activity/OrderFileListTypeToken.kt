package com.elretix.record.order.ui.activity

import com.google.gson.reflect.TypeToken
import com.elretix.record.order.entity.OrderFile

import java.util.ArrayList

/**
 * Subclassing keeps ArrayList<OrderFile> as a concrete type argument of TypeToken.
 */
class OrderFileListTypeToken : TypeToken<ArrayList<OrderFile>>()
