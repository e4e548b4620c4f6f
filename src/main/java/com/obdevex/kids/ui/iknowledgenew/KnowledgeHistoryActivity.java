package com.obdevex.kids.ui.iknowledgenew;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.request.KnowledgeHistoryParams;
import com.obdevex.kids.network.request.SetAiZhiShiBlackboardDataParam;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QueryKnowledgeHistoryResult;
import com.obdevex.kids.ui.giiso.view.LoadMoreRecycleAdapter;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;
import com.obdevex.kids.view.Title;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * AI知识的问答记录（宝贝卡片的AI知识进入）：一页页取（lastasklistid 之后的 PAGE_COUNT 条），
 * 滑到底取下一页；没学的题可以补课（重新放上手表的小黑板）
 */
@EActivity(R.layout.activity_title_list)
public class KnowledgeHistoryActivity extends ThemedActivity {

    private static final int PAGE_COUNT = 5;

    @Extra("terminal")
    Terminal terminal;

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;

    KnowledgeHistoryAdapter adapter;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    private String lastasklistid = "";
    private boolean loading;
    private boolean noMore;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.knowledge_history);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new KnowledgeHistoryAdapter(getLayoutInflater(), this, terminal.terminalid);
        adapter.setOnLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
        adapter.setMakeUpListener(new KnowledgeHistoryAdapter.OnMakeUpClassClickListener() {
            @Override
            public void onMakeUpClick(String asklistid, int position) {
                makeUp(asklistid, position);
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);
        loadPage();
    }

    /**
     * 少于 PAGE_COUNT 条的一页是最后一页
     */
    private void loadPage() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<QueryKnowledgeHistoryResult.Result>>() {
            @Override
            public void subscribe(ObservableEmitter<List<QueryKnowledgeHistoryResult.Result>> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryKnowledgeHistoryResult result = MyApplication.getInstance().getNetworkClient().socketBlockingRequest(QueryKnowledgeHistoryResult.class,
                        new KnowledgeHistoryParams(appDefault.getUserid(), appDefault.getUserkey(), terminal.terminalid, lastasklistid, PAGE_COUNT));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result.result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<List<QueryKnowledgeHistoryResult.Result>>()).subscribe(new Consumer<List<QueryKnowledgeHistoryResult.Result>>() {
            @Override
            public void accept(List<QueryKnowledgeHistoryResult.Result> list) throws Exception {
                loading = false;
                noMore = list.size() < PAGE_COUNT;
                if (!list.isEmpty()) {
                    lastasklistid = list.get(list.size() - 1).asklistid;
                    adapter.addAll(list);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loading = false;
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                loading = false;
            }
        }));
    }

    /**
     * 补课：把这道题再放上手表的小黑板（askuserterminal；type、currentnum、reward 取请求类注释里的值）
     */
    private void makeUp(final String asklistid, final int position) {
        AppDefault appDefault = new AppDefault();
        compositeDisposable.add(MyApplication.getInstance().getNetworkClient().socketRequest(BasicResult.class,
                new SetAiZhiShiBlackboardDataParam(appDefault.getUserid(), appDefault.getUserkey(), terminal.terminalid, 1, 1, "20", asklistid))
                .compose(new ThreadTransformer<BasicResult>()).subscribe(new Consumer<BasicResult>() {
                    @Override
                    public void accept(BasicResult result) throws Exception {
                        if (result.code == 0) {
                            adapter.refresh(asklistid, position);
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.stopPlay();
        compositeDisposable.dispose();
    }
}
