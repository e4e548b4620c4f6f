/*
 * Builds one page per TerminalTitleInfo, each showing the title's name in a text view and wiring
 * that page's pull-to-refresh layout back to this adapter. setData replaces the titles and the
 * page count follows their size, which is zero when none are set. The refresh and load-more
 * callbacks only log a message and finish at once with 0, so no data is loaded here.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.TerminalTitleInfo;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;
import com.obdevex.kids.view.pulltorefresh.PullableListView;

import java.util.List;

public class MyDearFragmentViewPagerAdapter extends PagerAdapter implements PullToRefreshLayout
        .OnRefreshListener{

    private Context context;
    private List<TerminalTitleInfo> titleDataList;

    public MyDearFragmentViewPagerAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return titleDataList == null? 0: titleDataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // getView already adds the view to the container, so instantiateItem must not add it
        // again.
        View view = getView(container,position);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object
            object) {
        View view = (View) object;
        container.removeView(view);
    }

    private View getView(ViewGroup container, int position) {
        // The page is inflated with a null parent, so the root's layout_ attributes from the XML
        // are not turned into layout params before addView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dear_fragment_v6,
                null);
        bindBroadcastData(view,position);
        container.addView(view);
        return view;
    }

    private void bindBroadcastData(View view, int position) {
        TextView test_tv = (TextView) view.findViewById(R.id.test_tv);
        PullToRefreshLayout refresh_view = (PullToRefreshLayout) view.findViewById(R.id
                .refresh_view);
        PullableListView view1 = (PullableListView) view.findViewById(R.id
                .knowledge_list);
        // position comes from the pager within getCount, so it is a valid index into
        // titleDataList.
        test_tv.setText(titleDataList.get(position).name);
        // The adapter itself receives the refresh and load-more callbacks for every page.
        refresh_view.setOnRefreshListener(this);
    }

    public void setData(List<TerminalTitleInfo> titleDataList) {
        this.titleDataList = titleDataList;
        notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        Logger.i("刷新");
        // 0 is passed straight to refreshFinish, ending the refresh right after the log line.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        Logger.i("加载更多");
        // Load-more is ended the same way, with 0, without adding any items.
        pullToRefreshLayout.loadmoreFinish(0);
    }

}
