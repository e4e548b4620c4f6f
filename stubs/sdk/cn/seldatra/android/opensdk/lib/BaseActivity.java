// Stand-in for the pocket-story SDK (cn.seldatra.android.opensdk, not served by any registry):
// the base screen that StoryMainActivity extends.
package cn.seldatra.android.opensdk.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public abstract class BaseActivity extends FragmentActivity {

    public abstract int getLayoutId();

    public abstract void initPage(View view);

    public abstract void getData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initPage(getWindow().getDecorView());
        getData();
    }

    // the SDK was built when findViewById returned View; its Kotlin callers cast the result
    @SuppressWarnings("unchecked")
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
