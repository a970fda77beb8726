/*
 * Reads the money amount of one withdraw option; a missing or non-numeric value gives 0.
 */
package com.elridor.fanli.business.net.bean.mine;

import org.json.JSONObject;

/**
 * One withdraw option, in yuan.
 */
public class AccountMineWithdrawInfo {
    private final int money;

    public AccountMineWithdrawInfo(JSONObject json) {
        money = json.optInt("money");
    }

    public int getMoney() {
        return money;
    }
}
