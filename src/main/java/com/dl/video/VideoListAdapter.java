/*
 * Feeds a RecyclerView from the public videos list and binds each entry as a video row or an ad
 * row, depending on whether the bean reports itself as a video. Video rows wire the player's state
 * and wifi-dialog callbacks back into the adapter. The adapter tracks one playing position, plus a
 * static auto-play flag shared by every instance. Ad rows are delegated: on first use a handler is
 * fetched through MessageRouter, then each bind passes it a JSON object carrying the container,
 * item view, position and adapter. The owner must set layoutManager before a finished video can
 * smooth-scroll to the next row.
 */
package com.dl.video;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cc.core.R;
import com.cc.core.StringDecoder;
import com.dl.video.base.BaseSdk;
import com.dl.video.base.tracker.Tracker;
import com.dl.video.base.utils.Logger2;
import com.dl.video.base.utils.NetworkUtils;
import com.dl.video.base.utils.TimeUtils;
import com.dl.video.data.bean.VideoBean;
import com.dl.video.data.bean.VideoChannelBean;
import com.dl.video.widget.ImageLoader;
import com.dl.video.widget.StdVideoView;
import com.github.jz.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*******************************************************************************
 * Class <code>VideoListAdapter</code> provides model data to <code>
 * DLVideoRecyclerView</code> , there are two item types for model data (video and ad).
 ******************************************************************************/
