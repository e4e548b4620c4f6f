package com.obdevex.kids.base;

/**
 * Model 的空实现
 */
public abstract class SimpleModel implements Model {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
