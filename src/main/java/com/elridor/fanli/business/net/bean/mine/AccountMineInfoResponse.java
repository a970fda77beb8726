/*
 * Parses the mine-info answer's data: the nested myInfo and withdrawInfo objects become their own
 * types, or null when absent, cash stays a string, and userId defaults to 0.
 */
package com.elridor.fanli.business.net.bean.mine;

import org.json.JSONObject;

public class AccountMineInfoResponse {
    private final AccountMineUserInfo myInfo;
    private final String cash;
    private final int userId;
    private final AccountMineWithdrawList withdrawInfo;

    public AccountMineInfoResponse(JSONObject json) {
        JSONObject my = json.optJSONObject("myInfo");
        // Callers must check getMyInfo and getWithdrawInfo for null before using them.
        myInfo = my == null ? null : new AccountMineUserInfo(my);
        cash = json.optString("cash");
        userId = json.optInt("userId");
        JSONObject withdraw = json.optJSONObject("withdrawInfo");
        withdrawInfo = withdraw == null ? null : new AccountMineWithdrawList(withdraw);
    }

    public AccountMineUserInfo getMyInfo() {
        return myInfo;
    }

    public String getCash() {
        return cash;
    }

    public int getUserId() {
        return userId;
    }

    public AccountMineWithdrawList getWithdrawInfo() {
        return withdrawInfo;
    }
}
