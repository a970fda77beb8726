/*
 * Parses the withdrawList array of withdrawInfo into options in the array's order; without the
 * array the list stays empty, and each element must be a JSON object.
 */
package com.elridor.fanli.business.net.bean.mine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class AccountMineWithdrawList {
    private final ArrayList<AccountMineWithdrawInfo> withdrawList = new ArrayList<>();

    public AccountMineWithdrawList(JSONObject json) {
        JSONArray list = json.optJSONArray("withdrawList");
        for (int i = 0; list != null && i < list.length(); i++) {
            withdrawList.add(new AccountMineWithdrawInfo(list.optJSONObject(i)));
        }
    }

    public ArrayList<AccountMineWithdrawInfo> getWithdrawList() {
        return withdrawList;
    }
}
