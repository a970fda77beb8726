/*
 * Runs coin download tasks as one pager page per ad in the static adList. Each page is a
 * CoinDownloadFragment built from its index, the intent's coin list and the commit flag, under a
 * rotating notice line and a running coin total. adList must be filled before the screen starts.
 * The static methods act on current, the screen created last, and onTaskFinished moves to the next
 * page or closes the screen after the last one.
 */
package com.to.tosdk.activity.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ad.activity.CoinDownloadFragment;
import ad.activity.TextViewFactory;
import app.ad.AdHandler;
import sdk.internal.core.stat.record.AdStatistics;

import com.lib.tosdk.R;
import com.to.tosdk.ad.ToAd;
import com.to.tosdk.ad.info.ToAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Coin download tasks: one page per ad of adList, each walking its app from download to try-play.
 * The intent gives the coins of the three steps and whether they are committed to the server.
 */
public class ToCoinDownloadAdActivity extends AppCompatActivity {

    public static final String EXTRA_COINS = "intent_key_coins";
    public static final String EXTRA_NEED_COMMIT_COIN = "intent_key_need_commit_coin";
    private static final long NOTICE_MILLIS = 3000;

    public static List<ToAdInfo> adList = new ArrayList<>();
    public static ToAd.StepListener stepListener;

    /**
     * Holds the screen created last. A screen clears it only if it is still that screen, so an
     * older screen's onDestroy does not clear a newer one.
     */
    private static ToCoinDownloadAdActivity current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> notices = new ArrayList<>();
    private ViewPager pager;
    private TextView coinView;
    private TextSwitcher noticeView;
    private int coinsAdded;
    private int noticeIndex;

    private final Runnable nextNotice = new Runnable() {
        @Override
        public void run() {
            // Post-increment cycles through the notices: with two ads, successive runs show
            // notices 0, 1, 0, 1, each three seconds apart.
            noticeView.setText(notices.get(noticeIndex++ % notices.size()));
            handler.postDelayed(this, NOTICE_MILLIS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_coin_download);
        current = this;
        ArrayList<Integer> coins = getIntent().getIntegerArrayListExtra(EXTRA_COINS);
        boolean needCommitCoin = getIntent().getBooleanExtra(EXTRA_NEED_COMMIT_COIN, false);
        coinView = findViewById(R.id.to_coin_total);
        noticeView = findViewById(R.id.to_notice);
        noticeView.setFactory(new TextViewFactory(this));
        // Each notice shows the sum of all step coins; for example, steps of 10, 20 and 30 give
        // 60.
        int coinsPerTask = 0;
        for (int coin : coins) {
            coinsPerTask += coin;
        }
        for (ToAdInfo ad : adList) {
            notices.add("下载试玩" + ad.getAppName() + "，可领取" + coinsPerTask + "现金豆");
        }
        pager = findViewById(R.id.to_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return CoinDownloadFragment.newInstance(position, coins, needCommitCoin);
            }

            @Override
            public int getCount() {
                return adList.size();
            }
        });
        // The guard avoids a modulo by zero when adList is empty.
        if (!notices.isEmpty()) {
            nextNotice.run();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the notice loop so it does not keep reposting after the screen is gone.
        handler.removeCallbacks(nextNotice);
        if (current == this) {
            current = null;
        }
    }

    public static void onAdShow(ToAdInfo ad) {
        AdStatistics statistics = AdStatistics.Holder.INSTANCE;
        // Counts the show under stat item 4 and commits it, then reports the display event for the
        // raw ad with the same 4.
        statistics.getStatItem(4).showCount++;
        statistics.commit(4);
        AdHandler.reportEvent(ad.getRawAd(), "AD_DISPLAY", 4);
    }

    public static void addCoin(ToAdInfo ad, int coin) {
        if (current != null) {
            // Coins add up per screen instance; with no live screen they are not shown.
            current.coinsAdded += coin;
            current.coinView.setText("已领取" + current.coinsAdded + "现金豆");
        }
    }

    /**
     * The server gives no more coins today: the notices stop on that.
     */
    public static void onCoinLimitReached(ToAdInfo ad) {
        if (current != null) {
            current.handler.removeCallbacks(current.nextNotice);
            current.noticeView.setText("今天现金豆已领取完，请明天再来");
        }
    }

    /**
     * The task of the page at index is done: the next page shows, or the screen closes after the last.
     */
    public void onTaskFinished(int index) {
        // Example: with three ads, finishing index 0 or 1 moves on, and finishing index 2 closes
        // the screen.
        if (index + 1 < adList.size()) {
            pager.setCurrentItem(index + 1);
        } else {
            finish();
        }
    }
}
