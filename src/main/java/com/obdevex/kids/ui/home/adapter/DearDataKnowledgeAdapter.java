/*
 * Shows a list of knowledge items, one row each with an image, a name and a view count, and passes
 * a tapped row's item and bound position to one listener. createViewHolder inflates a row and
 * caches its child views in a ViewHolder, and bindViewHolder refills those cached views for one
 * item.
 */
package com.obdevex.kids.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.DearDataResult;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class DearDataKnowledgeAdapter extends SimpleAdapter<DearDataResult
		.DearKnowledgeList, DearDataKnowledgeAdapter.ViewHolder> {

	public DearDataKnowledgeAdapter(LayoutInflater listContainer) {
		super(listContainer);
	}

	@Override
	protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int
			viewType) {
		View view = inflater.inflate(R.layout.item_dear_fragment_knowledge, parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	protected void bindViewHolder(final DearDataResult.DearKnowledgeList dearKnowledgeList,
	                              ViewHolder holder, final int position) {
		// Only the first row hides the header line and every other row shows it again; both
		// branches are needed because a recycled holder may arrive still set up for row 0.
		if (position == 0) {
			holder.item_header_line.setVisibility(View.GONE);
		}else {
			holder.item_header_line.setVisibility(View.VISIBLE);
		}
		holder.item_image.setImageURI(dearKnowledgeList.productimageurl);
		holder.item_title.setText(dearKnowledgeList.productname);
		// The count is joined to a fixed suffix by string concatenation, so a clicknum of 12 is
		// shown as "12人浏览".
		holder.brought_times.setText(dearKnowledgeList.clicknum + "人浏览");

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A listener must be set through setOnItemClickListener before the first tap;
				// position is the value captured when this row was bound.
				onItemClickListener.OnItemClick(dearKnowledgeList, position);
			}
		});

	}

	OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void OnItemClick(DearDataResult.DearKnowledgeList result, int position);
	}

	/**
	 * Looks up the row's children once per inflated view, so each bind only sets values on the
	 * cached references.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView item_image;
		TextView item_title;
		TextView brought_times;
		RelativeLayout item_header_line;

		public ViewHolder(View itemView) {
			super(itemView);
			item_header_line = (RelativeLayout) itemView.findViewById(R.id.item_header_line);
			item_image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
			item_title = (TextView) itemView.findViewById(R.id.item_title);
			brought_times = (TextView) itemView.findViewById(R.id.brought_times);
		}
	}

}
