/*
 * View side of the story VIP screen, injected by AndroidAnnotations into its activity. Both back
 * controls finish the activity, and the buy button starts the SeldatraSdk flow. As the content
 * scrolls past a 32dp threshold, the screen swaps between a transparent header and the normal
 * title bar.
 */
package com.obdevex.kids.ui.vip.storyvip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.seldatra.android.opensdk.lib.SeldatraSdk;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.ui.home.OnObserveScrollChangedListener;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.view.ObserveScrollView;
import com.obdevex.kids.view.Title;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class StoryVipViewDelegateImp extends SimpleViewDelegate implements StoryVipViewDelegate,OnObserveScrollChangedListener {

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.title_transparent)
    RelativeLayout title_transparent;

    @ViewById(R.id.white_back)
    ImageView white_back;

    @ViewById(R.id.story_vip_content)
    ObserveScrollView vipContent;

    @RootContext
    BaseActivity context;

    /**
     * Scroll threshold in pixels, set in afterViews from 32dp; it stays 0 until afterViews runs.
     */
    private int mHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_story_vip;
    }

    @AfterViews
    void afterViews(){
        title.setTitle(R.string.study_tv_vip);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });

        white_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });

        mHeight = DensityUtil.dip2px(context,32);

        // The listener is attached only after mHeight is set, so scroll events always compare
        // against the real threshold.
        vipContent.setOnScrollChangedListener(this);
    }

    @Click(R.id.buy_vip_open)
    void startStory(){

        SeldatraSdk.INSTANCE.start();
    }

    @Override
    public void onScrollChanged(int t, int oldt) {
        // Below the threshold the transparent header shows and the title hides; at or past it, the
        // reverse. If dip2px gives 96 for 32dp, t=50 keeps the transparent header and t=96 shows
        // the title.
        if(t<mHeight){
            title_transparent.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }else{
            title_transparent.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
        }
    }
}
