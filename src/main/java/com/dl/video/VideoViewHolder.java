/*
 * Looks up the row's views by id once per inflated video row: the player, the mobile data prompt
 * and its continue button, the count badge, the duration label and the origin area. The adapter
 * then binds and toggles them on every rebind without searching again.
 */
package com.dl.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.core.R;
import com.dl.video.widget.StdVideoView;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
	public LinearLayout stdLayout;
	public StdVideoView videoView;
	/**
	 * The adapter hides this on wifi and for rows other than the playing one.
	 */
	public LinearLayout mobileLayout;
	public TextView mobileContinueView;
	public TextView countView;
	public TextView durationView;
	public RelativeLayout originLayout;
	public TextView originView;

	public VideoViewHolder(View view) {
		super(view);
		this.stdLayout = (LinearLayout) view.findViewById(R.id.video_stream_normal_std_layout);
		this.videoView = (StdVideoView) view.findViewById(R.id.video_stream_normal_std);
		this.mobileLayout = (LinearLayout) view.findViewById(R.id.video_stream_normal_mobile_layout);
		this.mobileContinueView = (TextView) view.findViewById(R.id.video_stream_normal_mobile_continue);
		this.countView = (TextView) view.findViewById(R.id.video_stream_normal_count);
		this.durationView = (TextView) view.findViewById(R.id.video_stream_normal_dur);
		this.originLayout = (RelativeLayout) view.findViewById(R.id.video_stream_normal_origin_layout);
		this.originView = (TextView) view.findViewById(R.id.video_stream_normal_origin);
	}
}
