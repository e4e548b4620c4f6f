/*
 * Holds an inflated ad row's view together with the RecyclerView parent it was created under.
 */
package com.dl.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public final class AdViewHolder extends RecyclerView.ViewHolder {
	public ViewGroup container;

	public AdViewHolder(ViewGroup vg, View view) {
		super(view);
		this.container = vg;
	}
}
