package com.obdevex.kids.ui.mysetting;

import com.obdevex.kids.base.SimpleModel;

import org.androidannotations.annotations.EBean;

@EBean
public class MySettingModelImp extends SimpleModel implements MySettingModel {
}
