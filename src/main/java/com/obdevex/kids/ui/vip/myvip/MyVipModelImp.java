package com.obdevex.kids.ui.vip.myvip;

import com.obdevex.kids.ui.BuyCourse.BuyCourseModelImp;

import org.androidannotations.annotations.EBean;

@EBean
public class MyVipModelImp extends BuyCourseModelImp implements MyVipModel {
}
