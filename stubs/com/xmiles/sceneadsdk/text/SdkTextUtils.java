package com.xmiles.sceneadsdk.text;

import android.widget.TextView;

/** Stand-in for the coin SDK's text helper: puts the reward unit's name where REWARD_UNIT stands. */
public class SdkTextUtils {

    public static String getRewardUnit() {
        return "现金豆";
    }

    public static String formatRewardUnit(String text) {
        return text.replace("REWARD_UNIT", getRewardUnit());
    }

    public static void applyRewardUnit(TextView textView) {
        textView.setText(formatRewardUnit(textView.getText().toString()));
    }
}
