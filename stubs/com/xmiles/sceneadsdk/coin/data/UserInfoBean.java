package com.xmiles.sceneadsdk.coin.data;

/** Stand-in bean of the coin SDK: the user's coins and cash balance in yuan. */
public class UserInfoBean {
    private final CoinBean userCoin;
    private final int balance;

    public UserInfoBean(CoinBean userCoin, int balance) {
        this.userCoin = userCoin;
        this.balance = balance;
    }

    public CoinBean getUserCoin() {
        return userCoin;
    }

    public int getBalance() {
        return balance;
    }
}
