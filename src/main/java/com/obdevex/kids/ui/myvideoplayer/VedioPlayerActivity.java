/*
 * Plays a list of chapters. It reads the content info extra, the chapter list and the start index
 * from the launching intent, then shows one PlayFragment over the content area. Each chapter
 * becomes an AlbumProgramItemBean, and the list and index are handed to the fragment.
 * isPlayFragmentShow guards against showing twice, and onDestroy hides the fragment again.
 */
package com.obdevex.kids.ui.myvideoplayer;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.network.response.QueryContentChapterInfoResult;
import com.obdevex.kids.network.response.QueryContentInfoResult;
import com.obdevex.kids.ui.home.fragment.PlayFragment;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.view.videoplayer.AlbumProgramItemBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_video_player)
public class VedioPlayerActivity extends ThemedActivity {

    /**
     * Injected from the "contentInfo" extra; it supplies the work id, source and buy flag for
     * every chapter, plus the fallback URL and cover.
     */
    @Extra("contentInfo")
    QueryContentInfoResult.ContentInfoResult mContentInfo;
    private PlayFragment mPlayFragment;
    /**
     * True between show and hide; it stops a second transaction and a second rebuild of the list.
     */
    private boolean isPlayFragmentShow;
    private int playIndex;

    @AfterViews
    void afterViews() {
        Intent intent = getIntent();
        // Must hold a serializable List of chapter data; the loop below iterates it directly.
        List<QueryContentChapterInfoResult.Data> chapterInfoList = (List<QueryContentChapterInfoResult.Data>)intent.getSerializableExtra("chapterInfoList");
        // Defaults to 0, the first chapter, when the extra is absent.
        playIndex = intent.getIntExtra("chapterIndex",0);
        showPlayingFragment(chapterInfoList);

    }

    private void showPlayingFragment(List<QueryContentChapterInfoResult.Data> chapterInfoList) {
        if (isPlayFragmentShow) {
            return;
        }
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        // Slide-up plays only on enter; the exit animation is 0.
        ft.setCustomAnimations(R.anim.fragment_slide_up, 0);
        if (mPlayFragment == null) {
            mPlayFragment = new PlayFragment();
            // Replacing android.R.id.content puts the fragment over the whole activity layout.
            ft.replace(android.R.id.content, mPlayFragment);
        } else {
            ft.show(mPlayFragment);
        }
        // Lets the commit go through even after state is saved; in that case the change may be
        // lost on restore.
        ft.commitAllowingStateLoss();
        isPlayFragmentShow = true;

        List<AlbumProgramItemBean> mList = new ArrayList<>();

        for (QueryContentChapterInfoResult.Data data : chapterInfoList) {
            AlbumProgramItemBean albumProgramItemBean = new AlbumProgramItemBean();
            // Every item gets the fixed type 1, albumId 0 and empty artist and head URL.
            albumProgramItemBean.type = 1;
            albumProgramItemBean.albumId = 0;
            albumProgramItemBean.artist = "";
            albumProgramItemBean.headUrl = "";
            albumProgramItemBean.contentsource = mContentInfo.contentsource;
            albumProgramItemBean.workID = mContentInfo.workid;
            albumProgramItemBean.workChapterId = data.workchapterid;
            // The duration is narrowed to int.
            albumProgramItemBean.duration = (int) data.duration;
            albumProgramItemBean.subtitle = data.chapterdec;
            albumProgramItemBean.title = data.chaptername;
            albumProgramItemBean.ifbuy = mContentInfo.ifbuy;
            albumProgramItemBean.free = data.free;
            // The chapter's own URL wins. If it is null or empty, the content-level URL is used;
            // for example, a chapter URL of "" plays the content URL.
            if (TextUtils.isEmpty(data.contenthttpurl)) {
                albumProgramItemBean.url = mContentInfo.contenthttpurl;
            } else {
                albumProgramItemBean.url = data.contenthttpurl;
            }
            if (TextUtils.isEmpty(data.contentimageurl)) {
                albumProgramItemBean.coverPath = mContentInfo.contentimageurl;
            } else {
                albumProgramItemBean.coverPath = data.contentimageurl;
            }

            mList.add(albumProgramItemBean);
        }

        // The items keep chapterInfoList's order, so playIndex selects the same chapter in both
        // lists.
        mPlayFragment.setPlayContent(mList, playIndex);
    }

    private void hidePlayingFragment() {


        Logger.i("hidePlayingFragment");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Slide-down plays only on exit, matching the slide-up used when showing.
        ft.setCustomAnimations(0, R.anim.fragment_slide_down);
        ft.hide(mPlayFragment);
        ft.commitAllowingStateLoss();
        isPlayFragmentShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the fragment and resets the flag when the activity is destroyed.
        hidePlayingFragment();
    }
}
