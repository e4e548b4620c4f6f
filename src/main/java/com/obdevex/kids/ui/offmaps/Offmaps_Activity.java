/*
 * Offline maps screen. Its view delegate and model are injected as beans of their Imp classes and
 * returned to BaseActivity through the getters. Once the views bind, it records a "mapOffLine"
 * analytics event.
 */
package com.obdevex.kids.ui.offmaps;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class Offmaps_Activity extends BaseActivity {


    @Bean(Offmaps_Activity_ViewDelegateImp.class)
    Offmaps_Activity_ViewDelegate offmaps_activity_viewDelegate;

    @Bean(Offmaps_Activity_ModelImp.class)
    Offmaps_Activity_Model offmaps_activity_model;
    @Override
    public ViewDelegate getViewDelegate() {
        return offmaps_activity_viewDelegate;
    }

    @Override
    public Model getModel() {
        return offmaps_activity_model;
    }

    @AfterViews
    void afterview(){
        // One analytics event is recorded each time the views are bound.
        MobclickAgent.onEvent( this, "mapOffLine");
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
}
