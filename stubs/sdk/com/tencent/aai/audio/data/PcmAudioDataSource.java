// Stand-in for the speech SDK's PcmAudioDataSource: the 16-bit PCM source that the stand-in
// recognizer starts, reads on its own thread and stops.
package com.tencent.aai.audio.data;

public interface PcmAudioDataSource {

    /** Fills up to length samples into audioPcmData; returns how many, or <= 0 for none yet. */
    int read(short[] audioPcmData, int length);

    void start();

    void stop();

    boolean isSetSaveAudioRecordFiles();
}
