/*
 * Creates and manages files under recorder/file, recorder/image and recorder/video in the app's
 * external files directory, converts between files and Base64, saves bitmaps, reads and writes
 * text, and reports storage size. The create helpers make the folder first and return a File path
 * without creating the file itself, so callers write to it, as saveBitMap does with
 * createImageFile. The PDF helpers search recorder/file by a substring of the file name.
 */
package com.elretix.record.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.util.Base64

import androidx.core.content.FileProvider

import com.elretix.record.App

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

fun base64ToFile(base64Str: String?, path: String?): Boolean {
    // Only file errors are caught below, so malformed Base64 throws IllegalArgumentException from
    // decode out to the caller.
    var data: ByteArray = Base64.decode(base64Str, Base64.NO_WRAP)
    for (i in 0 until data.size) {
        if (data[i] < 0) {
            //调整异常数据
            data[i] = (data[i] + 256).toByte()
        }
    }
    //生成本地文件
    var os: OutputStream? = null
    // Returns true only after write, flush and close all succeed; a path that cannot be opened or
    // written yields false.
    try {
        os = FileOutputStream(path)
        os.write(data)
        os.flush()
        os.close()
        return true
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        // Closes the file when the write or flush failed; after a close above this does nothing.
        os?.close()
    }
    return false
}


fun createFile(name: String): File {
    // If no external files directory is available, the template writes null as text and the path
    // becomes the relative null/recorder/file.
    var file =
        File("${App.appContext.getExternalFilesDir(null)?.absolutePath}${File.separator}recorder${File.separator}file")
    // mkdirs also creates the recorder parent; its result is not checked here.
    if (!file.exists()) file.mkdirs()
    return File(
        "${App.appContext.getExternalFilesDir(null)?.absolutePath}${File.separator}recorder${File.separator}file",
        name
    )
}

fun getUriForFile(context: Context, file: File): Uri? {
    var fileUri: Uri? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        fileUri =
            FileProvider.getUriForFile(
                context.applicationContext,
                "com.zh.xapp.fileProvider",
                file
            )
    } else {
        fileUri = Uri.fromFile(file)
    }
    return fileUri
}

/**
 *  创建图片文件
 * @return
 */
fun createImageFile(): File {
    val file =
        File("${App.appContext.getExternalFilesDir(null)?.absolutePath}${File.separator}recorder${File.separator}image")
    // The name below is the current time in milliseconds, so two calls within one millisecond
    // return the same path.
    if (!file.exists()) file.mkdirs()
    return File(
        "${App.appContext.getExternalFilesDir(null)?.absolutePath}${File.separator}recorder${File.separator}image",
        "${System.currentTimeMillis()}.jpg"
    )
}

/**
 *  创建视频文件
 * @return
 */
fun createVideoFile(): File {
    var file =
        File("${App.appContext.getExternalFilesDir(null)?.absolutePath}${File.separator}recorder${File.separator}video")
    if (!file.exists()) file.mkdirs()
    return File(
        "${App.appContext.getExternalFilesDir(null)?.absolutePath}${File.separator}recorder${File.separator}video",
        "${System.currentTimeMillis()}.mp4"
    )
}


fun saveBitMap(
    bitmap: Bitmap,
    format: Bitmap.CompressFormat? = Bitmap.CompressFormat.JPEG,
    isNeedMirror: Boolean? = false
): File {
    var image = createImageFile()
    try {
        val fileOutputStream = FileOutputStream(image)
        // postScale(-1, 1) flips the image left to right; the copy shadows the parameter, so only
        // the mirrored bitmap is compressed.
        if (isNeedMirror == true) {
            val matrix = Matrix()
            matrix.postScale(-1f, 1f)
            val bitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.compress(format, 100, fileOutputStream)
        } else {
            // Quality 100 is the highest JPEG setting; PNG ignores the quality value.
            bitmap.compress(format, 100, fileOutputStream)
        }
        fileOutputStream.flush()
        fileOutputStream.close()
    } catch (e: Exception) {
        // The error is swallowed and the file is still returned, so it may be empty or partial.
        e.toString()
    }

    return image
}


/**
 * 根据图片获取Base64
 * @param   path 图片地址
 * @return
 */
