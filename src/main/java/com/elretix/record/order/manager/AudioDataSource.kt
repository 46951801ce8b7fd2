package com.elretix.record.order.manager

import android.os.SystemClock
import com.tencent.aai.audio.data.PcmAudioDataSource
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * Buffers 16-bit PCM samples pushed by writeByte until read hands them out. The concurrent deque
 * lets the writer and the reader use it without extra locking.
 */
class AudioDataSource : PcmAudioDataSource {
    private val shortList = ConcurrentLinkedDeque<Short>()
    private var first = false
    override fun read(audioPcmData: ShortArray?, length: Int): Int {
        val buffer = ShortArray(length)
        return try {
            // The first read waits one second so samples can build up before recognition starts.
            if (!first) {
                //首次读取前等待1s
                first = true
                SystemClock.sleep(1000)
            }
            // The 300 ms wait happens once per read, even if the buffer is still short afterwards.
            if (shortList.size < length) {
                SystemClock.sleep(300)
            }
            // A short buffer gives a short read: only the samples buffered now are handed out, and
            // their count is returned. This is the only reader, so none of them goes missing.
            val count = minOf(length, shortList.size)
            for (i in 0 until count) {
                buffer[i] = shortList.poll()
            }
            System.arraycopy(buffer, 0, audioPcmData, 0, count)
            count
        } catch (e: Exception) {
            0
        }
    }

    fun clearData(){
        shortList.clear()
    }

    fun writeByte(pcmData: ShortArray) {
        for (short in pcmData) {
            shortList.add(short)
        }
    }

    override fun isSetSaveAudioRecordFiles(): Boolean {
        return false
    }

    override fun start() {

    }

    override fun stop() {

    }


}
