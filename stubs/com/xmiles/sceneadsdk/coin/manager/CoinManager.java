package com.xmiles.sceneadsdk.coin.manager;

import android.content.Context;

import com.xmiles.sceneadsdk.coin.data.CoinBean;
import com.xmiles.sceneadsdk.coin.data.UserInfoBean;
import com.xmiles.sceneadsdk.coin.event.CoinInfoEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the coin SDK's coin service (com.xmiles.sceneadsdk is served by no registry): it
 * holds the user's coins and cash balance in memory and answers through EventBus, type 2 for data.
 */
public class CoinManager {

    private static final CoinManager INSTANCE = new CoinManager();

    int coin;
    int todayCoin;
    int balance;

    public static CoinManager getInstance(Context context) {
        return INSTANCE;
    }

    /** What the user earns: the host adds the coins that the service would hold for the user. */
    public synchronized void addCoin(int coins) {
        coin += coins;
        todayCoin += coins;
    }

    public synchronized void requestCoinInfo() {
        EventBus.getDefault().post(new CoinInfoEvent(2, new UserInfoBean(new CoinBean(coin, todayCoin), balance)));
    }

    /** Takes the coins for whole yuan at 10000 a yuan; answers the coins left and the balance. */
    public synchronized int[] exchange(int coinsPerYuan) {
        int money = coin / coinsPerYuan;
        coin -= money * coinsPerYuan;
        balance += money;
        return new int[]{coin, balance};
    }
}
