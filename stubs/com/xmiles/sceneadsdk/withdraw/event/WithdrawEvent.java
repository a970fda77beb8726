package com.xmiles.sceneadsdk.withdraw.event;

import com.xmiles.sceneadsdk.withdraw.data.WithdrawBean;

/** Stand-in event of the coin SDK's withdraw service. */
public class WithdrawEvent {
    private final int type;
    private final WithdrawBean data;

    public WithdrawEvent(int type, WithdrawBean data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public WithdrawBean getData() {
        return data;
    }
}
