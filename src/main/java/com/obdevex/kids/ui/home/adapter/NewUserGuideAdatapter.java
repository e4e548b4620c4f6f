/*
 * Shows a paged sequence of full-page guide images, chosen by setData: five drawable pages when
 * hasTerminal is true, otherwise a single page. Each page inflates item_new_guide, loads its
 * drawable through ImageUris.getResUri into a SimpleDraweeView, and reports taps to the registered
 * OnViewPagerItemClickListener with the page position. No pages exist until setData is first
 * called, because getCount reports zero while the list is null.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.utils.ImageUris;
import com.obdevex.kids.utils.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class NewUserGuideAdatapter extends PagerAdapter {

    /**
     * Drawable resource ids, one per page in display order; null until the first setData call.
     */
    private List<Integer> list;

    private Context context;

    /**
     * Holds only the icon of the page bound most recently, since every bind overwrites it.
     */
    SimpleDraweeView mTop_view_icon;

    public NewUserGuideAdatapter(Context context) {
        this.context = context;
    }

    public void setData(boolean hasTerminal) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Clearing before refilling makes repeated calls replace the pages instead of appending to
        // them.
        list.clear();
        Logger.i("hasTerminal="+hasTerminal);
        if (hasTerminal) {
            list.add(R.drawable.new_uer_guide_2);
            list.add(R.drawable.new_uer_guide_3);
            list.add(R.drawable.new_uer_guide_4);
            list.add(R.drawable.new_uer_guide_5);
            list.add(R.drawable.new_uer_guide_6);
        } else {
            list.add(R.drawable.no_terminal_guide);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page View itself as its key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = getView(container, position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    private View getView(ViewGroup container, final int position) {
        // With a null parent the root layout params of item_new_guide are ignored, and addView
        // below attaches the page with the container's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_guide, null);
        bindBroadcastData(view, position);
        container.addView(view);
        return view;
    }

    private void bindBroadcastData(View view, final int position) {

        mTop_view_icon = view.findViewById(R.id.top_view_icon);
        mTop_view_icon.setImageURI(ImageUris.getResUri(list.get(position)));
        mTop_view_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 0) {
                    // The position passed out is the one captured when this page was bound.
                    itemClickListener.onViewPagerItemClick(position);
                }
            }
        });
    }

    public void setOnViewPagerItemClickListener(OnViewPagerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    OnViewPagerItemClickListener itemClickListener;

    public interface OnViewPagerItemClickListener {
        void onViewPagerItemClick(int position);
    }

}
