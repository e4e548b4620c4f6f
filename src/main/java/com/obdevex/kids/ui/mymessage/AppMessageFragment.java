/*
 * Shows the user's app messages in a list and splices in feed ads from the ad SDK, one ad after
 * every four messages. onAttach takes the model from the host activity, and onViewCreated wires
 * the RecyclerView and subscribes to the message stream. Each result is shown at once and then
 * starts requestTTAd. Loaded ads collect in temp, and processAdsNoWatch moves those with unseen
 * titles and descriptions into listSteamAdMessage; once there are enough, process builds the
 * merged list for the adapter. request_times is one retry budget shared by the error, short-load
 * and short-after-dedup paths, and it is never reset.
 */
package com.obdevex.kids.ui.mymessage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.GuangGao;
import com.obdevex.kids.network.response.GetAppMessageResult;
import com.obdevex.kids.network.response.GetAppMessageResult.Result;
import com.obdevex.kids.network.response.SteamAdMessage;
import com.obdevex.kids.ui.toutiao.TTAdManagerHolder;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.OpenBannerUrlUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AppMessageFragment extends BaseFragment {

    private RecyclerView recycler_view;

    private Context context;
    MyAppMessageAdapter adapter;
    private MyMessageModel model;
    CompositeDisposable compositeDisposable;

    GetAppMessageResult appMessageResult;
    /**
     * Messages from the last response, kept so process can interleave ads into them.
     */
    private List<Result> mResult1;
    /**
     * 要请求的广告的数量
     */
    private int mToutiaoAdCount;

    /**
     * Titles and descriptions of ads already accepted, used to drop duplicates; both lists are
     * cleared after a successful merge.
     */
    ArrayList<String> titleList = new ArrayList<>();
    ArrayList<String> descriptionList = new ArrayList<>();
    /**
     * Every ad wrapper loaded so far across all requests; it only grows, so each dedup pass
     * rescans it from index 0.
     */
    List<SteamAdMessage> temp = new ArrayList<>();
    /**
     * Distinct ads chosen for insertion; accepted entries stay here between passes, and their
     * titles in titleList stop them being added twice.
     */
    List<SteamAdMessage> listSteamAdMessage = new ArrayList<>();
    /**
     * Retries made so far; the checks against 10 allow 11 retries on top of the first load, so 12
     * loads at most.
     */
    int request_times = 0;
    /**
     * Holds the delayed retries posted from onError so that onDestroyView can cancel them.
     */
    private final Handler handler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be a BaseActivity whose getModel returns a MyMessageModel, or this cast
        // throws.
        model = (MyMessageModel) ((BaseActivity) context).getModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh composite each time the view is created, because onDestroyView disposes the
        // previous one, and a disposed CompositeDisposable disposes anything added to it later.
        compositeDisposable = new CompositeDisposable();
        adapter = new MyAppMessageAdapter(getLayoutInflater(), context);
        recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new MyAppMessageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(GetAppMessageResult.Result result, int position) {
                // Builds a GuangGao from the row's advertype and bannerurl and lets
                // OpenBannerUrlUtil open it.
                OpenBannerUrlUtil.openUrl(getContext(), new GuangGao(result.advertype, result.bannerurl));
            }
        });

        Disposable disposable = model.getAppMessage().subscribe(new Consumer<GetAppMessageResult>() {
            @Override
            public void accept(GetAppMessageResult result) throws Exception {
                appMessageResult = result;
                // Messages are shown at once without ads; the merged list replaces them only if
                // enough distinct ads arrive.
                adapter.setData(result.result);
                mResult1 = result.result;
                // One ad per full group of four: 10 messages give 2, 3 messages give 0, and 0
                // makes processAdsNoWatch return without touching the list.
                mToutiaoAdCount = mResult1.size() / 4;
                requestTTAd();
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Disposing keeps a late result away from the adapter of a destroyed view, and clearing
        // the handler drops any pending 2-second retry.
        compositeDisposable.dispose();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 请求一堆广告 如果有再处理
     */
    private void requestTTAd() {
        /**
         * 步骤1:创建AdSlot对象
         */
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("915330745")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(690, 388)
                .setAdCount(3) //请求广告数量为1到3条
                .build();

        // Each load builds its ad native from the current context and asks for up to 3 ads.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        mTTAdNative.loadFeedAd(adSlot,new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // SDK callbacks can arrive after the view is gone; they are ignored then.
                if (getView() == null) return;
                // Retries after 2000 ms while request_times is at most 10; the counter rises only
                // when a retry actually runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (  request_times <= 10) {
                            requestTTAd();
                            request_times += 1;
                        }
                    }
                }, 2000);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (getView() == null) return;
                // Every returned ad is wrapped and appended, duplicates included; filtering
                // happens in processAdsNoWatch.
                for (TTFeedAd ttFeedAd : list) {
                    SteamAdMessage steamAdMessage = new SteamAdMessage();
                    steamAdMessage.setTtFeedAd(ttFeedAd);
                    temp.add(steamAdMessage);
                }
                // Loads again straight away until the raw pool holds at least one ad per group of
                // four, within the shared request_times limit.
                if (temp.size() < mToutiaoAdCount && request_times <= 10) {
                    requestTTAd();
                    request_times += 1;
                } else {
                    processAdsNoWatch();
                }
            }
        });

    }

    /**
     * 把头条的广告数据处理成应用的数据
     *
     */
    private void processAdsNoWatch() {
        // Fewer than four messages gave no ad slots, so the plain list stays as shown.
        if (mToutiaoAdCount == 0) return;

        for (int i = 0; i < temp.size(); i++) {
            SteamAdMessage steamAdMessage = temp.get(i);
            String title = steamAdMessage.getTtFeedAd().getTitle();
            String description = steamAdMessage.getTtFeedAd().getDescription();

            // An ad is accepted only if both its title and its description are new; sharing either
            // one with an accepted ad drops it.
            if (!titleList.contains(title) && !descriptionList.contains(description)) {
                listSteamAdMessage.add(temp.get(i));
                titleList.add(title);
                descriptionList.add(description);
            }

            // Stops once the needed count is reached, so extra distinct ads stay unused in temp.
            if (listSteamAdMessage.size() >= mToutiaoAdCount) {
                break;
            }
        }
        Logger.i("temp.size()=" + temp.size());
        Logger.i("listSteamAdMessage.size()=" + listSteamAdMessage.size());

        // Too few distinct ads: load again, which with temp already large enough comes straight
        // back here; once the budget is spent the plain list remains.
        if (listSteamAdMessage.size() < mToutiaoAdCount) {
            if (request_times <= 10) {
                requestTTAd();
                request_times += 1;
            }
        } else {
            List<Result> list;
            list = process(listSteamAdMessage);
            adapter.setData(list);
            titleList.clear();
            descriptionList.clear();
        }
    }

    /**
     * 处理广告数据插入
     */
    private List<Result> process(List<SteamAdMessage> list) {
        // This local shadows the temp field; it holds the merged rows.
        List<Result> temp = null;
        try {
            List<Result> results2 = new ArrayList<>();
            temp = new ArrayList<>();
            // An empty ad list returns the original messages unchanged.
            if (list.size() == 0) {
                return mResult1;
            }
            for (SteamAdMessage mlist : list) {
                Result result = GetAppMessageResult.getResult();
                result.ttFeedAd = mlist.getTtFeedAd();
                results2.add(result);
            }
            // Trace with 10 messages and 2 ads: m0 to m3, ad0, m4 to m7, ad1, then the tail loop
            // adds m8 and m9, giving 12 rows. The caller supplies at least size/4 ads, so
            // results2.get(i) stays in range.
            for (int i = 0; i < mResult1.size() / 4; i++) {
                temp.add(mResult1.get(i * 4));
                temp.add(mResult1.get(i * 4 + 1));
                temp.add(mResult1.get(i * 4 + 2));
                temp.add(mResult1.get(i * 4 + 3));
                temp.add(results2.get(i));
            }
            // Starts at the first index after the last full group of four, e.g. 10/4*4 = 8.
            for (int i = mResult1.size() / 4 * 4; i < mResult1.size(); i++) {
                temp.add(mResult1.get(i));
            }


        } catch (Exception e) {
            // On any exception, the rows built so far in temp are returned as they are.
            e.printStackTrace();
        }
        return temp;
    }

    @Override
    public int getTabImageId() {
        return 0;
    }

    @Override
    public int getTabTextId() {
        return 0;
    }

}
