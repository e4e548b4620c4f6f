package com.obdevex.kids.ui.oscardactivity;

import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.view.Title;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * OS卡（宝贝卡片的 OS 卡栏进入）
 */
@EActivity(R.layout.activity_title_page)
public class OscardActivity extends ThemedActivity {

    @ViewById(R.id.title)
    Title title;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.os_card);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
