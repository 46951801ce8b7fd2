// Stand-in for the live SDK's V2TXLiveDef: the fill-mode constant the app passes to the stand-in
// live player.
package com.tencent.live2;

public class V2TXLiveDef {

    public enum V2TXLiveFillMode {
        V2TXLiveFillModeFill
    }
}
