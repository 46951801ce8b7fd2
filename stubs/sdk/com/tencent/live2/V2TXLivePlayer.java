// Stand-in for the live SDK's V2TXLivePlayer: the player interface of the stand-in live player
// (which plays nothing).
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface V2TXLivePlayer {

    void setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

    void setCacheParams(float minTime, float maxTime);

    void pauseAudio();

    void setRenderView(TXCloudVideoView view);

    void startLivePlay(String url);

    void stopPlay();
}
