package com.obdevex.kids.base;

/**
 * 数据模型，跟随 Activity 的生命周期
 */
public interface Model {

    void onStart();

    void onStop();

    void onDestroy();
}
