package com.xmiles.sceneadsdk.withdraw.manager;

import android.content.Context;

import com.xmiles.sceneadsdk.coin.manager.CoinManager;
import com.xmiles.sceneadsdk.withdraw.data.WithdrawBean;
import com.xmiles.sceneadsdk.withdraw.event.WithdrawEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the coin SDK's withdraw service (served by no registry): takes the coins that the
 * coin stand-in holds for money at 10000 a yuan and answers with WithdrawEvent type 2.
 */
public class WithdrawManager {

    private final Context context;

    private WithdrawManager(Context context) {
        this.context = context;
    }

    public static WithdrawManager getInstance(Context context) {
        return new WithdrawManager(context);
    }

    public void withdraw() {
        int[] left = CoinManager.getInstance(context).exchange(10000);
        EventBus.getDefault().post(new WithdrawEvent(2, new WithdrawBean(left[0], left[1])));
    }
}
