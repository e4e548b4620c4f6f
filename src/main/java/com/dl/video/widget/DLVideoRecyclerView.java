/*
 * Shows a list of video items. When scrolling settles on Wi-Fi, it auto-plays a fully visible
 * video. It stops the current video once that video scrolls mostly out of view, reports visible
 * items to an exposure manager, and tracks swipe gestures. The adapter and layout manager must be
 * a VideoListAdapter and a LinearLayoutManager, and both must be set before scrolling or
 * auto-play, because the scroll listener and the play methods use them. setChannelBean must
 * precede setVisibleToUser. Which video is playing is shared through the static VideoPlayerManager
 * current view.
 */
package com.dl.video.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cc.core.R;
import com.cc.core.StringDecoder;
import com.dl.video.DLVideoSwitch;
import com.dl.video.VideoListAdapter;
import com.dl.video.exposure.VideoExposureManager;
import com.dl.video.base.BaseSdk;
import com.dl.video.base.tracker.Tracker;
import com.dl.video.base.utils.DensityUtils;
import com.dl.video.base.utils.Logger2;
import com.dl.video.base.utils.NetworkUtils;
import com.dl.video.data.bean.VideoBean;
import com.dl.video.data.bean.VideoChannelBean;
import com.github.jz.VideoPlayerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DLVideoRecyclerView extends RecyclerView {

    private static final String TAG = StringDecoder.decode("");

    private VideoListAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Standard item height in pixels. One fifth of it is the visible height below which the
     * playing video is stopped or replaced.
     */
    private int videoLayoutHeight;
    /**
     * First and last visible positions, refreshed on every scroll and when scrolling stops, and
     * passed to the exposure manager.
     */
    private int mFirstVisibleItem;
    private int mLastVisibleItem;
    private int mAutoPlayPosition = -1;
    private VideoChannelBean channelBean;
    private VideoExposureManager mVideoExposureManager;
    /**
     * Gates exposure reports; set by setVisibleToUser.
     */
    private boolean isVisibleToUser;
    /**
     * Reused rectangles, so the scroll callbacks do not allocate on every frame.
     */
    private Rect firstShowRect = new Rect();
    private Rect curShowRect = new Rect();
    /**
     * Touch coordinates from the down event and the up or cancel event, compared by statistics.
     */
    private float mScrollxDown = 0;
    private float mScrollxUp = 0;
    private float mScrollyDown = 0;
    private float mScrollyUp = 0;

    private OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Logger2.d(StringDecoder.decode(""), StringDecoder.decode("") + newState);
            // On idle, a first visible item that is fully on screen is auto-played. Otherwise the
            // next item is tried, but only when nothing is playing or the playing view shows less
            // than a fifth of the item height. Example: with a 600 px item, a playing view showing
            // 100 px (under 120) hands playback to firstVisibleItem + 1, while one showing 200 px
            // keeps playing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                /****滑动停止时进入,autoPlayVideo******/
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                View firstVideoView = layoutManager.findViewByPosition(firstVisibleItem);
                if (firstVideoView != null) {
                    firstVideoView.getGlobalVisibleRect(firstShowRect);
                    // The global visible rect covers only the on-screen part, so equal heights
                    // mean the item is not clipped by the list edge.
                    if (firstVideoView.getHeight() == firstShowRect.height()) {
                        autoPlayFirstVideo();
                    } else {
                        // Player exceptions are logged and swallowed so the exposure step below
                        // still runs.
                        try {
                            if (VideoPlayerManager.getCurrentView() != null && VideoPlayerManager.getCurrentView().isPlaying()) {
                                VideoPlayerManager.getCurrentView().getGlobalVisibleRect(curShowRect);
                                if (curShowRect.height() < videoLayoutHeight / 5) {
                                    autoPlayVideoInPosition(firstVisibleItem + 1);
                                }
                            } else {
                                autoPlayVideoInPosition(firstVisibleItem + 1);
                            }
                        } catch (Exception e) {
                            Logger2.e(StringDecoder.decode(""), e);
                        }
                    }
                }
                /****滑动停止时进入,autoPlayVideo******/

                //曝光的逻辑需要
                mFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                mLastVisibleItem = layoutManager.findLastVisibleItemPosition();
                mFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                mLastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Reports only while the list is visible to the user and a manager has been set.
                if (isVisibleToUser && mVideoExposureManager != null) {
                    mVideoExposureManager.expose(channelBean, mAdapter.videos, mFirstVisibleItem, mLastVisibleItem);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Positions are refreshed on every scroll frame. The playing video stops as soon as
            // its visible height drops under a fifth of the item height, so a partly hidden video
            // keeps playing until it reaches that point.
            mFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            mLastVisibleItem = layoutManager.findLastVisibleItemPosition();

            try {
                if (VideoPlayerManager.getCurrentView() != null && VideoPlayerManager.getCurrentView().isPlaying()) {
                    VideoPlayerManager.getCurrentView().getGlobalVisibleRect(curShowRect);
                    if (curShowRect.height() < videoLayoutHeight / 5) {
                        VideoPlayerManager.getCurrentView().stop();
                    }
                }
            } catch (Exception e) {
                Logger2.e(StringDecoder.decode(""), e);
            }
        }
    };

    public DLVideoRecyclerView(Context context) {
        this(context, null);
    }

    public DLVideoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Starts auto-play from the first visible position, clamping the -1 that LinearLayoutManager
     * returns when nothing is visible to 0.
     */
    public void autoPlayFirstVideo() {
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position < 0) {
            position = 0;
        }
        autoPlayVideoInPosition(position);
    }

    /**
     * Walks forward from position until one video starts or a stop condition is hit. Stop
     * conditions are: Wi-Fi off, the auto-play switch off, no videos, a position past the end, a
     * missing item view, zero visible height, or the found video already being current. Null
     * items, ads, items without a video view and partly visible videos are skipped by advancing.
     * Wi-Fi and the switch are checked again on each step. Example: starting at 2 with an ad at 2
     * and a fully visible video at 3 plays position 3.
     */
    private void autoPlayVideoInPosition(int position) {
        while (true) {
            if (NetworkUtils.isWifiConnected(BaseSdk.getContext())) {
                if (!DLVideoSwitch.isWifiAutoPlay()) {
                    Logger2.w(TAG, StringDecoder.decode(""));
                    return;
                }
                List<VideoBean> videos = mAdapter.videos;
                if (videos == null || videos.isEmpty()) {
                    Logger2.w(TAG, StringDecoder.decode(""));
                    return;
                }
                // Running past the last item is what ends a run of skipped positions.
                if (position > videos.size() - 1) {
                    Logger2.w(TAG, StringDecoder.decode("") + position);
                    return;
                }
                if (position < 0) {
                    Logger2.w(TAG, StringDecoder.decode(""));
                    return;
                }
                VideoBean videoBean = videos.get(position);
                // Items that cannot be auto-played are skipped in favour of the next position.
                if (videoBean == null) {
                    Logger2.w(TAG, StringDecoder.decode(""));
                } else if (videoBean.isAd()) {
                    Logger2.w(TAG, StringDecoder.decode(""));
                } else {
                    // An item that is not laid out ends the walk instead of being skipped.
                    View itemView = layoutManager.findViewByPosition(position);
                    if (itemView == null) {
                        Logger2.w(TAG, StringDecoder.decode(""));
                        return;
                    }
                    StdVideoView videoView = itemView.findViewById(R.id.video_stream_normal_std);
                    if (videoView == null) {
                        Logger2.w(TAG, StringDecoder.decode(""));
                    } else {
                        Rect rect = new Rect();
                        videoView.getGlobalVisibleRect(rect);
                        // Zero visible height ends the walk here rather than moving on.
                        if (rect.height() <= 0) {
                            Logger2.w(TAG, StringDecoder.decode(""));
                            return;
                        }
                        // Only a fully visible video view is started; partly visible ones are
                        // skipped.
                        if (rect.height() >= videoView.getHeight()) {
                            Logger2.i(TAG, StringDecoder.decode("") + videoBean.getTitle());
                            if (VideoPlayerManager.getCurrentView() != null) {
                                StdVideoView currentVideoView = (StdVideoView) VideoPlayerManager.getCurrentView();
                                // A view at the current video's position is left alone, whether or
                                // not it is playing.
                                if (videoView.getPosition() == currentVideoView.getPosition()) {
                                    Logger2.w(TAG, StringDecoder.decode(""));
                                    return;
                                }
                                // The previous video is stopped first, so only one plays at a
                                // time.
                                VideoPlayerManager.getCurrentView().stop();
                            }
                            videoView.play();
                            staticWifiAutoPlayVideo(channelBean, videoBean);
                            return;
                        } else {
                            Logger2.w(TAG, StringDecoder.decode(""));
                        }
                    }
                }
                ++position;
            } else {
                Logger2.w(TAG, StringDecoder.decode(""));
                return;
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Any adapter other than a VideoListAdapter throws ClassCastException here.
        this.mAdapter = (VideoListAdapter) adapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        // Any layout manager other than a LinearLayoutManager throws ClassCastException here.
        this.layoutManager = (LinearLayoutManager) layoutManager;
    }

    public void setChannelBean(VideoChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    public void setVideoExposureManager(VideoExposureManager videoExposureManager) {
        mVideoExposureManager = videoExposureManager;
    }

    public void setVisibleToUser(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // Reads the channel name, so setChannelBean must have been called first.
        Logger2.i(TAG, channelBean.getName() + StringDecoder.decode("") + isVisibleToUser);
        // Reports at once, so items already on screen are counted without needing a scroll.
        exposeVideoData();
    }

    private void init(Context context) {
        Resources resources = context.getResources();
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        videoLayoutHeight = resources.getDimensionPixelOffset(R.dimen.video_stream_std_height);
        addOnScrollListener(mOnScrollListener);
    }

    /**
     * Sends one Tracker event with the item's cp value, channel name, title and video field; a
     * null video sends nothing.
     */
    private void staticWifiAutoPlayVideo(VideoChannelBean videoChannelBean, VideoBean videoBean) {
        if (videoBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), String.valueOf(videoBean.getCp()));
        params.put(StringDecoder.decode(""), videoChannelBean.getName());
        params.put(StringDecoder.decode(""), videoBean.getTitle());
        params.put(StringDecoder.decode(""), videoBean.getVideo());
        Tracker.track(StringDecoder.decode(""), "", params);
    }

    /**
     * Refreshes visible positions and reports them only while visible, so hiding the list sends no
     * report.
     */
    private void exposeVideoData() {
        if (isVisibleToUser) {
            mFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            mLastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (mVideoExposureManager != null) {
                mVideoExposureManager.expose(channelBean, mAdapter.videos, mFirstVisibleItem, mLastVisibleItem);
            }
        }
    }

    /**
     * Classifies a finished touch by how far it moved. An upward move of more than 20 dp records
     * one direction event and a fixed orientation. Otherwise, a horizontal move of at least 20 dp
     * records another direction event and one of two orientations by the sign of vX. Smaller
     * moves, including short downward ones, record nothing. Example: with 20 dp at 60 px, vY = -90
     * counts as vertical, and vY = 10 with vX = -70 picks the negative-x orientation.
     */
    protected void statistics(float startX, float endX, float startY, float endY) {
        float vY = endY - startY;
        float vX = endX - startX;
        final int dp20 = DensityUtils.dp2px(20);
        String orientation;
        String scrollDirection;
        if (vY < 0 && vY < -dp20) {
            scrollDirection = StringDecoder.decode("");
            Tracker.track(scrollDirection);
            orientation = StringDecoder.decode("");
        } else {
            if (Math.abs(vX) < dp20) {
                return;
            }
            scrollDirection = StringDecoder.decode("");
            Tracker.track(scrollDirection);
            orientation = vX > 0 ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        Tracker.track(orientation);
    }

    /**
     * Records the down point and, on up or cancel, passes the start and end points to statistics
     * before normal dispatch. This way tracking sees each gesture even when a child view consumes
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScrollxDown = ev.getX();
                mScrollyDown = ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mScrollxUp = ev.getX();
                mScrollyUp = ev.getY();
                statistics(mScrollxDown, mScrollxUp, mScrollyDown, mScrollyUp);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
