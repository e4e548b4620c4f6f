package com.obdevex.kids.ui.TTRewardVideoAd;

import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.ui.toutiao.TTAdManagerHolder;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.view.Title;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 积分任务“展示激励视频广告”（advertype 14）：向头条广告要一条激励视频，到了就播放；没有广告时说明
 */
@EActivity(R.layout.activity_reward_video)
public class TTRewardVideoAdActivity extends ThemedActivity {

    @Extra("taskID")
    int taskId;

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.message_tv)
    TextView message_tv;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.reward_video);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        message_tv.setText(R.string.reward_video_loading);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945108529")
                .setSupportDeepLink(true)
                .build();
        TTAdManagerHolder.get().createAdNative(this).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.i("激励视频 task " + taskId + ": " + code + " " + message);
                message_tv.setText(R.string.reward_video_none);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.showRewardVideoAd(TTRewardVideoAdActivity.this);
            }
        });
    }
}
