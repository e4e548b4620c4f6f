/*
 * Hosts the photo picker screen and hands its work to a view delegate and a model injected by
 * AndroidAnnotations. The show_capture and pick_video extras are bound before afterViews runs, and
 * afterViews passes them to the delegate to start loading media. Permission and activity results
 * go straight to the delegate so it can finish a camera capture.
 */
package com.obdevex.kids.ui.pickphoto;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 选择图片
 */
@EActivity
public class PickPhotoActivity extends BaseActivity {
    public static final int REQUEST_CODE = 12345;
    /**
     * Result code the caller should check instead of RESULT_OK. Both a grid pick and a camera
     * capture finish with it, putting the chosen path under PHOTO_PATH.
     */
    public static final int SINGLE_PICK_OK = 123;

    public static final String SHOW_CAPTURE = "show_capture";


    public static final String PICK_VIDEO = "pick_video";

    public static final String PHOTO_PATH = "photo_path";

    @Bean(PickPhotoViewDelegateImp.class)
    PickPhotoViewDelegate viewDelegate;

    @Bean(PickPhotoModelImp.class)
    PickPhotoModel model;

    @Extra(SHOW_CAPTURE)
    boolean show_capture;

    @Extra(PICK_VIDEO)
    boolean pick_video;

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @AfterViews
    void afterViews() {
        viewDelegate.setShowCapture(show_capture, pick_video);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        viewDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        viewDelegate.onActivityResult(requestCode, resultCode, data);
    }
}
