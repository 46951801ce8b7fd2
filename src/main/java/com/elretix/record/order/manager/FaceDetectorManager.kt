/*
 * Runs face detection on its own thread: about once a second it asks the supplied factory for
 * bitmaps, counts faces in each with Android's FaceDetector, and passes the summed count to the
 * callback. Set the factory and callback before startDetect; if either is null, a round finds
 * nothing or reports nothing. Because it is a Thread, startDetect works only once per instance.
 */
package com.elretix.record.order.manager

import android.graphics.Bitmap
import android.media.FaceDetector

class FaceDetectorManager : Thread() {
  /**
   * Written by the caller's thread and read by the loop, so release stops the loop after its
   * current round and sleep.
   */
  @Volatile
  private var isRunning = false

  private var obtainBmpFactory: (() -> ArrayList<Bitmap>)? = null

  private var callback: ((num: Int) -> Unit)? = null

  companion object {
    const val NUMBER_OF_FACES = 5
  }

  /**
   * Returns at most NUMBER_OF_FACES for one bitmap, and recycles the input, so the factory's
   * bitmaps are unusable afterwards.
   */
  private fun detectFace(b: Bitmap?): Int {
    if (b == null) return 0

    // FaceDetector needs an even width and an RGB_565 bitmap
    val bitmap = if (b.width % 2 != 0) {
      // Drops the last column, e.g. width 641 becomes 640.
      val croppedBitmap = Bitmap.createBitmap(b, 0, 0, b.width - 1, b.height)
      croppedBitmap.copy(Bitmap.Config.RGB_565, true)
    } else {
      b.copy(Bitmap.Config.RGB_565, true)
    }

    b.recycle()

    val faces = arrayOfNulls<FaceDetector.Face>(NUMBER_OF_FACES)
    val faceDetector = FaceDetector(bitmap.width, bitmap.height, NUMBER_OF_FACES)

    return faceDetector.findFaces(bitmap, faces)
  }

  fun release() {
    this.isRunning = false
    this.obtainBmpFactory = null
    this.callback = null
  }

  override fun run() {
    while (this.isRunning) {
      try {
        val bmpList = obtainBmpFactory?.invoke()

        var faceNum = 0

        bmpList?.forEach {
          faceNum += detectFace(it)
        }

        // Reports 0 when the factory is null or returns an empty list; a failed round reports
        // nothing.
        this.callback?.invoke(faceNum)
      } catch (exception: java.lang.Exception) {
      }

      sleep(1000)
    }
  }

  fun startDetect() {
    this.isRunning = true
    this.start()
  }

  fun setDetectorReturn(callback: (num: Int) -> Unit) {
    this.callback = callback
  }

  fun setObtainBitMapFactory(factory: () -> ArrayList<Bitmap>) {
    this.obtainBmpFactory = factory
  }
}
