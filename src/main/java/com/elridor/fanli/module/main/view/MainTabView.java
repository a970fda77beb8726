/*
 * Draws the tab bar as equal-width text tabs and keeps it in step with a ViewPager.
 * setupWithViewPager and setFragmentAdapter must both run before updateTabs, which reads the
 * pager's current item. They must also run before any tap, which checks the adapter's page count.
 */
package com.elridor.fanli.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elridor.fanli.R;
import com.elridor.fanli.module.main.bean.MainTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab bar: one tab per title; a tap selects its page and the selected tab follows
 * the pager.
 */
public class MainTabView extends LinearLayout {

    /**
     * setTabs only swaps this list for getTab and leaves the drawn tabs as they are; updateTabs
     * also redraws them.
     */
    private List<MainTabBean> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private PagerAdapter adapter;

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setTabs(List<MainTabBean> tabs) {
        this.tabs = tabs;
    }

    public void setFragmentAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public MainTabBean getTab(int position) {
        // An out-of-range position, including -1, gives null instead of throwing.
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public void updateTabs(List<MainTabBean> tabs) {
        this.tabs = tabs;
        // All tab views are rebuilt, so the click positions match the new list.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setText(tabs.get(i).getTitle());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextColor(getResources().getColorStateList(R.color.tab_text));
            int position = i;
            tabView.setOnClickListener(v -> {
                // A tab beyond the adapter's pages is ignored, as happens when the tab list is
                // longer than the page list.
                if (position < adapter.getCount()) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
