// Stand-in for the pocket-story pay page (a billing service): there is no payment service here, so it
// is a plain title-and-back screen and nothing is bought.
package com.obdevex.kids.ui.pocketstory;

import android.os.Bundle;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.view.Title;

/**
 * 口袋故事内容的购买页（带着 money、productPayId、orderId、jsoncontent、version 打开）
 */
public class StoryPayActivity extends ThemedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_page);
        Title title = (Title) findViewById(R.id.title);
        title.setTitle(R.string.story_pay);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
