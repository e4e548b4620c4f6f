package com.obdevex.kids.ui.publish.fragment;

import com.obdevex.kids.entities.GrowUpImage;
import com.obdevex.kids.ui.publish.GrowUpPublishModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * 发布页的手机照片
 */
public class PhoneImageFragment extends ChatImageFragment {

    @Override
    protected Observable<List<GrowUpImage>> getImages(GrowUpPublishModel model) {
        return model.getPhoneImage();
    }
}
