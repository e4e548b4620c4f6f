package com.obdevex.kids.base;

import android.content.Intent;

/**
 * ViewDelegate 的空实现，子类只覆盖需要的方法
 */
public abstract class SimpleViewDelegate implements ViewDelegate {

    @Override
    public abstract int getLayoutId();

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }
}