public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String TAG = StringDecoder.decode("");

	/**
	 * Static, so once the user agrees to play over mobile data the choice holds for every adapter
	 * instance; nothing here sets it back to false.
	 */
	static boolean autoPlayEnabled = false;

	/**
	 * Mutated directly by the presenter; item count and view types are read from it, so each
	 * change must be followed by a notify call.
	 */
	public List<VideoBean> videos = new ArrayList<>();
	VideoChannelBean channelBean;
	LinearLayoutManager layoutManager;

	/**
	 * -1 means no row is playing; it is compared on bind to decide the prompt's visibility, and it
	 * names the old row to refresh when another row takes over.
	 */
	int playingPosition = -1;

	/**
	 * Fetched lazily on the first ad bind and reused for every later ad row.
	 */
	private Handler handler;

	public VideoListAdapter() {
	}

	@Override
	public final int getItemCount() {
		return videos.size();
	}

	@Override
	public final int getItemViewType(int position) {
		VideoBean bean = videos.get(position);
		// Type 0 selects the video layout in onCreateViewHolder; every other bean gets type 1 and
		// an AdViewHolder, but only beans reporting isAd are bound.
		return bean.isVideo() ? 0 : 1;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final VideoBean bean = videos.get(position);
		if (bean.isVideo()) {
			final VideoViewHolder videoHolder = (VideoViewHolder) viewHolder;
			videoHolder.videoView.setVideoInfo(channelBean, bean, position);
			videoHolder.videoView.setType(StringDecoder.decode(""));
			// Stores the holder's layout position on the player so the wifi-dialog callback can
			// compare it with playingPosition.
			videoHolder.videoView.D = videoHolder.getLayoutPosition();

			// When this is false the prompt keeps whatever visibility the recycled view last had.
			if (playingPosition != videoHolder.videoView.D
					|| NetworkUtils.isWifiConnected(BaseSdk.getContext())) {
				// Hide the mobile data prompt unless this is the playing item off wifi
				videoHolder.mobileLayout.setVisibility(View.GONE);
			}

			// Listeners are re-attached on every bind because holders are recycled and each lambda
			// captures this row's bean.
			videoHolder.videoView.setOnStateChangeLisenter(
					state -> updatePlayState(videoHolder, bean, state)
			);
			videoHolder.videoView.setOnShowWifiDialogLisenter(new StdVideoView.WifiDialogListener() {
				@Override
				public void onContinue() {
					// Before the opt-in flag is set, the dialog only reveals the prompt;
					// afterwards it hides it and calls j() when p equals 5, otherwise i().
					if (autoPlayEnabled) {
						videoHolder.mobileLayout.setVisibility(View.GONE);
						if(videoHolder.videoView.p == 5) {
							videoHolder.videoView.j();
						} else {
							videoHolder.videoView.i();
						}
					} else {
						videoHolder.mobileLayout.setVisibility(View.VISIBLE);
					}

					// The old index is notified before it is overwritten, so the previously
					// playing row is rebound with its prompt state recomputed.
					if (playingPosition != videoHolder.videoView.D) {
						notifyItemChanged(playingPosition);
						playingPosition = videoHolder.videoView.D;
					}
				}
			});
			videoHolder.mobileContinueView.setOnClickListener(view -> onMobileContinueClick(videoHolder, view));
			videoHolder.originLayout.setOnClickListener(view -> openVideoDetail(bean, view));

			videoHolder.originView.setText(bean.getOrigin());
			videoHolder.videoView.a(bean.getVideo(), bean.getTitle(), 1);
			ImageLoader.loadImage(videoHolder.videoView.ae, bean.getVideoImage());
		} else if (bean.isAd()) {
			final AdViewHolder adHolder = (AdViewHolder) viewHolder;
			try {
				// The handler is read from the message's obj right after dispatch returns, so
				// later ad binds skip this setup.
				if (null == handler) {
					MessageRouter.getInstance();
					Message msg = MessageRouter.createInitMessage();
					MessageRouter.getInstance().dispatch(msg);
					handler = (Handler) msg.obj;
				}
				JSONObject json = new JSONObject();
				// JSONObject stores the views and the adapter itself as object references, which
				// the handler receives in the same process.
				json.put(StringDecoder.decode(""), adHolder.container);
				json.put(StringDecoder.decode(""), adHolder.itemView);
				json.put(StringDecoder.decode(""), position);
				json.put(StringDecoder.decode(""), this);
				Message msg = Message.obtain();
				msg.obj = json;
				// handleMessage is invoked directly instead of being sent, so the ad work runs
				// synchronously inside this bind.
				handler.handleMessage(msg);
			} catch (Exception e) {
				// Any failure in ad setup is only logged, and the row stays as inflated.
				Logger2.logError(TAG, e);
			}
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		if (type == 0) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_video_stream_normal, parent, false);
			return new VideoViewHolder(view);
		}
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dl_list_item_ad, parent, false);
		// The parent is kept so the ad handler receives the list's container along with the row.
		return new AdViewHolder(parent, view);
	}

	/**
	 * Handles the prompt's continue button: sets the static flag, hides the prompt, starts
	 * playback the same way as the dialog's opted-in branch, then records a tracking event; unlike
	 * that branch it leaves playingPosition unchanged.
	 */
	private static void onMobileContinueClick(VideoViewHolder videoHolder, View v) {
		autoPlayEnabled = true;
		videoHolder.mobileLayout.setVisibility(View.GONE);
        if(videoHolder.videoView.p == 5) {
            videoHolder.videoView.j();
        } else {
            videoHolder.videoView.i();
        }

		Tracker.trackEvent(StringDecoder.decode(""));
	}

	/**
	 * Every state change hides the prompt; states -1 and 0 show the count badge and refresh the
	 * formatted duration, and any other state hides the badge.
	 */
	private void updatePlayState(VideoViewHolder videoHolder, VideoBean bean, int state) {
		videoHolder.mobileLayout.setVisibility(View.GONE);
		if (state == -1 || state == 0) {
			videoHolder.countView.setVisibility(View.VISIBLE);
			videoHolder.durationView.setText(TimeUtils.formatDuration(bean.getVideoDuration()));
		} else {
			// State 6: scroll on to the next item when auto play over wifi is enabled
			if (state == 6 && NetworkUtils.isWifiConnected(BaseSdk.getContext()) && DLVideoSwitch.isWifiAutoPlay() && g.a() != null) {
				// The target is one past the D value of the object g.a() returns, for example 3
				// scrolls to row 4.
				int playPos = g.a().D;
				PositionSmoothScroller scroller = new PositionSmoothScroller(BaseSdk.getContext());
				scroller.setTargetPosition(playPos + 1);
				layoutManager.startSmoothScroll(scroller);
			}
			videoHolder.countView.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the detail screen on a new task, which lets startActivity work from BaseSdk's context
	 * even when that context is not an Activity, then reports a labeled event built from the bean.
	 */
	private void openVideoDetail(VideoBean bean, View v) {
		try {
			// Any exception from this call is swallowed so navigation still proceeds.
			com.github.jz.c.f();
		} catch (Exception e) {
		}
		VideoChannelBean channel = channelBean;
		try {
			Intent i = new Intent();
			i.setClass(BaseSdk.getContext(), DLVideoDetailActivity.class);
			i.putExtra(StringDecoder.decode(""), bean);
			i.putExtra(StringDecoder.decode(""), channel.getName());
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BaseSdk.getContext().startActivity(i);

			String channelName = channel.getName();
			if (bean == null) {
				Logger2.warn(TAG, StringDecoder.decode(""));
				return;
			}
			Map data = new HashMap();
			data.put(StringDecoder.decode(""), String.valueOf(bean.getCp()));

			// Falls back to the bean's channel id when the channel has no name.
			if (null != channelName) {
				data.put(StringDecoder.decode(""), channelName);
			} else {
				data.put(StringDecoder.decode(""), bean.getChannelId());
			}
			data.put(StringDecoder.decode(""), bean.getTitle());
			data.put(StringDecoder.decode(""), bean.getVideo());
			// The tags entry is added only when the bean's tags are non-empty.
			if (!TextUtils.isEmpty(bean.getTags())) {
				data.put(StringDecoder.decode(""), bean.getTags());
			}

			Tracker.trackLabeledEvent(StringDecoder.decode(""),
					"", data);
		} catch(ActivityNotFoundException e) {}
	}

	/**
	 * Used for auto-advance: the speed scales with the SDK context's density, and both snap
	 * preferences are -1, which aligns the target row with the list's start.
	 */
	public final class PositionSmoothScroller extends LinearSmoothScroller {
		PositionSmoothScroller(Context context) {
			super(context);
		}

		@Override
		protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
			// With equal densities, say 2.0 on both sides, this gives 0.32 * 2 / 2 = 0.32 ms per
			// pixel, so 1000 px take about 320 ms.
			return 0.32F * BaseSdk.getContext().getResources().getDisplayMetrics().density / displayMetrics.density;
		}

		@Nullable
		@Override
		public PointF computeScrollVectorForPosition(int i) {
			// Delegates to the adapter's layoutManager, so it must be set before any scroll
			// starts.
			return layoutManager.computeScrollVectorForPosition(i);
		}

		@Override
		protected int getHorizontalSnapPreference() {
			return -1;
		}

		@Override
		protected int getVerticalSnapPreference() {
			return -1;
		}
	}
}
