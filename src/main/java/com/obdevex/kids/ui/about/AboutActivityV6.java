package com.obdevex.kids.ui.about;

import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.view.Title;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 关于我们（设置页进入）
 */
@EActivity(R.layout.activity_title_page)
public class AboutActivityV6 extends ThemedActivity {

    @ViewById(R.id.title)
    Title title;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.about);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
