// Stand-in for the TRTC SDK's TXAudioEffectManager: music playback of the in-process engine
// stand-in; no sound is played, the observer is told start, progress and completion.
package com.tencent.liteav.audio;

public interface TXAudioEffectManager {

    /** One music track: an id chosen by the caller and the file path or URL to play. */
    class AudioMusicParam {
        public int id;
        public String path;
        /** Whether the music is also sent to the remote users. */
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    /** Playback events of one music id, delivered on the main thread. */
    interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    void setMusicObserver(int id, TXMusicPlayObserver observer);

    void setAllMusicVolume(int volume);

    void startPlayMusic(AudioMusicParam param);
}
