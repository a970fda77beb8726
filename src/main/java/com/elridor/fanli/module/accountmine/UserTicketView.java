/*
 * Rebuilds a row of equal-width tickets, one per withdraw option, each labelled with its amount in
 * yuan.
 */
package com.elridor.fanli.module.accountmine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elridor.fanli.R;
import com.elridor.fanli.business.net.bean.mine.AccountMineWithdrawInfo;
import com.elridor.fanli.business.net.bean.mine.AccountMineWithdrawList;

/**
 * The withdraw options, one ticket each.
 */
public class UserTicketView extends LinearLayout {

    public UserTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(android.R.color.white);
    }

    public void setData(AccountMineWithdrawList data) {
        // Clearing first makes a repeated setData replace the tickets instead of adding to them;
        // an empty list leaves the row empty.
        removeAllViews();
        for (AccountMineWithdrawInfo info : data.getWithdrawList()) {
            TextView ticket = new TextView(getContext());
            ticket.setText(info.getMoney() + "元");
            ticket.setGravity(Gravity.CENTER);
            ticket.setTextColor(getResources().getColor(R.color.colorPrimary));
            // Width 0 with weight 1 splits the row evenly: with three options each ticket gets a
            // third, at a fixed height of 120 pixels.
            addView(ticket, new LayoutParams(0, 120, 1));
        }
    }
}
