// Stand-in for the pocket-story SDK (cn.seldatra.android.opensdk, not served by any registry):
// start() opens the SDK's story home; there is no SDK user to log out.
package cn.seldatra.android.opensdk.lib;

import android.content.Context;
import android.content.Intent;

import cn.seldatra.android.opensdk.lib.story.StoryMainActivity;

public class SeldatraSdk {
    public static final SeldatraSdk INSTANCE = new SeldatraSdk();

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        context.startActivity(new Intent(context, StoryMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void logout() {
    }
}
