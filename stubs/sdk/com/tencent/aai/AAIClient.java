// Stand-in for the speech SDK's AAIClient: a plain in-process recognizer that follows the SDK's
// callback protocol but recognizes no words. While a recognition runs, a background thread starts
// the request's PCM data source and reads it (state callbacks onStartRecord, onNextAudioData,
// onVoiceVolume); stopAudioRecognize ends it with onStopRecord and an empty result
// (onSegmentSuccess with text "" and onSuccess with ""); cancelAudioRecognize ends it without a
// result. Callbacks run on the recognition thread.
package com.tencent.aai;

import android.content.Context;
import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

public class AAIClient {

    /**
     * One read of 640 samples (40 ms of 16 kHz audio) every 50 ms: a little slower than audio
     * arrives, so a source fed in real time is not read dry.
     */
    private static final int READ_SAMPLES = 640;
    private static final long READ_INTERVAL_MS = 50;
    private static final int ERR_NO_AUDIO_SOURCE = -1;
    private static final int ERR_AUDIO_SOURCE_START = -2;
    private static final int ERR_RELEASED = -3;

    private Recognition current;
    private boolean released;

    public AAIClient(Context context, int appid, int projectId, String secretId,
            LocalCredentialProvider credentialProvider) {
    }

    /** Starts a recognition on a new thread and returns at once; a running one is cancelled. */
    public void startAudioRecognize(AudioRecognizeRequest request,
            AudioRecognizeResultListener resultListener, AudioRecognizeStateListener stateListener,
            AudioRecognizeConfiguration configuration) {
        Recognition recognition;
        synchronized (this) {
            if (released) {
                if (resultListener != null) {
                    resultListener.onFailure(request,
                            new ClientException(ERR_RELEASED, "the client was released"), null,
                            "the client was released");
                }
                return;
            }
            if (current != null) {
                current.finish(false);
            }
            recognition = new Recognition(request, resultListener, stateListener);
            current = recognition;
        }
        recognition.start();
    }

    /** Ends the running recognition; it reports its (empty) result. */
    public synchronized void stopAudioRecognize() {
        if (current != null) {
            current.finish(true);
            current = null;
        }
    }

    /** Ends the running recognition without a result. */
    public synchronized void cancelAudioRecognize() {
        if (current != null) {
            current.finish(false);
            current = null;
        }
    }

    public synchronized void release() {
        cancelAudioRecognize();
        released = true;
    }

    private static final class Recognition extends Thread {
        private final AudioRecognizeRequest request;
        private final AudioRecognizeResultListener resultListener;
        private final AudioRecognizeStateListener stateListener;
        private volatile boolean stopRequested;
        private volatile boolean reportResult;

        Recognition(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                AudioRecognizeStateListener stateListener) {
            super("aai-standin-recognition");
            setDaemon(true);
            this.request = request;
            this.resultListener = resultListener;
            this.stateListener = stateListener;
        }

        void finish(boolean report) {
            reportResult = report;
            stopRequested = true;
            interrupt();
        }

        @Override
        public void run() {
            PcmAudioDataSource source = request == null ? null : request.getPcmAudioDataSource();
            if (source == null) {
                fail(ERR_NO_AUDIO_SOURCE, "the request has no PCM audio data source");
                return;
            }
            try {
                source.start();
            } catch (RuntimeException e) {
                fail(ERR_AUDIO_SOURCE_START, "the audio data source failed to start: " + e);
                return;
            }
            if (stateListener != null) {
                stateListener.onStartRecord(request);
            }
            short[] buffer = new short[READ_SAMPLES];
            while (!stopRequested) {
                int read;
                try {
                    read = source.read(buffer, READ_SAMPLES);
                } catch (RuntimeException e) {
                    read = 0;
                }
                if (read > 0 && !stopRequested && stateListener != null) {
                    stateListener.onNextAudioData(buffer, read);
                    stateListener.onVoiceVolume(request, volume(buffer, read));
                }
                try {
                    Thread.sleep(READ_INTERVAL_MS);
                } catch (InterruptedException e) {
                    // stopRequested is set before the interrupt
                }
            }
            try {
                source.stop();
            } catch (RuntimeException e) {
                // the recognition is over either way
            }
            if (stateListener != null) {
                stateListener.onStopRecord(request);
            }
            if (reportResult && resultListener != null) {
                resultListener.onSegmentSuccess(request, new AudioRecognizeResult(""), 0);
                resultListener.onSuccess(request, "");
            }
        }

        private void fail(int code, String message) {
            if (resultListener != null) {
                resultListener.onFailure(request, new ClientException(code, message), null, message);
            }
        }

        /** Peak level of the samples, 0 (silence) to 100. */
        private static int volume(short[] samples, int count) {
            int peak = 0;
            for (int i = 0; i < count; i++) {
                peak = Math.max(peak, Math.abs((int) samples[i]));
            }
            return peak * 100 / 32768;
        }
    }
}
