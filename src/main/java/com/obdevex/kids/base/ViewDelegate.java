package com.obdevex.kids.base;

import android.content.Intent;

/**
 * 视图代理：页面的布局和控件由它持有，Activity 把生命周期转给它
 */
public interface ViewDelegate {

    int getLayoutId();

    void onStart();

    void onResume();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();
}
