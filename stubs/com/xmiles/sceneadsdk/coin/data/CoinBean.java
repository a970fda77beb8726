package com.xmiles.sceneadsdk.coin.data;

/** Stand-in bean of the coin SDK: the user's coins. */
public class CoinBean {
    private final int coin;
    private final int todayCoin;

    public CoinBean(int coin, int todayCoin) {
        this.coin = coin;
        this.todayCoin = todayCoin;
    }

    public int getCoin() {
        return coin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }
}
