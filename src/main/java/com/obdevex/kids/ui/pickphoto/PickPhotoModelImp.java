package com.obdevex.kids.ui.pickphoto;

import com.obdevex.kids.base.SimpleModel;

import org.androidannotations.annotations.EBean;

/**
 * 选照片的数据来自 MediaStoreHelper，由视图代理直接取
 */
@EBean
public class PickPhotoModelImp extends SimpleModel implements PickPhotoModel {
}
