package com.obdevex.kids.ui.channel;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.view.SimpleAdapter;
import com.obdevex.kids.view.Title;

import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 全部频道（亲子页的“更多”进入）：亲子页的频道（"titles"，以 # 隔开）；选一个后以 RESULT_OK 把它的
 * 位置（"position"）交回，亲子页翻到那一页
 */
@EActivity(R.layout.activity_title_list)
public class ChooseChannelActivity extends ThemedActivity {

    @Extra("titles")
    String titles;

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.all_channel);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SimpleAdapter<String, RecyclerView.ViewHolder> adapter = new SimpleAdapter<String, RecyclerView.ViewHolder>(getLayoutInflater(),
                TextUtils.isEmpty(titles) ? null : Arrays.asList(titles.split("#"))) {
            @Override
            protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                TextView textView = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                textView.setGravity(Gravity.CENTER);
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            protected void bindViewHolder(String channel, RecyclerView.ViewHolder holder, final int position) {
                ((TextView) holder.itemView).setText(channel);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK, new Intent().putExtra("position", position));
                        finish();
                    }
                });
            }
        };
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_view.setAdapter(adapter);
    }
}
