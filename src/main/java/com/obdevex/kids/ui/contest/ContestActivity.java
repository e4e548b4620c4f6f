package com.obdevex.kids.ui.contest;

import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.view.Title;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 步数比赛（宝贝卡片的比赛栏进入）
 */
@EActivity(R.layout.activity_title_page)
public class ContestActivity extends ThemedActivity {

    @ViewById(R.id.title)
    Title title;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.step_game);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
