package com.obdevex.kids.ui.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.ui.privacypolicy.PrivacyPolicyActivity_;
import com.obdevex.kids.view.Title;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 关于我们（设置页进入）：应用的版本号和隐私政策
 */
@EActivity(R.layout.activity_about)
public class AboutActivityV6 extends ThemedActivity {

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.version_tv)
    TextView version_tv;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.about);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            version_tv.setText(getString(R.string.about_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.privacy_policy_tv)
    void privacyPolicy() {
        startActivity(new Intent(this, PrivacyPolicyActivity_.class));
    }
}
