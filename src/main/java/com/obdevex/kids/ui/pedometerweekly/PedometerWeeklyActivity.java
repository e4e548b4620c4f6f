package com.obdevex.kids.ui.pedometerweekly;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.QueryStepDayListResult;
import com.obdevex.kids.ui.contest.ContestModel;
import com.obdevex.kids.ui.contest.ContestModelImp;
import com.obdevex.kids.utils.PedometerUtils;
import com.obdevex.kids.view.SimpleAdapter;
import com.obdevex.kids.view.Title;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 一周的步数（步数比赛页进入）：最近七天每天的步数和走的公里数
 */
@EActivity(R.layout.activity_title_list)
public class PedometerWeeklyActivity extends ThemedActivity {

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
        title.setTitle(R.string.pedometer_weekly);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final SimpleAdapter<QueryStepDayListResult.Data, RecyclerView.ViewHolder> adapter = new SimpleAdapter<QueryStepDayListResult.Data, RecyclerView.ViewHolder>(getLayoutInflater()) {
            @Override
            protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            protected void bindViewHolder(QueryStepDayListResult.Data data, RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(data.endtime.split(" ")[0]);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(data.todayStep + "步  "
                        + PedometerUtils.getDistance(terminal.height, data.todayStep) + "公里");
            }
        };
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        disposable = model.queryStepDayList(terminal, format.format(new Date(now - 6 * 86400000L)), format.format(new Date(now)))
                .subscribe(new Consumer<List<QueryStepDayListResult.Data>>() {
                    @Override
                    public void accept(List<QueryStepDayListResult.Data> list) throws Exception {
                        adapter.setData(list);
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
