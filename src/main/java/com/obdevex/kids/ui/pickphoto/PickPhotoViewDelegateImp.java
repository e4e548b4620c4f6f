/*
 * Drives the picker screen. It sets up a four-column grid, asks MediaStoreHelper for media and
 * receives the list in onResultCallback, then returns the user's choice to the caller.
 * setShowCapture must run first, because it stores the capture flag that onResultCallback and the
 * click handler read, and it starts the media query. Tapping a media tile finishes the activity
 * with that tile's path. Tapping the leading capture tile launches the camera, whose result comes
 * back through onActivityResult.
 */
package com.obdevex.kids.ui.pickphoto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.utils.ImageUris;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.MediaStoreHelper;
import com.obdevex.kids.utils.PermissionsUtil;
import com.obdevex.kids.view.RecyclerItemClickListener;
import com.obdevex.kids.view.Title;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * view控件显示逻辑
 */
@EBean
public class PickPhotoViewDelegateImp extends SimpleViewDelegate
        implements PickPhotoViewDelegate, MediaStoreHelper.PhotosResultCallback {

    @RootContext
    BaseActivity context;

    @ViewById
    RecyclerView recycler_view;

    @ViewById
    Title title;

    private PhotoAdapter photoAdapter;

    private ArrayList<VideoOrPhotoBean> images;

    /**
     * When true, images holds an extra capture tile at index 0, so grid positions are one ahead of
     * the helper's media list.
     */
    private boolean show_capture;

    /**
     * Camera output target, shared by takePicture and onActivityResult.
     */
    private File file;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_photo;
    }

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.pick_photo);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });

        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new GridLayoutManager(context, 4));
        photoAdapter = new PhotoAdapter(context.getLayoutInflater());
        recycler_view.setAdapter(photoAdapter);
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(context,
                recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Ignores any position outside the adapter's current item range before images is
                // indexed.
                if (position < 0 || position >= photoAdapter.getItemCount()) {
                    return;
                }
                VideoOrPhotoBean item = images.get(position);

                // images already includes the capture tile, so the item is read with the raw
                // position and only the shifted value picks the branch. With capture shown, tap 0
                // becomes -1 and opens the camera, and tap 3 picks the third media entry. With
                // capture off, the position is never -1.
                if (show_capture) {
                    position = position - 1;
                }
                if (position == -1) {
                    // If this check fails, takePicture is reached only later, through
                    // onRequestPermissionsResult.
                    if (PermissionsUtil.checkCameraPermission(context, true)) {
                        takePicture();
                    }
                    return;
                }
                Intent intent = new Intent();
                String path = item.getPath();
                // For an entry with a thumb path, the result joins the thumb path and the file
                // path with a fixed separator, thumb path first. The receiver has to split the
                // string on that separator.
                if (!TextUtils.isEmpty(item.getThumbPath())) {
                    path = item.getThumbPath() + "@eiot@" + path;
                }
                intent.putExtra(PickPhotoActivity.PHOTO_PATH, path);
                context.setResult(PickPhotoActivity.SINGLE_PICK_OK, intent);
                context.finish();
                Logger.i(" context.finish()");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK is treated as a finished capture; requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            // If takePicture never set file on this instance, the same cache path that takePicture
            // uses is rebuilt here.
            if (file == null) {
                file = new File(context.getExternalCacheDir(), "picture.jpg");
            }
            Intent intent = new Intent();
            intent.putExtra(PickPhotoActivity.PHOTO_PATH, file.getAbsolutePath());
            context.setResult(PickPhotoActivity.SINGLE_PICK_OK, intent);
            context.finish();
        }
    }

    private void takePicture() {
        // With no mounted external storage, the tap does nothing.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            file = new File(context.getExternalCacheDir(), "picture.jpg");
            Uri photoFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoFile = FileProvider.getUriForFile(context,
                        "com.selravan.kids.leer.apkprovider", file);
            } else {
                photoFile = Uri.fromFile(file);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
            // Request code 1 is never compared on return; onActivityResult looks only at
            // resultCode.
            context.startActivityForResult(takePictureIntent, 1);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first grant result is checked and requestCode is ignored, so any granted
        // request starts the camera.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePicture();
        }

    }

    @Override
    public void onResultCallback(ArrayList<VideoOrPhotoBean> images) {
        // Each entry gets a display uri: its thumb path when present, otherwise its file path.
        for (VideoOrPhotoBean image : images) {
            if(TextUtils.isEmpty(image.getThumbPath())){
                image.uri = ImageUris.getFileUri(image.getPath());
            }else{
                image.uri = ImageUris.getFileUri(image.getThumbPath());
            }
        }
        // The capture tile is a bean with only a drawable uri and no paths, so clicks reach it
        // only through the -1 branch. It is inserted into the list the helper passed in.
        if (show_capture) {
            VideoOrPhotoBean videoOrPhotoBean = new VideoOrPhotoBean();
            videoOrPhotoBean.uri = ImageUris.getResUri(R.drawable.icon_capture);
            images.add(0, videoOrPhotoBean);
        }
        // Assigned before setData so that the click handler indexes the same list the adapter
        // shows.
        this.images = images;
        photoAdapter.setData(images);
    }

    @Override
    public void setShowCapture(boolean show_capture, boolean pic_video) {
        this.show_capture = show_capture;
        // Passes this delegate as the callback, so the grid fills when onResultCallback is called.
        // pic_video goes to the helper unchanged.
        MediaStoreHelper.getPhotoDirs(context, this, pic_video);
    }
}
