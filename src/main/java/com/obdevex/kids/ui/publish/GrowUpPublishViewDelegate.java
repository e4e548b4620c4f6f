package com.obdevex.kids.ui.publish;

import android.os.Parcelable;

import com.obdevex.kids.base.ViewDelegate;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface GrowUpPublishViewDelegate extends ViewDelegate {

    /**
     * 点发布按钮时发出选中的图片和语音
     */
    Observable<ArrayList<Parcelable>> onPublish();
}
