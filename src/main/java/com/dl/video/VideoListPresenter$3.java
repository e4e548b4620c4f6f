/*
 * Replaces the adapter's whole video list with a successful result and redraws it; errors and
 * completion are ignored, so a failed load leaves the current list as it was.
 */
package com.dl.video;

import com.dl.video.data.DataCallback;

import java.util.List;

final class VideoListPresenter$3 implements DataCallback {
	final VideoListPresenter presenter;

	VideoListPresenter$3(VideoListPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public final void onSuccess(Object obj) {
		List data = (List) obj;
		VideoListAdapter adapter = presenter.adapter;
		adapter.videos.clear();
		adapter.videos.addAll(data);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onError(String msg) {
	
	}
	
	@Override
	public final void onComplete() {
	}
}
