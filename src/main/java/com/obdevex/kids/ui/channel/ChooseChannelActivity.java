package com.obdevex.kids.ui.channel;

import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.view.Title;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 全部频道
 */
@EActivity(R.layout.activity_title_page)
public class ChooseChannelActivity extends ThemedActivity {

    @ViewById(R.id.title)
    Title title;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.all_channel);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
