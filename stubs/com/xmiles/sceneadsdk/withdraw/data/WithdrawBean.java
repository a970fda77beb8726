package com.xmiles.sceneadsdk.withdraw.data;

/** Stand-in bean of the coin SDK's withdraw service: the coins left and the money in yuan. */
public class WithdrawBean {
    private final int remainderCoin;
    private final int extractableMoney;

    public WithdrawBean(int remainderCoin, int extractableMoney) {
        this.remainderCoin = remainderCoin;
        this.extractableMoney = extractableMoney;
    }

    public int getRemainderCoin() {
        return remainderCoin;
    }

    public int getExtractableMoney() {
        return extractableMoney;
    }
}
