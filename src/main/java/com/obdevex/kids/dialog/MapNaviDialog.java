package com.obdevex.kids.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.utils.PromptUtil;

/**
 * 导航到宝贝的位置：交给手机上的地图应用（geo: 链接）
 */
public class MapNaviDialog {

    private CustomDialog dialog;

    public MapNaviDialog(final BaseActivity context, final String name, final LatLng latLng) {
        dialog = new CustomDialog.Builder(context)
                .setTitle(R.string.map_navi)
                .setText(context.getString(R.string.map_navi_text, name))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Uri uri = Uri.parse("geo:" + latLng.latitude + "," + latLng.longitude + "?q=" + latLng.latitude + "," + latLng.longitude + "(" + Uri.encode(name) + ")");
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            PromptUtil.toast(context, R.string.map_navi_none);
                        }
                    }
                })
                .build();
    }

    public void show() {
        dialog.show();
    }
}
