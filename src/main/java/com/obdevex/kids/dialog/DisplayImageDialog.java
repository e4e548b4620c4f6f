package com.obdevex.kids.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.obdevex.kids.utils.ImageUris;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 全屏看一张本地图片，点一下关掉
 */
public class DisplayImageDialog extends Dialog {

    private final SimpleDraweeView imageView;

    public DisplayImageDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageView = new SimpleDraweeView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
    }

    public void setImagePath(String path) {
        imageView.setImageURI(ImageUris.getFileUri(path));
    }
}
