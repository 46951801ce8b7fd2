// Stand-in for the TRTC SDK's TRTCCloud: a plain in-process replacement of the audio/video engine,
// not the real engine. Room entry and exit answer through the listener on the main Looper, local
// audio produces silent PCM frames on a background thread, snapshots are plain bitmaps and music
// "plays" for a fixed time.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public abstract class TRTCCloud {

    /** Local audio: 16 kHz mono, one 20 ms frame of 320 samples at a time. */
    private static final int AUDIO_SAMPLE_RATE = 16000;
    private static final int AUDIO_FRAME_MS = 20;
    /** Snapshot size used when the view of the user has not been laid out. */
    private static final int SNAPSHOT_WIDTH = 360;
    private static final int SNAPSHOT_HEIGHT = 640;
    private static final int ERR_INVALID_PARAMS = -1;

    private static TRTCCloud sharedInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MusicPlayer musicPlayer = new MusicPlayer();
    private final TXDeviceManager deviceManager = new TXDeviceManager() {
        @Override
        public void switchCamera(boolean frontCamera) {
            TRTCCloud.this.frontCamera = frontCamera;
        }
    };

    private volatile TRTCCloudListener listener;
    private volatile TRTCCloudListener.TRTCAudioFrameListener audioFrameListener;
    private volatile boolean destroyed;
    private boolean inRoom;
    private boolean frontCamera = true;
    private TXCloudVideoView localView;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private LocalAudioThread localAudio;

    protected TRTCCloud(Context context) {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new TRTCCloud(context) {
            };
        }
        return sharedInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sharedInstance != null) {
            sharedInstance.destroyEngine();
            sharedInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        this.audioFrameListener = listener;
    }

    /** Answers with onEnterRoom (elapsed ms), or with onError and a negative onEnterRoom. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (destroyed) {
            return;
        }
        final long started = SystemClock.uptimeMillis();
        if (params == null || params.sdkAppId == 0 || params.roomId == 0
                || isEmpty(params.userId) || isEmpty(params.userSig)) {
            notifyListener(l -> {
                l.onError(ERR_INVALID_PARAMS, "enterRoom: sdkAppId, roomId, userId and userSig are required", null);
                l.onEnterRoom(ERR_INVALID_PARAMS);
            });
            return;
        }
        inRoom = true;
        notifyListener(l -> l.onEnterRoom(Math.max(1L, SystemClock.uptimeMillis() - started)));
    }

    /** Leaves the room: local audio and all views stop; onExitRoom(0) follows if a room was entered. */
    public void exitRoom() {
        stopLocalAudio();
        localView = null;
        remoteViews.clear();
        if (inRoom) {
            inRoom = false;
            notifyListener(l -> l.onExitRoom(0));
        }
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return musicPlayer;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void setVideoEncoderMirror(boolean mirror) {
        // no video encoder in the stand-in
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        // no video encoder in the stand-in
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
        // nothing is rendered
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        this.localView = view;
    }

    public void updateLocalView(TXCloudVideoView view) {
        this.localView = view;
    }

    /** Starts the local audio: silent frames reach the audio frame listener until it stops. */
    public synchronized void startLocalAudio(int quality) {
        if (destroyed || localAudio != null) {
            return;
        }
        localAudio = new LocalAudioThread();
        localAudio.start();
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
        // nothing is rendered
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId);
    }

    public void updateRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    /** Hands a plain black bitmap (the size of the user's view if known) to the listener on the main thread. */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener snapshotListener) {
        if (snapshotListener == null || destroyed) {
            return;
        }
        TXCloudVideoView view = isEmpty(userId) ? localView : remoteViews.get(userId);
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : SNAPSHOT_WIDTH;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : SNAPSHOT_HEIGHT;
        mainHandler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLACK);
            snapshotListener.onSnapshotComplete(bitmap);
        });
    }

    public void stopLocalRecording() {
        // the stand-in never records locally
    }

    /** Whether enterRoom succeeded and exitRoom has not been called since. */
    protected boolean isInRoom() {
        return inRoom;
    }

    /** Calls the current listener on the main thread. */
    protected void notifyListener(Consumer<TRTCCloudListener> call) {
        final TRTCCloudListener target = listener;
        if (target == null || destroyed) {
            return;
        }
        mainHandler.post(() -> call.accept(target));
    }

    /** Stops everything; the instance stays silent afterwards. */
    protected void destroyEngine() {
        stopLocalAudio();
        musicPlayer.stopAll();
        inRoom = false;
        destroyed = true;
        listener = null;
        audioFrameListener = null;
        localView = null;
        remoteViews.clear();
    }

    private synchronized void stopLocalAudio() {
        if (localAudio != null) {
            localAudio.running = false;
            localAudio.interrupt();
            localAudio = null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Delivers one silent frame every 20 ms to the audio frame listener. */
    private final class LocalAudioThread extends Thread {
        volatile boolean running = true;

        LocalAudioThread() {
            super("trtc-standin-local-audio");
            setDaemon(true);
        }

        @Override
        public void run() {
            int bytes = AUDIO_SAMPLE_RATE * AUDIO_FRAME_MS / 1000 * 2;
            while (running) {
                TRTCCloudListener.TRTCAudioFrameListener target = audioFrameListener;
                if (target != null) {
                    TRTCCloudDef.TRTCAudioFrame captured = new TRTCCloudDef.TRTCAudioFrame();
                    captured.data = new byte[bytes];
                    captured.sampleRate = AUDIO_SAMPLE_RATE;
                    TRTCCloudDef.TRTCAudioFrame processed = new TRTCCloudDef.TRTCAudioFrame();
                    processed.data = new byte[bytes];
                    processed.sampleRate = AUDIO_SAMPLE_RATE;
                    try {
                        target.onCapturedAudioFrame(captured);
                        target.onLocalProcessedAudioFrame(processed);
                    } catch (RuntimeException e) {
                        // a failing listener must not end the audio thread
                    }
                }
                try {
                    Thread.sleep(AUDIO_FRAME_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Music without sound: every track lasts MUSIC_DURATION_MS; the observer of its id gets
     * onStart(id, 0), onPlayProgress every MUSIC_PROGRESS_MS and onComplete(id, 0), on the main
     * thread. Starting an id again restarts it.
     */
    private final class MusicPlayer implements TXAudioEffectManager {
        private static final long MUSIC_DURATION_MS = 1000;
        private static final long MUSIC_PROGRESS_MS = 250;

        private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
        private final Map<Integer, Object> playing = new HashMap<>();

        @Override
        public void setMusicObserver(int id, TXMusicPlayObserver observer) {
            if (observer == null) {
                observers.remove(id);
            } else {
                observers.put(id, observer);
            }
        }

        @Override
        public void setAllMusicVolume(int volume) {
            // no sound is played
        }

        @Override
        public void startPlayMusic(AudioMusicParam param) {
            if (param == null || destroyed) {
                return;
            }
            final int id = param.id;
            stop(id);
            final Object token = new Object();
            playing.put(id, token);
            long now = SystemClock.uptimeMillis();
            mainHandler.postAtTime(() -> {
                TXMusicPlayObserver o = observers.get(id);
                if (o != null) {
                    o.onStart(id, 0);
                }
            }, token, now);
            for (long pos = MUSIC_PROGRESS_MS; pos < MUSIC_DURATION_MS; pos += MUSIC_PROGRESS_MS) {
                final long at = pos;
                mainHandler.postAtTime(() -> {
                    TXMusicPlayObserver o = observers.get(id);
                    if (o != null) {
                        o.onPlayProgress(id, at, MUSIC_DURATION_MS);
                    }
                }, token, now + pos);
            }
            mainHandler.postAtTime(() -> {
                playing.remove(id);
                TXMusicPlayObserver o = observers.get(id);
                if (o != null) {
                    o.onPlayProgress(id, MUSIC_DURATION_MS, MUSIC_DURATION_MS);
                    o.onComplete(id, 0);
                }
            }, token, now + MUSIC_DURATION_MS);
        }

        private void stop(int id) {
            Object token = playing.remove(id);
            if (token != null) {
                mainHandler.removeCallbacksAndMessages(token);
            }
        }

        void stopAll() {
            for (Object token : playing.values()) {
                mainHandler.removeCallbacksAndMessages(token);
            }
            playing.clear();
            observers.clear();
        }
    }
}
