package com.obdevex.kids.base;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

/**
 * 没有视图代理的页面的基类，布局由子类的注解给出
 */
public abstract class ThemedActivity extends FragmentActivity {

    private ProgressDialog progressDialog;

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
