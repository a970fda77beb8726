/*
 * Shows one ad as a reward task in three stages: download and install, open, then try the app for
 * over a minute. A coin amount is paid for each stage. The ad comes from the host activity's
 * static adList at the index in the arguments, and the three amounts come from the argument list
 * in stage order. Progress lives in step (1 to 6): the global download listener moves it from 1 to
 * 4, a tap on the open button moves it to 5, and a return after more than a minute away moves it
 * to 6. Every change goes through updateStepViews, which redraws all stages and tells the host at
 * step 6.
 */
package ad.activity;

import common.ToastUtil;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lib.tosdk.R;
import com.to.tosdk.ToSdk;
import com.to.tosdk.activity.view.ToCoinDownloadAdActivity;
import com.to.tosdk.ad.ToAd;
import com.to.tosdk.ad.info.ToAdInfo;
import com.to.tosdk.download.ToDownloadListener;

import app.ad.AdHandler;
import sdk.internal.core.ad.action.AdActionHandler;
import sdk.ad.core.util.AdLogger;
import sdk.ad.core.util.AppInstallChecker;
import sdk.internal.core.type.AdActionType;
import sdk.internal.core.stat.record.AdStatItem;
import sdk.internal.core.stat.record.AdStatistics;
import sdk.internal.core.net.AdCallback;
import sdk.internal.core.net.AdStatReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 下载界面
 */
