package com.to.tosdk.ad.controller;

import com.to.tosdk.ad.BaseAd;
import com.to.tosdk.ad.tmsdk.ToTmsdkAd;

/**
 * A TMSDK ad that an ad screen plays.
 */
public abstract class AbsAdController implements BaseAd, ToTmsdkAd {

    /**
     * What the embedding app hears of a played ad.
     */
    public interface Callback extends ToTmsdkAd.Callback {
        void onPlayComplete(BaseAd ad);

        void onAdClose(BaseAd ad);
    }

    /**
     * The same, with the reward of a played ad.
     */
    public interface CallbackV2 extends Callback {
        void onReward(BaseAd ad);
    }
}
