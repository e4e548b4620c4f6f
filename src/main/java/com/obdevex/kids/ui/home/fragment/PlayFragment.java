package com.obdevex.kids.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdevex.kids.R;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.Title;
import com.obdevex.kids.view.videoplayer.AlbumProgramItemBean;
import com.obdevex.kids.view.videoplayer.AudioPlayer;
import com.obdevex.kids.view.videoplayer.OnPlayerEventListener;
import com.obdevex.kids.view.videoplayer.PlayerService;
import com.obdevex.kids.view.videoplayer.VedioListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放页：视频画面、正在播放的标题和播放/暂停，下面是播放列表（VedioListAdapter）。
 * 经 AudioPlayer 播放；没买的付费章节（free 不是 1 且 ifbuy 不是 1）不进播放队列，点到时提示先购买。
 * 播放内容可能在视图建好之前到，先存着，onViewCreated 里开始播放。
 */
public class PlayFragment extends Fragment implements OnPlayerEventListener, SurfaceHolder.Callback {

    private List<AlbumProgramItemBean> playList = new ArrayList<>();
    private int playIndex;
    private Title title;
    private ImageView play_state_btn;
    private VedioListAdapter adapter;
    private boolean playing;
    private boolean paused;

    public void setPlayContent(List<AlbumProgramItemBean> list, int index) {
        playList = list;
        playIndex = index;
        if (adapter != null) {
            adapter.updataVideoListData(playList);
            play(playIndex);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        title = v.findViewById(R.id.title);
        title.setLeftButton(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ((SurfaceView) v.findViewById(R.id.video_surface)).getHolder().addCallback(this);

        play_state_btn = v.findViewById(R.id.play_state_btn);
        play_state_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    AudioPlayer.getInstance().pause();
                } else if (paused) {
                    AudioPlayer.getInstance().resume();
                } else {
                    play(playIndex);
                }
            }
        });

        RecyclerView play_list = v.findViewById(R.id.play_list);
        play_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VedioListAdapter(getContext(), playList);
        adapter.setOnItemClickListener(new VedioListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                play(position);
            }
        });
        play_list.setAdapter(adapter);

        AudioPlayer.getInstance().addOnPlayEventListener(this);
        if (!playList.isEmpty()) {
            play(playIndex);
        }
    }

    /**
     * 从第 position 条开始播放；队列里只有能播的（免费或已购买的）条目
     */
    private void play(int position) {
        if (position < 0 || position >= playList.size()) {
            return;
        }
        AlbumProgramItemBean item = playList.get(position);
        title.setTitle(item.title);
        if (!canPlay(item)) {
            PromptUtil.toast(getContext(), R.string.play_need_buy);
            return;
        }
        playIndex = position;
        List<AlbumProgramItemBean> queue = new ArrayList<>();
        int start = 0;
        for (AlbumProgramItemBean bean : playList) {
            if (bean == item) {
                start = queue.size();
            }
            if (canPlay(bean)) {
                queue.add(bean);
            }
        }
        AudioPlayer.getInstance().setQueueAndIndex(queue, start);
        PlayerService.startPlayerService();
    }

    private static boolean canPlay(AlbumProgramItemBean bean) {
        return bean.free == 1 || bean.ifbuy == 1;
    }

    @Override
    public void onChange(AlbumProgramItemBean music) {
        title.setTitle(music.title);
        for (AlbumProgramItemBean bean : playList) {
            bean.playState = bean.equals(music) ? 1 : 0;
        }
        adapter.updataVideoListData(playList);
    }

    @Override
    public void onPlayerStart() {
        playing = true;
        paused = false;
        play_state_btn.setImageResource(R.drawable.audio_playing);
    }

    @Override
    public void onPlayerPause() {
        playing = false;
        paused = true;
        play_state_btn.setImageResource(R.drawable.audio_gray);
    }

    @Override
    public void onPlayerStop() {
        playing = false;
        paused = false;
        play_state_btn.setImageResource(R.drawable.audio_gray);
    }

    @Override
    public void onBufferingUpdate(int pos) {
    }

    @Override
    public void onPublish(int pos) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 视频画在这里；音频没有画面
        AudioPlayer.getInstance().getMediaPlayer().setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AudioPlayer.getInstance().getMediaPlayer().setDisplay(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AudioPlayer.getInstance().removeOnPlayEventListener(this);
    }
}