public class CoinDownloadFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARGS_INDEX = "args_index";
    private static final String ARGS_COIN = "args_coin";

    public TextView tvDownloadCount, tvAdTitle, tvInstall;
    public TextView tvCoinStep1, tvCoinStep2, tvCoinStep3;
    public TextView tvStep1Action, tvStep2Action, tvStep3Action;
    public TextView tvStep1, tvStep2, tvStep3, tvTips;
    public ImageView ivStep1Coin, ivStep2Coin, ivStep3Coin;
    public LinearLayout llStep1Action, llStep2Action, llStep3Action;

    /**
     * Position of this page's ad in ToCoinDownloadAdActivity.adList; the same value goes back to
     * the host's onTaskFinished when the task ends.
     */
    public int index;
    /**
     * Task progress: 1 not downloaded, 2 downloading, 3 downloaded and awaiting install, 4
     * installed and awaiting open, 5 opened and awaiting try-play, 6 all rewards paid. Only
     * updateStepViews writes it.
     */
    public int step = 1;

    public ToAdInfo adInfo;
    /**
     * Coin amounts in stage order: index 0 is paid on install, 1 on open and 2 on try-play.
     * updateStepViews reads all three on its first draw, so the list needs at least three entries.
     */
    public List<Integer> coinList;
    /**
     * File path reported by onDownloadFinish and passed to install by the step-3 tap; it stays
     * null until the download finishes.
     */
    public String apkPath;

    public AdActionHandler actionHandler;

    /**
     * Values go through fragment arguments so they survive the fragment being recreated; onCreate
     * reads them back.
     */
    public static CoinDownloadFragment newInstance(int index, ArrayList<Integer> coinInfo, boolean needCommitCoin) {
        CoinDownloadFragment fragment = new CoinDownloadFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_INDEX, index);
        args.putIntegerArrayList(ARGS_COIN, coinInfo);
        // This key is a literal rather than a constant, so it must match the one read in onCreate.
        args.putBoolean("args_need_commit_coin", needCommitCoin);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tag used for all coin-commit log lines.
     */
    private String KEY_DEBUG = "test_config";

    /**
     * When false, rewards are only added through the host's addCoin and no server request is sent.
     */
    public boolean needCommitCoin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getArguments().getInt(ARGS_INDEX);
        coinList = getArguments().getIntegerArrayList(ARGS_COIN);
        needCommitCoin = getArguments().getBoolean("args_need_commit_coin", false);
        try {
            // A bad index or a null list throws here and the error is swallowed, leaving adInfo
            // null so the check below closes the page.
            adInfo = ToCoinDownloadAdActivity.adList.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without an ad there is nothing for this page to show, so the host activity is closed and
        // no view is made.
        if (adInfo == null) {
            getActivity().finish();
        }
        actionHandler = AdActionHandler.Holder.INSTANCE;

        // setUserVisibleHint can run before onCreate, while adInfo is still null and its report is
        // skipped, so an already visible page reports its show here.
        if (getUserVisibleHint() && adInfo != null) {
            ToCoinDownloadAdActivity.onAdShow(adInfo);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning a null view leaves the fragment without UI after the activity is finished, and
        // onViewCreated is then not called.
        return adInfo == null ? null : inflater.inflate(R.layout.to_fragment_coin_download, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = getView();
        // The listener hears download events for every ad, so each callback compares ad ids; it is
        // removed in onDestroy.
        ToSdk.addDownloadListener(downloadListener);
        tvDownloadCount = rootView.findViewById(R.id.tv_download_count);
        tvAdTitle = rootView.findViewById(R.id.tv_ad_title);
        tvInstall = rootView.findViewById(R.id.tv_install);
        tvCoinStep1 = rootView.findViewById(R.id.tv_coin_step_1);
        tvCoinStep2 = rootView.findViewById(R.id.tv_coin_step_2);
        tvCoinStep3 = rootView.findViewById(R.id.tv_coin_step_3);
        tvStep1Action = rootView.findViewById(R.id.tv_step_1_action);
        tvStep2Action = rootView.findViewById(R.id.tv_step_2_action);
        tvStep3Action = rootView.findViewById(R.id.tv_step_3_action);
        tvStep1 = rootView.findViewById(R.id.tv_step_1);
        tvStep2 = rootView.findViewById(R.id.tv_step_2);
        tvStep3 = rootView.findViewById(R.id.tv_step_3);
        tvTips = rootView.findViewById(R.id.tv_tips);
        ivStep1Coin = rootView.findViewById(R.id.iv_step1_coin);
        ivStep2Coin = rootView.findViewById(R.id.iv_step_2_coin);
        ivStep3Coin = rootView.findViewById(R.id.iv_step_3_coin);
        llStep1Action = rootView.findViewById(R.id.ll_step_1_action);
        llStep2Action = rootView.findViewById(R.id.ll_step_2_action);
        llStep3Action = rootView.findViewById(R.id.ll_step_3_action);
        tvStep1Action.setOnClickListener(this);
        tvStep2Action.setOnClickListener(this);
        tvStep3Action.setOnClickListener(this);
        // The count shown is a new random number from randomCount with bounds 50000 and 200000
        // each time the view is built.
        tvDownloadCount.setText(AppInstallChecker.randomCount(50000, 200000) + "人已下载");
        tvAdTitle.setText(adInfo.getTitle());
        tvInstall.setText("下载并安装\n" + adInfo.getAppName());
        // Draws from the current field, so a view rebuilt for a fragment that is still alive shows
        // the progress it kept.
        updateStepViews(step);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a show every time the page becomes visible, so paging back to it reports again.
        if (isVisibleToUser && adInfo != null) {
            ToCoinDownloadAdActivity.onAdShow(adInfo);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Step 1 starts the download but leaves step unchanged; onDownloadStart moves it to 2. At
        // step 2 this tap does nothing, and at step 3 it installs from apkPath.
        if (id == R.id.tv_step_1_action) {
            if (step == 1) {
                actionHandler.download(getActivity(), adInfo);
                ToAd.StepListener stepListener = ToCoinDownloadAdActivity.stepListener;
                if (stepListener != null) {
                    stepListener.onDownloadClick(adInfo);
                }
                if (adInfo != null && adInfo.getRawAd() != null && adInfo.getInteractionListener() != null) {
                    adInfo.getInteractionListener().onAdClick(adInfo.getRawAd());
                }
                AdStatistics.Holder.INSTANCE.onDownloadClick(4);
            } else if (step == 3) {
                // The move to step 4 and the first reward happen later in onInstalled, not here.
                actionHandler.install(apkPath);
                AdHandler.reportEvent(adInfo.getRawAd(), "AD_APP_INSTALL_START", 4);
                AdStatistics.Holder.INSTANCE.onInstallStart(4);
            }
        } else if (id == R.id.tv_step_2_action) {
            // Opening is rewarded once, at step 4, after install; later taps do nothing.
            if (step < 4) {
                ToastUtil.show("请先完成下载并安装应用");
            } else if (step == 4) {
                actionHandler.show(adInfo);
                ToAd.StepListener stepListener = ToCoinDownloadAdActivity.stepListener;
                if (stepListener != null) {
                    stepListener.onOpened(adInfo);
                }
                AdStatistics statistics = AdStatistics.Holder.INSTANCE;
                // The open is added to the stat item's count before commit, so the commit includes
                // this open.
                AdStatItem statItem = statistics.getStatItem(4);
                if (statItem != null) {
                    statItem.count++;
                }
                statistics.commit(4);
                // Step 5 also arms onPause to start timing the try-play.
                updateStepViews(5);
                ToastUtil.show(String.format("成功领取%d现金豆", coinList.get(1)));

                ToCoinDownloadAdActivity.addCoin(adInfo, coinList.get(1));
                if (needCommitCoin) {
                    // Commits the open reward to the server. A response with code -1 means the
                    // daily coin limit is reached, which goes to the host and a toast. A JSON
                    // parse error is printed and ignored, and the local addCoin above is not
                    // undone in either case.
                    startCoinRequest(coinList.get(1), AdActionType.APP_OPEN, new AdCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (new JSONObject(response).optInt("code") == -1) {
                                    ToCoinDownloadAdActivity.onCoinLimitReached(adInfo);
                                    ToastUtil.show("今天现金豆已领取完，请明天再来");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AdLogger.log(KEY_DEBUG, "commit coin onSuccess:" + response);
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            AdLogger.log(KEY_DEBUG, "commit coin failed:" + errorMsg);
                            // retryOpen starts at 1, so a failed commit is sent again only once.
                            // The counter belongs to the fragment and is never reset, and each
                            // resend gets a new request id from startCoinRequest.
                            if (retryOpen > 0) {
                                retryOpen--;
                                startCoinRequest(coinList.get(1), AdActionType.APP_OPEN, this);
                                AdLogger.log(KEY_DEBUG, "下载激活重试");
                            } else {
                                AdLogger.log(KEY_DEBUG, "下载激活重试次数用完");
                            }
                        }
                    });
                }
                // The open is reported only when the ad has both an interaction listener and a raw
                // ad.
                if (adInfo != null && adInfo.getInteractionListener() != null && adInfo.getRawAd() != null) {
                    AdActionHandler.Holder.INSTANCE.reportAppOpen(adInfo.getRawAd());
                }
            }
        } else if (id == R.id.tv_step_3_action) {
            // Before step 5 only a hint shows. From step 5 on, the tap reopens the app and logs
            // the click, while the reward waits for onResume to see a long enough absence.
            if (step < 5) {
                ToastUtil.show("请先完成下载安装并试玩应用");
            } else {
                actionHandler.show(adInfo);
                AdHandler.reportEvent(adInfo.getRawAd(), "AD_APP_CLICK_TRY_PLAY", 4);
            }
        }
    }

    /**
     * Elapsed-realtime mark taken when the page pauses during step 5; 0 means no mark has been
     * taken yet.
     */
    public long pauseTime;

    @Override
    public void onPause() {
        super.onPause();
        // Each pause at step 5 overwrites the mark, so only the most recent absence counts.
        if (step == 5) {
            pauseTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: paused at 100000 ms and resumed at 170000 ms gives 70000, over the 60000 limit,
        // so step 6 and the third reward follow. Resuming at 150000 gives 50000, and nothing
        // happens until a later pause and resume.
        if (pauseTime != 0 && step == 5) {
            long duration = SystemClock.elapsedRealtime() - pauseTime;
            //大于一分钟
            if (duration > 60 * 1000) {
                // Moving to step 6 also calls the host's onTaskFinished through updateStepViews.
                updateStepViews(6);
                ToAd.StepListener stepListener = ToCoinDownloadAdActivity.stepListener;
                if (stepListener != null) {
                    stepListener.onTryPlayed(adInfo);
                }
                ToastUtil.show(String.format("成功领取%d现金豆", coinList.get(2)));

                ToCoinDownloadAdActivity.addCoin(adInfo, coinList.get(2));
                if (needCommitCoin) {
                    startCoinRequest(coinList.get(2), AdActionType.APP_TRY_PLAY, new AdCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (new JSONObject(response).optInt("code") == -1) {
                                    ToCoinDownloadAdActivity.onCoinLimitReached(adInfo);
                                    ToastUtil.show("今天现金豆已领取完，请明天再来");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AdLogger.log(KEY_DEBUG, "commit coin onSuccess:" + response);
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            AdLogger.log(KEY_DEBUG, "commit coin failed:" + errorMsg);
                            if (retryTryPlay > 0) {
                                retryTryPlay--;
                                startCoinRequest(coinList.get(2), AdActionType.APP_TRY_PLAY, this);
                                AdLogger.log(KEY_DEBUG, "下载试玩重试");
                            } else {
                                AdLogger.log(KEY_DEBUG, "下载试玩重试次数用完");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Each reward kind allows one resend after a failed commit; each counter is decremented only
     * by its own onFailed.
     */
    public int retryDownload = 1;
    public int retryOpen = 1;
    public int retryTryPlay = 1;

    /**
     * Every call, retries included, sends a fresh random UUID as the request id, and the server's
     * answer goes to callback.
     */
    public final void startCoinRequest(int coin, AdActionType adActionType, AdCallback callback) {
        AdStatReporter.report(4, adActionType, coin, ToSdk.userId,
                UUID.randomUUID().toString(), "", callback);
    }

    public ToDownloadListener downloadListener = new ToDownloadListener() {
        @Override
        public void onProgress(long adActivityId, float progress, ToAd adInfo) {

        }

        @Override
        public void onDownloadStart(long adActivityId, ToAd adInfo) {
            // The id check ignores events for other ads. onDestroy nulls this fragment's adInfo,
            // so events that arrive later fail the check too.
            if (adInfo != null && CoinDownloadFragment.this.adInfo != null
                    && adInfo.getId().equals(CoinDownloadFragment.this.adInfo.getId())) {
                updateStepViews(2);
                ToAd.StepListener stepListener = ToCoinDownloadAdActivity.stepListener;
                if (stepListener != null) {
                    stepListener.onDownloadStart(CoinDownloadFragment.this.adInfo);
                }
                AdStatistics.Holder.INSTANCE.onDownloadStart(4);
            }
        }

        @Override
        public void onDownloadFinish(long adActivityId, ToAd adInfo, String filePath) {
            if (adInfo != null && CoinDownloadFragment.this.adInfo != null
                    && adInfo.getId().equals(CoinDownloadFragment.this.adInfo.getId())) {
                // Step 3 makes the install tap active; the path saved next is what that tap passes
                // to install.
                updateStepViews(3);
                apkPath = filePath;
                ToastUtil.show(CoinDownloadFragment.this.adInfo.getAppName() + " 已经下载完成");
                ToAd.StepListener stepListener = ToCoinDownloadAdActivity.stepListener;
                if (stepListener != null) {
                    stepListener.onDownloadFinish(CoinDownloadFragment.this.adInfo, filePath);
                }
                AdStatistics.Holder.INSTANCE.onDownloadFinish(4);
            }
        }

        @Override
        public void onInstalled(ToAd adInfo) {
            if (adInfo != null && CoinDownloadFragment.this.adInfo != null
                    && adInfo.getId().equals(CoinDownloadFragment.this.adInfo.getId())) {
                // A finished install pays the first amount and makes the open button active.
                updateStepViews(4);
                ToastUtil.show(String.format("成功领取%d现金豆", coinList.get(0)));
                ToCoinDownloadAdActivity.addCoin(CoinDownloadFragment.this.adInfo, coinList.get(0));
                ToAd.StepListener stepListener = ToCoinDownloadAdActivity.stepListener;
                if (stepListener != null) {
                    stepListener.onInstalled(CoinDownloadFragment.this.adInfo);
                }
                AdStatistics.Holder.INSTANCE.onInstallFinish(4);

                if (needCommitCoin) {
                    startCoinRequest(coinList.get(0), AdActionType.APP_DOWNLOAD, new AdCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (new JSONObject(response).optInt("code") == -1) {
                                    ToCoinDownloadAdActivity.onCoinLimitReached(CoinDownloadFragment.this.adInfo);
                                    ToastUtil.show("今天现金豆已领取完，请明天再来");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AdLogger.log(KEY_DEBUG, "commit coin onSuccess:" + response);
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            AdLogger.log(KEY_DEBUG, "commit coin failed:" + errorMsg);
                            if (retryDownload > 0) {
                                retryDownload--;
                                startCoinRequest(coinList.get(0), AdActionType.APP_DOWNLOAD, this);
                                AdLogger.log(KEY_DEBUG, "下载安装重试");
                            } else {
                                AdLogger.log(KEY_DEBUG, "下载安装重试次数用完");
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onDownloadFailed(long adActivityId, ToAd adInfo) {

        }
    };

    /**
     * Redraws all three stages from the argument rather than the field, then stores it. A stage
     * stays pending while step is below its limit (4, 5 or 6): its button is enabled and bold,
     * with the coin icon and the amount shown. At or above the limit it shows as claimed. For
     * example, step 4 shows stage 1 claimed, stages 2 and 3 pending, and a tip that two steps
     * remain.
     */
    public final synchronized void updateStepViews(int step) {
        // Exactly one stage label is selected: the first before step 4, the second at step 4, the
        // third from step 5 on.
        tvStep1.setSelected(step < 4);
        tvStep2.setSelected(step == 4);
        tvStep3.setSelected(step > 4);
        llStep1Action.setEnabled(step < 4);
        llStep2Action.setEnabled(step < 5);
        llStep3Action.setEnabled(step < 6);
        tvStep1Action.setText(step == 1 ? "下载"
                : step == 2 ? "下载中"
                : step == 3 ? "安装"
                : "已领取");
        tvStep1Action.setTypeface(Typeface.defaultFromStyle(step < 4 ? Typeface.BOLD : Typeface.NORMAL));
        tvStep2Action.setText(step < 5 ? "打开" : "已领取");
        tvStep2Action.setTypeface(Typeface.defaultFromStyle(step < 5 ? Typeface.BOLD : Typeface.NORMAL));
        tvStep3Action.setText(step < 6 ? "试玩" : "已领取");
        tvStep3Action.setTypeface(Typeface.defaultFromStyle(step < 6 ? Typeface.BOLD : Typeface.NORMAL));
        tvCoinStep1.setText(step < 4 ? "+" + coinList.get(0) + "现金豆" : "已获取");
        tvCoinStep1.setTypeface(Typeface.defaultFromStyle(step < 4 ? Typeface.BOLD : Typeface.NORMAL));
        tvCoinStep2.setText(step < 5 ? "+" + coinList.get(1) + "现金豆" : "已获取");
        tvCoinStep2.setTypeface(Typeface.defaultFromStyle(step < 5 ? Typeface.BOLD : Typeface.NORMAL));
        tvCoinStep3.setText(step < 6 ? "+" + coinList.get(2) + "现金豆" : "已获取");
        tvCoinStep3.setTypeface(Typeface.defaultFromStyle(step < 6 ? Typeface.BOLD : Typeface.NORMAL));
        ivStep1Coin.setVisibility(step < 4 ? View.VISIBLE : View.GONE);
        ivStep2Coin.setVisibility(step < 5 ? View.VISIBLE : View.GONE);
        ivStep3Coin.setVisibility(step < 6 ? View.VISIBLE : View.GONE);
        tvTips.setText(step < 4 ? "还差三步就能领取完奖励哦"
                : step < 5 ? "还差两步就能领取完奖励哦"
                : step < 6 ? "还差一步就能领取完奖励哦"
                : "奖励已经领取完了");
        // The step is stored only after the redraw. At step 6 the host is told this index is done,
        // which needs the fragment to be attached to a ToCoinDownloadAdActivity.
        this.step = step;
        if (this.step == 6) {
            ToCoinDownloadAdActivity activity = (ToCoinDownloadAdActivity) getActivity();
            activity.onTaskFinished(index);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing adInfo makes any download event still under way fail the id check in the
        // listener.
        adInfo = null;
        ToSdk.removeDownloadListener(downloadListener);
    }


}
