package com.obdevex.kids.ui.showpicture;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.utils.ImageUris;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 全屏看聊天里的一张图片，点一下返回
 */
@EActivity(R.layout.activity_show_picture)
public class ShowPictureActivity extends ThemedActivity {

    @Extra("picture_uri")
    String picture_uri;

    @ViewById
    SimpleDraweeView picture_sdv;

    @AfterViews
    void afterViews() {
        picture_sdv.setImageURI(ImageUris.getFileUri(picture_uri));
    }

    @Click
    void picture_sdv() {
        finish();
    }
}
