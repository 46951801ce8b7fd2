/*
 * Counts recording seconds on its own thread: once begin() starts it, each pass sleeps one second,
 * adds one only while beginRecord() has set isRecording, and passes the count to runningListener.
 */
package com.elretix.record.order.manager

/**
 * 计时线程，运行中每秒回调一次录制时长
 */
class ClockThread : Thread() {
    @Volatile
    var isRunning = false

    var timeDuration = 0
    var runningListener : ((duration : Int) -> Unit)? = null
    var isRecording = false
    /**
     * A thread can be started only once, so a ClockThread that rest() or finish() has stopped
     * cannot be begun again.
     */
    fun begin(){
        isRunning = true
        start()
    }

    fun beginRecord(){
        timeDuration = 0
        isRecording = true
    }

    fun rest(){
        isRunning = false
        timeDuration = 0
    }

    override fun run() {
        while (isRunning) {
            sleep(1000)
            if(isRecording){
                timeDuration++
            }
            runningListener?.invoke(timeDuration)
        }
    }

    /**
     * 结束线程
     */
    fun finish() {
        isRunning = false
    }

    fun setClockRunningListener(listener : ((duration : Int) -> Unit)){
        this.runningListener = listener
    }

}
