/*
 * Provides text-detail model lifecycle hooks; start, stop and destroy all do nothing.
 */
package com.obdevex.kids.ui.textdetails;

import com.obdevex.kids.base.SimpleModel;

import org.androidannotations.annotations.EBean;

@EBean
public class TextDetailModelImp extends SimpleModel implements TextDetailModel {

    @Override public void onStart() {

    }

    @Override public void onStop() {

    }

    @Override public void onDestroy() {

    }

}
