package com.obdevex.kids.ui.vip.storyvip;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.base.ViewDelegate;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * 口袋故事会员页（我的会员里有效的会员进入）：按钮打开口袋故事
 */
@EActivity
public class StoryVipActivity extends BaseActivity {

    @Bean(StoryVipViewDelegateImp.class)
    StoryVipViewDelegate viewDelegate;

    /**
     * 页面不取数据
     */
    private final Model model = new SimpleModel() {
    };

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }
}
