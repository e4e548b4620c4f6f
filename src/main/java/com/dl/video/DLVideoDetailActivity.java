package com.dl.video;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cc.core.R;
import com.cc.core.StringDecoder;
import com.dl.video.data.bean.VideoBean;
import com.dl.video.widget.ImageLoader;
import com.dl.video.widget.StdVideoView;

import java.io.Serializable;

/**
 * 视频详情：列表里点开的视频（播放器、标题）和它的频道；两项都按 VideoListAdapter 放进去时的键取
 */
public class DLVideoDetailActivity extends Activity {

    private StdVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_video_detail);
        videoView = (StdVideoView) findViewById(R.id.dl_video_detail_player);
        Serializable extra = getIntent().getSerializableExtra(StringDecoder.decode(""));
        if (extra instanceof VideoBean) {
            final VideoBean video = (VideoBean) extra;
            ((TextView) findViewById(R.id.dl_video_detail_title)).setText(video.getTitle());
            videoView.setVideoInfo(null, video, 0);
            // 点了播放就是同意用移动网络播放
            videoView.setOnShowWifiDialogLisenter(new StdVideoView.WifiDialogListener() {
                @Override
                public void onContinue() {
                    videoView.logPlayInfo();
                }
            });
            videoView.a(video.getVideo(), video.getTitle(), 0);
            ImageLoader.loadImage(videoView.ae, video.getVideoImage());
        }
        ((TextView) findViewById(R.id.dl_video_detail_channel)).setText(getIntent().getStringExtra(StringDecoder.decode("")));
    }

    @Override
    protected void onDestroy() {
        videoView.stop();
        super.onDestroy();
    }
}
