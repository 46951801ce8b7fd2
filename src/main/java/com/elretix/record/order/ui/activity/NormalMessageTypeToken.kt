package com.elretix.record.order.ui.activity

import com.elretix.record.order.entity.OrderFile

import java.util.ArrayList

/**
 * Subclassing keeps ArrayList<OrderFile> as a concrete type argument of v0.a_2.
 */
class NormalMessageTypeToken : v0.a_2<ArrayList<OrderFile>>()
