// Stand-in for the speech SDK's AudioRecognizeStateListener: recording states of the stand-in
// recognizer, called on its recognition thread.
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {

    void onStartRecord(AudioRecognizeRequest request);

    void onVoiceVolume(AudioRecognizeRequest request, int volume);

    void onNextAudioData(short[] audioDatas, int readBufferLength);

    void onStopRecord(AudioRecognizeRequest request);

    void onSilentDetectTimeOut();
}
