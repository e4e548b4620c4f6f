/*
 * Shows the privacy policy screen. Once the views are bound, it sets the title, makes the back
 * arrow finish the activity and loads the policy page into the WebView. onResume and onPause
 * forward lifecycle events to MobclickAgent.
 */
package com.obdevex.kids.ui.privacypolicy;

import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.view.Title;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_growup)
public class PrivacyPolicyActivity extends ThemedActivity{
	
	@ViewById
	Title title;
	@ViewById
	WebView webView;

	@AfterViews
	void afterViews(){
		title.setTitle(R.string.privacy_policy);
		title.setLeftButton(R.drawable.black_backarrow, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		webView.loadUrl("https://files.example/policy/privacy.html");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below, so each resume reported to the agent is matched by a
		// pause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
