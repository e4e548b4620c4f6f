// Stand-in for the pocket-story SDK (cn.seldatra.android.opensdk, not served by any registry):
// start() opens the SDK's story home, logout() forgets the SDK user.
package cn.seldatra.android.opensdk.lib;

import android.content.Context;
import android.content.Intent;

import cn.seldatra.android.opensdk.lib.story.StoryMainActivity;

public class SeldatraSdk {
    public static final SeldatraSdk INSTANCE = new SeldatraSdk();

    private Context context;
    private boolean loggedIn;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        loggedIn = true;
        context.startActivity(new Intent(context, StoryMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void logout() {
        loggedIn = false;
    }
}
