package com.dl.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cc.core.R;
import com.dl.video.data.EmptyDataCallback;
import com.dl.video.data.VideoDataRepository;
import com.dl.video.data.bean.VideoChannelBean;
import com.github.jz.Jzvd;
import com.obdevex.kids.base.BaseFragment;

import java.util.List;

/**
 * 短视频页：频道（VideoDataRepository.loadChannels）一个一页，每页是 VideoListPresenter 管的视频列表，
 * 打开时先刷新一次；看得见的那页报给它的 presenter（setUserVisible）。首页商城页的一个页签。
 */
public class DLVideoFragment extends BaseFragment {

    private ViewPager pager;
    private final SparseArray<VideoListPresenter> presenters = new SparseArray<>();

    @Override
    public int getTabImageId() {
        return com.obdevex.kids.R.drawable.video;
    }

    @Override
    public int getTabTextId() {
        return com.obdevex.kids.R.string.dl_video;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dl_video_feed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = (ViewPager) view.findViewById(R.id.dl_video_pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Jzvd.n();
                updateVisible();
            }
        });
        VideoDataRepository.loadChannels(new EmptyDataCallback<List<VideoChannelBean>>() {
            @Override
            public void onSuccess(List<VideoChannelBean> channels) {
                if (getView() != null) {
                    showChannels(channels);
                    ((TabLayout) view.findViewById(R.id.dl_video_tabs)).setupWithViewPager(pager);
                }
            }
        });
    }

    private void showChannels(final List<VideoChannelBean> channels) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return channels.get(position).getName();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.dl_video_list, container, false);
                container.addView(page);
                VideoChannelBean channel = channels.get(position);
                VideoListPresenter presenter = new VideoListPresenter(page);
                presenter.channel = channel;
                presenter.adapter.channelBean = channel;
                presenter.recyclerView.setChannelBean(channel);
                presenters.put(position, presenter);
                presenter.a(presenter.refreshLayout, null);
                updateVisible();
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                presenters.get(position).setUserVisible(false);
                presenters.remove(position);
                container.removeView((View) object);
            }
        });
    }

    private void updateVisible() {
        for (int i = 0; i < presenters.size(); i++) {
            presenters.valueAt(i).setUserVisible(!isHidden() && presenters.keyAt(i) == pager.getCurrentItem());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Jzvd.n();
        }
        updateVisible();
    }

    @Override
    public void onDestroyView() {
        Jzvd.n();
        super.onDestroyView();
    }
}
