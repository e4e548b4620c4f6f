package com.obdevex.kids.ui.score;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.ActiveScoreTaskResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.view.MyFragmentPagerAdapter;
import com.obdevex.kids.view.Title;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * 我的积分：积分数、积分商城入口，日常任务（NormalTaskFragment）和活动任务（ActiveTaskFragment）两页
 */
@EBean
public class MyScoreViewDelegateImp extends SimpleViewDelegate implements MyScoreViewDelegate {

    @RootContext
    BaseActivity context;

    @ViewById(R.id.title)
    Title title;
    @ViewById(R.id.score_tv)
    TextView score_tv;
    @ViewById(R.id.tab_layout)
    TabLayout tab_layout;
    @ViewById(R.id.view_pager)
    ViewPager view_pager;

    NormalTaskFragment normalTaskFragment = new NormalTaskFragment();
    ActiveTaskFragment activeTaskFragment = new ActiveTaskFragment();
    PublishSubject<Object> mallSubject = PublishSubject.create();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_score;
    }

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.my_score);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(normalTaskFragment);
        fragments.add(activeTaskFragment);
        view_pager.setAdapter(new MyFragmentPagerAdapter(context.getSupportFragmentManager(), fragments,
                context.getResources().getStringArray(R.array.score_task_tabs)));
        tab_layout.setupWithViewPager(view_pager);
    }

    @Click(R.id.mall_tv)
    void mall() {
        mallSubject.onNext(this);
    }

    @Override
    public void setScore(int credits) {
        score_tv.setText(String.valueOf(credits));
    }

    @Override
    public void setDailyTask(List<ActiveScoreTaskResult.TaskResult> data, List<Terminal> terminals, GetUserInfoResult userInfoResult) {
        normalTaskFragment.setData(data, terminals, userInfoResult);
    }

    @Override
    public void setActiveTask(List<ActiveScoreTaskResult.TaskResult> data) {
        activeTaskFragment.setData(data);
    }

    @Override
    public String getCurrentTaskId() {
        return activeTaskFragment.getCurrentTaskId();
    }

    @Override
    public Observable<Object> onClickMall() {
        return mallSubject;
    }
}
