/*
 * Contract the picker activity uses to configure its delegate and to pass it permission and
 * activity results.
 */
package com.obdevex.kids.ui.pickphoto;

import android.content.Intent;

import com.obdevex.kids.base.ViewDelegate;

public interface PickPhotoViewDelegate extends ViewDelegate{
    void setShowCapture(boolean show_capture, boolean pic_video);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
