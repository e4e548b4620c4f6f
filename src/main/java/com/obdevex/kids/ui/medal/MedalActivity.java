package com.obdevex.kids.ui.medal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.QueryGameBSResult;
import com.obdevex.kids.ui.contest.ContestAdapter;
import com.obdevex.kids.ui.contest.ContestModel;
import com.obdevex.kids.ui.contest.ContestModelImp;
import com.obdevex.kids.view.SimpleAdapter;
import com.obdevex.kids.view.Title;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 比赛记录（步数比赛页进入）：往期比赛里孩子得到的奖牌，前三名依次为金、银、铜牌
 */
@EActivity(R.layout.activity_title_list)
public class MedalActivity extends ThemedActivity {

    private static final String[] MEDALS = {"金牌", "银牌", "铜牌"};

    @Extra("terminal")
    Terminal terminal;

    @Bean(ContestModelImp.class)
    ContestModel model;

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;

    Disposable disposable;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.contest_log);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final SimpleAdapter<String, RecyclerView.ViewHolder> adapter = new SimpleAdapter<String, RecyclerView.ViewHolder>(getLayoutInflater()) {
            @Override
            protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            protected void bindViewHolder(String item, RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(item);
            }
        };
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);
        disposable = model.queryGameHistory(terminal).subscribe(new Consumer<List<QueryGameBSResult.Result>>() {
            @Override
            public void accept(List<QueryGameBSResult.Result> results) throws Exception {
                List<String> medals = new ArrayList<>();
                for (QueryGameBSResult.Result result : results) {
                    for (QueryGameBSResult.GameInfo info : result.gameinfoList) {
                        if (info.ifoneself == 1 && info.order >= 1 && info.order <= MEDALS.length) {
                            medals.add(MEDALS[info.order - 1] + "  " + ContestAdapter.title(result) + "  " + info.countstep + "步");
                        }
                    }
                }
                adapter.setData(medals);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