fun fileToBase64(path: String?): String? {
    // A null or empty path gives null, as does any read error below.
    if (TextUtils.isEmpty(path)) return null
    var imgstr: String? = null
    var input: FileInputStream? = null
    try {
        input = FileInputStream(path)
        val byteArray = ByteArray(input.available())
        input.read(byteArray)
        // Without NO_WRAP the output has a line break after every 76 characters.
        imgstr = Base64.encodeToString(byteArray, Base64.NO_CLOSE)
    } catch (ioe: Exception) {
        ioe.printStackTrace()
    } finally {
        try {
            input?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return imgstr
}

/**
 * 读取文件内容
 * @param filePath 文件路径
 * @return 文件内容
 * @throws IOException 异常
 */
@Throws(IOException::class)
fun readFileContent(filePath: File): String {
    // Reads in 1024-byte chunks, and toString() decodes the bytes with the platform default
    // charset. A read error ends the loop and returns what was read so far; the file is closed
    // either way.
    val fis = FileInputStream(filePath)
    val baos = ByteArrayOutputStream()
    val buf = ByteArray(1024)
    var len: Int
    try {
        while (fis.read(buf).also { len = it } != -1) {
            baos.write(buf, 0, len)
        }
    } catch (e: Exception) {
    } finally {
        fis.close()
        baos.close()
    }
    return baos.toString()
}

/**
 * 保存文件内容
 * @param filePath 文件路径
 * @param content 文件内容
 * @throws IOException 异常
 */
@Throws(IOException::class)
fun saveFileContent(filePath: File, content: String) {
    // Opening truncates any existing file, and a failure to open is thrown to the caller; write
    // errors after opening are swallowed. toByteArray encodes as UTF-8.
    val fos = FileOutputStream(filePath)
    try {
        fos.write(content.toByteArray())
        fos.close()
    } catch (e: Exception) {
        fos.close()
    }
}


/**
 * Deletes only the first file in listing order whose name contains name, so an empty name matches
 * any file; the result is null on every path, including when the folder cannot be listed.
 */
fun deletePdfFile(name: String): File? {
    var file =
        File("${App.appContext.getExternalFilesDir(null)?.absolutePath}${File.separator}recorder${File.separator}file")
    if (!file.exists()) file.mkdirs()
    val files = file.listFiles()
    if (null == files) return null
    for (tempFile in files) {
        if (tempFile.name.contains(name)) {
            tempFile.delete()
            return null
        }
    }
    return null
}


/**
 * Same steps as deletePdfFile: removes the first file whose name contains name and returns null on
 * every path.
 */
fun isNeedDownLoadPdfFile(name: String): File? {
    var file =
        File("${App.appContext.getExternalFilesDir(null)?.absolutePath}${File.separator}recorder${File.separator}file")
    if (!file.exists()) file.mkdirs()
    val files = file.listFiles()
    if (null == files) return null
    for (tempFile in files) {
        if (tempFile.name.contains(name)) {
            tempFile.delete()
            return null
        }
    }
    return null
}

/**
 * Returns the first file whose name contains name, in listFiles order, which is not sorted; null
 * when nothing matches or the folder cannot be listed.
 */
fun isStorageContainsPdfFile(name: String): File? {
    var file =
        File("${App.appContext.getExternalFilesDir(null)?.absolutePath}${File.separator}recorder${File.separator}file")
    if (!file.exists()) file.mkdirs()
    val files = file.listFiles()
    if (null == files) return null
    for (tempFile in files) {
        if (tempFile.name.contains(name)) {
            return tempFile
        }
    }
    return null
}


/**
 * 获取手机SD 可用存储大小
 */
fun getSDFreeSize(): Long {
    //取得SD卡文件路径
    val path = Environment.getExternalStorageDirectory()
    // Worked example: 4096-byte blocks and 2,621,440 available blocks give 10,737,418,240 bytes,
    // which the two divisions turn into 10240 MB; integer division drops any remainder below 1 MB.
    val sf = StatFs(path.path)
    // 获取单个数据块的大小(Byte)
    val blockSize = sf.blockSizeLong
    // 空闲的数据块的数量
    val freeBlocks = sf.availableBlocksLong
    // 返回SD卡空闲大小, 单位MB
    return freeBlocks * blockSize / 1024 / 1024
}


/**
 * 获取手机SD  存储大小
 */
fun getSDAllSize(): Long {
    //取得SD卡文件路径
    val path: File = Environment.getExternalStorageDirectory()
    // Same arithmetic as getSDFreeSize but over all blocks, including space in use, so the result
    // is total capacity in whole MB.
    val sf = StatFs(path.path)
    // 获取单个数据块的大小(Byte)
    val blockSize = sf.blockSizeLong
    // 获取所有数据块数
    val allBlocks = sf.blockCountLong
    return allBlocks * blockSize / 1024 / 1024 // 单位MB
}
