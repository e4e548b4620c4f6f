/*
 * Builds the message screen: a title bar with a back button, a two-tab header and a ViewPager of
 * message fragments. afterViews wires the adapter and the listeners, and setTerminals then fills
 * the pager: the watch fragment comes first when terminals exist, and the app fragment comes last.
 * Tapping a tab moves the pager, and each page change recolors the tabs so the selected one is
 * black.
 */
package com.obdevex.kids.ui.mymessage;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.view.Title;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class MyMessageViewDelegateImp extends SimpleViewDelegate implements MyMessageViewDelegate,View.OnClickListener{

    @RootContext
    BaseActivity context;

    @ViewById(R.id.title)
    Title title;
    @ViewById(R.id.view_pager)
    ViewPager view_pager;

    @ViewById(R.id.watch_message_tv)
    TextView watch_message_tv;

    @ViewById(R.id.app_message_tv)
    TextView app_message_tv;


    List<Terminal> terminals;

    /**
     * Shared with the adapter and rebuilt in place by setTerminals; the same two fragment
     * instances are reused on every call.
     */
    List<Fragment> fragments = new ArrayList<>();
    MyMessagePagerAdapter adapter;
    AppMessageFragment appMessageFragment = new AppMessageFragment();
    WatchMessageFragment watchMessageFragment = new WatchMessageFragment();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @AfterViews
    void afterViews(){
        title.setTitle(R.string.setting_message);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });

        // The adapter starts on the still-empty fragments list, and setTerminals needs this
        // adapter, so it must run after afterViews.
        adapter = new MyMessagePagerAdapter(context.getSupportFragmentManager(),fragments);
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is treated as the watch tab: the selected tab gets black text and the
                // other gets gray.
                if (position==0){
                    watch_message_tv.setTextColor(Color.parseColor("#000000"));
                    app_message_tv.setTextColor(Color.parseColor("#666666"));
                }else {
                    watch_message_tv.setTextColor(Color.parseColor("#666666"));
                    app_message_tv.setTextColor(Color.parseColor("#000000"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        watch_message_tv.setOnClickListener(this);
        app_message_tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch_message_tv:
                // These fixed indices match the order setTerminals builds: watch fragment at 0 and
                // app fragment at 1 when terminals exist.
                view_pager.setCurrentItem(0);
                break;
            case R.id.app_message_tv:
                view_pager.setCurrentItem(1);
                break;
        }
    }


    @Override
    public void setTerminals(List<Terminal> terminals) {
        this.terminals = terminals;
        fragments.clear();
        // With no terminals, the pager holds only the app fragment at index 0, and the watch tab is
        // hidden.
        if (terminals!=null&&terminals.size()>0){
            watchMessageFragment.setTerminals(terminals);
            fragments.add(watchMessageFragment);
            watch_message_tv.setVisibility(View.VISIBLE);
            app_message_tv.setVisibility(View.VISIBLE);
        }else {
            watch_message_tv.setVisibility(View.GONE);
            app_message_tv.setVisibility(View.VISIBLE);
        }
        // The app fragment is always appended last, so it sits at index 1 when there are
        // terminals.
        fragments.add(appMessageFragment);
        adapter.setData(fragments);
    }
}
