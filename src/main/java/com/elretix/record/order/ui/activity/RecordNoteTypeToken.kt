package com.elretix.record.order.ui.activity

import com.google.gson.reflect.TypeToken
import com.elretix.record.order.entity.RecordNote

/**
 * Subclassing keeps RecordNote as a concrete type argument of TypeToken.
 */
class RecordNoteTypeToken : TypeToken<RecordNote>()
