/*
 * Sets up a channel's video list screen. The constructor finds the refresh layout, tip view and
 * list inside rootView, gives the list and a new VideoListAdapter one shared LinearLayoutManager,
 * and registers itself as the refresh delegate. The two a(...) callbacks fetch the channel's
 * videos through VideoDataRepository, appending on load-more and prepending on pull-down, then
 * notify the adapter and post an exposure report one second later. Exposure is recorded only while
 * setUserVisible has marked the page visible, using the first and last visible rows. channel must
 * be set before any refresh runs, since both loads read its remote id.
 */
package com.dl.video;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cc.core.R;
import com.cc.core.StringDecoder;
import com.dl.video.exposure.VideoExposureManager;
import com.dl.video.base.BaseSdk;
import com.dl.video.base.tracker.Tracker;
import com.dl.video.base.utils.Logger2;
import com.dl.video.data.DataCallback;
import com.dl.video.data.VideoDataRepository;
import com.dl.video.data.bean.VideoBean;
import com.dl.video.data.bean.VideoChannelBean;
import com.dl.video.widget.DLVideoRecyclerView;
import com.dl.video.widget.TipView;
import com.github.jz.Jzvd;
import com.github.refreshlayout.BGARefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*******************************************************************************
 * <code>VideoListPresenter</code> bind <code>VideoListAdapter</code> with
 * <code>DLVideoRecyclerView</code> , and fetch video list data from specific
 * channel by <code>VideoDataRepository</code>
 ******************************************************************************/
@SuppressWarnings("unchecked")
public final class VideoListPresenter implements BGARefreshLayout.a {
	private static final String TAG = StringDecoder.decode("");

    View rootView;
	BGARefreshLayout refreshLayout;
	private TipView tipView;
    DLVideoRecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
	VideoListAdapter adapter;

	VideoChannelBean channel;

	boolean hasLoaded = true;
	private boolean visibleToUser = false;

	/**
	 * The same instance is handed to the list view in the constructor, so both sides share one
	 * exposure record.
	 */
	private VideoExposureManager exposureManager = new VideoExposureManager();
	private int firstVisiblePosition;
	private int lastVisiblePosition;


	public VideoListPresenter(View rootView) {
        this.rootView = rootView;
        this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
        this.tipView = rootView.findViewById(R.id.tip_view);
        this.recyclerView = rootView.findViewById(R.id.rv_news);

        this.recyclerView.setVideoExposureManager(exposureManager);

        this.layoutManager = new LinearLayoutManager(rootView.getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLongClickable(true);

        this.adapter = new VideoListAdapter();
        // The adapter needs this manager to smooth-scroll to the next video after playback
        // finishes.
        this.adapter.layoutManager = layoutManager;

        this.recyclerView.setAdapter(adapter);
        // Registers this presenter so pull-down and load-more gestures reach the two a(...)
        // methods below.
        this.refreshLayout.setDelegate(this);

        com.github.refreshlayout.a_2 refreshViewHolder = new com.github.refreshlayout.a_2(BaseSdk.getContext());
        refreshViewHolder.a = BaseSdk.getContext().getString(R.string.refresh_pull_down_text);
        refreshViewHolder.b = BaseSdk.getContext().getString(R.string.refresh_release_text);
        refreshViewHolder.c = BaseSdk.getContext().getString(R.string.refresh_ing_text);
        refreshViewHolder.e = 0.8f;

        this.refreshLayout.setRefreshViewHolder(refreshViewHolder);
        this.refreshLayout.a(recyclerView);
        this.refreshLayout.setTipView(tipView);
	}

	// Loading more: appends the fetched videos
	@Override
	public final boolean a(final BGARefreshLayout refreshLayout) {
		// Load-more tracks a fixed decoded type, while pull-down tracks the text it receives.
		final String uiType = StringDecoder.decode("");
		trackPage(uiType);
		DataCallback callback = new DataCallback() {
			@Override
			public void onSuccess(Object obj) {
				List<VideoBean> data = (List<VideoBean>) obj;
				Jzvd.n();
				adapter.videos.addAll(data);
				adapter.notifyDataSetChanged();
				// The layout's loading state is ended in both success and error callbacks; the
				// method itself returns true at once.
				refreshLayout.b();

				// The one-second delay gives the list time to lay out the new rows before the
				// visible positions are read.
				BaseSdk.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						reportExposure();
					}
				}, 1000);
			}

			@Override
			public void onError(String msg) {
				refreshLayout.b();
			}

			@Override
			public void onComplete() {

			}
		};
		VideoDataRepository.loadAndCacheVideos(channel.getRemoteId(), callback);
		return true;
	}
	
	// Pull-down refresh: prepends the fetched videos
	@Override
	public final void a(final BGARefreshLayout refreshLayout, String pressedText) {
		trackPage(pressedText);
		DataCallback callback = new DataCallback() {
			@Override
			public void onSuccess(Object obj) {
				List<VideoBean> data = (List<VideoBean>) obj;
				// New items go to index 0, so rows already shown shift down by data.size(); for
				// example, 5 new videos move the old row 0 to row 5.
				adapter.videos.addAll(0, data);
				adapter.notifyDataSetChanged();
				refreshLayout.b(StringDecoder.decode("") + data.size() + StringDecoder.decode(""));

				// Auto play follows only a pull-down refresh, not a load-more.
				scheduleAutoPlay();

				BaseSdk.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						reportExposure();
					}
				}, 1000);
			}

			@Override
			public void onError(String msg) {
				refreshLayout.b(StringDecoder.decode(""));
			}

			@Override
			public void onComplete() {

			}
		};
		VideoDataRepository.loadAndCacheVideos(channel.getRemoteId(), callback);
	}

	final void scheduleAutoPlay() {
		// Runs 200 ms later on the SDK handler, so the list has processed the notify before the
		// first video is chosen.
		BaseSdk.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Jzvd.n();
				recyclerView.autoPlayFirstVideo();
			}
		}, 200);
	}

	/**
	 * Only the three matching decoded type values add a parameter; any other type, including null,
	 * sends the event with an empty map.
	 */
	private static void trackPage(String uiType) {
		Map dataMap = new HashMap();
		if (StringDecoder.decode("").equals(uiType)) {
			dataMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		} else if (StringDecoder.decode("").equals(uiType)) {
			dataMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		} else if (StringDecoder.decode("").equals(uiType)) {
			dataMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		}
		Tracker.trackEventWithParams(StringDecoder.decode(""), dataMap);
	}

	final void reportExposure() {
		// Skipped while the page is hidden, so delayed reports that fire after the user leaves
		// record nothing.
		if(this.visibleToUser) {
			this.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
			this.lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
			exposureManager.recordExposure(channel, adapter.videos, firstVisiblePosition, lastVisiblePosition);
		}
	}

	public final void setUserVisible(boolean visibleToUser) {
		// Returns early when the state is unchanged, so repeated calls do not report exposure
		// again.
		if(this.visibleToUser == visibleToUser) return;
		this.visibleToUser = visibleToUser;
		Logger2.debug(TAG, StringDecoder.decode("") + recyclerView);
		if(recyclerView == null) return;
		this.recyclerView.setVisibleToUser(visibleToUser);
		reportExposure();
	}
}
