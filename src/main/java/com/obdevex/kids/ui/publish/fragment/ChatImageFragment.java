package com.obdevex.kids.ui.publish.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.entities.GrowUpImage;
import com.obdevex.kids.ui.publish.GrowUpPublishModel;
import com.obdevex.kids.ui.publish.ImageAdapter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 发布页的聊天图片
 */
public class ChatImageFragment extends Fragment {

    private Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_grow_up_publish, container, false);
        BaseActivity activity = (BaseActivity) getActivity();
        final ImageAdapter adapter = new ImageAdapter(inflater, (ImageAdapter.Listener) activity.getViewDelegate());
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);
        disposable = getImages((GrowUpPublishModel) activity.getModel()).subscribe(new Consumer<List<GrowUpImage>>() {
            @Override
            public void accept(List<GrowUpImage> images) throws Exception {
                adapter.setData(images);
            }
        });
        return recyclerView;
    }

    protected Observable<List<GrowUpImage>> getImages(GrowUpPublishModel model) {
        return model.getImage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposable.dispose();
    }
}
