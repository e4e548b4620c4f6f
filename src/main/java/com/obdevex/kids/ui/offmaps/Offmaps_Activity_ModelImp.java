package com.obdevex.kids.ui.offmaps;

import com.obdevex.kids.base.SimpleModel;

import org.androidannotations.annotations.EBean;

@EBean
public class Offmaps_Activity_ModelImp extends SimpleModel implements Offmaps_Activity_Model {
}
