package com.elretix.record.main.provider

import androidx.core.content.FileProvider

/**
 * @ClassName RecordFileProvider
 * @Description fileprovider父类为androidx-core
 */
class RecordFileProvider : FileProvider()
