package com.elretix.record.order.ui.activity

import com.elretix.record.order.entity.RecordNote

/**
 * Subclassing keeps RecordNote as a concrete type argument of v0.a_2.
 */
class OrderEventTypeToken : v0.a_2<RecordNote>()
