package com.xmiles.sceneadsdk.coin.event;

import com.xmiles.sceneadsdk.coin.data.UserInfoBean;

/** Stand-in event of the coin SDK. */
public class CoinInfoEvent {
    private final int type;
    private final UserInfoBean data;

    public CoinInfoEvent(int type, UserInfoBean data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public UserInfoBean getData() {
        return data;
    }
}
