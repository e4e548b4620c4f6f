package com.obdevex.kids.ui.contestinfo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.network.response.QueryGameBSResult;
import com.obdevex.kids.ui.contest.ContestAdapter;
import com.obdevex.kids.view.Title;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 一期比赛的排名（步数比赛页的往期比赛进入）
 */
@EActivity(R.layout.activity_title_list)
public class ContestInfoActivity extends ThemedActivity {

    @Extra("contestInfo")
    QueryGameBSResult.Result contestInfo;

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;

    @AfterViews
    void afterViews() {
        title.setTitle(ContestAdapter.title(contestInfo));
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Adapter adapter = new Adapter(getLayoutInflater());
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);
        adapter.setData(contestInfo.gameinfoList);
    }
}
