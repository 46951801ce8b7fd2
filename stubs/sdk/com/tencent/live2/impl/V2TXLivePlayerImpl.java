// Stand-in for the live SDK's V2TXLivePlayerImpl: a plain in-process player that only keeps its
// settings, view and URL; no stream is fetched or drawn.
package com.tencent.live2.impl;

import android.content.Context;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Only stores each setting, the view and the URL; unlike the real player, startLivePlay fetches
 * and shows nothing.
 */
public class V2TXLivePlayerImpl implements V2TXLivePlayer {

    private V2TXLiveDef.V2TXLiveFillMode fillMode = V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill;
    private float minCacheTime;
    private float maxCacheTime;
    private boolean audioPaused;
    private TXCloudVideoView renderView;
    private String playingUrl;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        fillMode = mode;
    }

    @Override
    public void setCacheParams(float minTime, float maxTime) {
        minCacheTime = minTime;
        maxCacheTime = maxTime;
    }

    @Override
    public void pauseAudio() {
        audioPaused = true;
    }

    @Override
    public void setRenderView(TXCloudVideoView view) {
        renderView = view;
    }

    @Override
    public void startLivePlay(String url) {
        playingUrl = url;
    }

    @Override
    public void stopPlay() {
        playingUrl = null;
    }
}
