package com.obdevex.kids.ui.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.QueryBannerListParams;
import com.obdevex.kids.network.response.QueryBannerListResult;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.ThreadTransformer;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页顶部轮播图（广告位 17）。
 * 显示时和 reflesh() 时向服务器取该广告位的列表：列表在 EventBus 上发出（页面据此决定是否显示本 View），
 * 位置 17 的广告图片放进左右翻页里。
 */
public class BannerView1 extends FrameLayout {

    /**
     * 发现页轮播图的广告位
     */
    private static final String GPOSTION = "17";

    private final ViewPager viewPager;
    private final List<QueryBannerListResult.GuangGao> banners = new ArrayList<>();
    private Disposable disposable;

    public BannerView1(@NonNull Context context) {
        this(context, null);
    }

    public BannerView1(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new BannerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reflesh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 重新取轮播图
     */
    public void reflesh() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = MyApplication.getInstance().getNetworkClient()
                .socketRequest(QueryBannerListResult.class, new QueryBannerListParams(GPOSTION))
                .compose(new ThreadTransformer<QueryBannerListResult>())
                .subscribe(new Consumer<QueryBannerListResult>() {
                    @Override
                    public void accept(QueryBannerListResult result) throws Exception {
                        if (result.code != 0 || result.result == null) {
                            return;
                        }
                        setBanners(result.result);
                        EventBus.getDefault().post(result.result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.i("BannerView1 load failed " + throwable);
                    }
                });
    }

    private void setBanners(List<QueryBannerListResult.Data> list) {
        banners.clear();
        for (QueryBannerListResult.Data data : list) {
            if ("1".equals(data.gtype) && data.ifopen == 1 && GPOSTION.equals(data.gpostion)
                    && data.listguanggao != null) {
                banners.addAll(data.listguanggao);
            }
        }
        viewPager.getAdapter().notifyDataSetChanged();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setImageURI(banners.get(position).bannerpicurl);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // 数据换了就全部重建
            return POSITION_NONE;
        }
    }
}
