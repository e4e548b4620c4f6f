/*
 * Lays out pocket story entries as cards with an icon, a name and an intro, and spaces each card
 * by its position. Positions 0, 3, 6 and so on get no left margin and the rest get a 7.5dp left
 * margin. From position 3 on, each card also gets a 15dp top margin and shows its header space.
 * The Context is used here to convert dp to pixels, and a tapped card reports its story and bound
 * position to one listener.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.ui.pocketstory.StoryListBean;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class DearDataStoryAdapter extends SimpleAdapter<StoryListBean.PocketStory, DearDataStoryAdapter.ViewHolder> {

	Context context;
	public DearDataStoryAdapter(Context context, LayoutInflater listContainer) {
		super(listContainer);
		this.context = context;
	}

	@Override
	protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int
			viewType) {
		View view = inflater.inflate(R.layout.item_dear_fragment_story, parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	protected void bindViewHolder(final StoryListBean.PocketStory pocketStory, ViewHolder holder, final int position) {
		// audioIcon is parsed into a Uri before being handed to the image view.
		holder.item_image.setImageURI(Uri.parse(pocketStory.audioIcon));
		holder.item_title.setText(pocketStory.audioName);
		holder.item_title2.setText(pocketStory.audioIntro);

		// Copying the current params keeps the width and height from the layout, and every branch
		// below sets all four margins, so a recycled holder never keeps margins from an earlier
		// position.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(holder.item_content.getLayoutParams());
		int margin7_5 = DensityUtil.dip2px(context,7.5f);
		// margin7_5 is 7.5dp in pixels. For position 4, 4 % 3 is 1, so the margins become 7.5dp
		// left and 15dp top; for position 2 they become 7.5dp left and 0 top.
		if (position >=3) {
			holder.head_space_container.setVisibility(View.VISIBLE);
			if (position == 3) {
				Logger.i("pocketStory.audioName="+pocketStory.audioName);
				// INVISIBLE keeps the line's room in the layout without drawing it, while GONE on
				// later positions removes that room, so only position 3 is pushed down by the
				// line.
				holder.head_space_line.setVisibility(View.INVISIBLE);
			} else {
				holder.head_space_line.setVisibility(View.GONE);
			}

			if (position % 3 == 0) {
				rl.setMargins(0,margin7_5 * 2,0,0);
			}else {
				rl.setMargins(margin7_5,margin7_5 * 2,0,0);
			}
		}else {
			// Positions 0 to 2 hide the whole header space, so the line inside it needs no setting
			// here.
			holder.head_space_container.setVisibility(View.GONE);
			if (position % 3 == 0) {
				rl.setMargins(0,0,0,0);
			}else {
				rl.setMargins(margin7_5,0,0,0);
			}
		}
		holder.item_content.setLayoutParams(rl);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// setOnItemClickListener must be called before the first tap; pocketStory and
				// position are the values captured at bind time.
				onItemClickListener.OnItemClick(pocketStory,position);
			}
		});
	}

	OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener{
		void OnItemClick(StoryListBean.PocketStory result, int position);
	}

	/**
	 * Holds the card body whose margins are changed, the image, two text views and the header
	 * space with its line.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder{
		RelativeLayout item_content;
		SimpleDraweeView item_image;
		TextView item_title;
		TextView item_title2;
		RelativeLayout head_space_container;
		View head_space_line;
		public ViewHolder(View itemView) {
			super(itemView);
			item_content = (RelativeLayout) itemView.findViewById(R.id.item_content);
			item_image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
			item_title = (TextView) itemView.findViewById(R.id.item_title);
			item_title2 = (TextView) itemView.findViewById(R.id.item_title2);
			head_space_container = (RelativeLayout) itemView.findViewById(R.id.head_space_container);
			head_space_line = itemView.findViewById(R.id.head_space_line);
		}
	}

}
