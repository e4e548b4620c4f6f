package com.obdevex.kids.ui.publish.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.entities.GrowUpVoice;
import com.obdevex.kids.ui.publish.GrowUpPublishModel;
import com.obdevex.kids.ui.publish.VoiceAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 发布页的聊天语音
 */
public class ChatVoiceFragment extends Fragment {

    private Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_grow_up_publish, container, false);
        BaseActivity activity = (BaseActivity) getActivity();
        final VoiceAdapter adapter = new VoiceAdapter(inflater, (VoiceAdapter.Listener) activity.getViewDelegate());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        disposable = ((GrowUpPublishModel) activity.getModel()).getVoice().subscribe(new Consumer<List<GrowUpVoice>>() {
            @Override
            public void accept(List<GrowUpVoice> voices) throws Exception {
                adapter.setData(voices);
            }
        });
        return recyclerView;
    }

    /**
     * 一段语音放完（或被停下）；列表上不显示播放状态，没有要改的
     */
    public void onStopPlay(Object voice) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposable.dispose();
    }
}
