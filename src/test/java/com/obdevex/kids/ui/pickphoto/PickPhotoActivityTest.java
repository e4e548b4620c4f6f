package com.obdevex.kids.ui.pickphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.obdevex.kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoActivityTest {

    @Test
    public void aTappedPhonePhotoIsHandedBackBehindTheCaptureTile() throws Exception {
        List<String> photos = PhonePhotos.install(2);
        // as the chat room's video settings start it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPhotoActivity_.class)
                .putExtra("show_capture", true).putExtra("pick_video", false);
        PickPhotoActivity activity = Robolectric.buildActivity(PickPhotoActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        tap(list, list.getChildAt(2));

        assertEquals(PickPhotoActivity.SINGLE_PICK_OK, shadowOf(activity).getResultCode());
        assertEquals(photos.get(1), shadowOf(activity).getResultIntent().getStringExtra(PickPhotoActivity.PHOTO_PATH));
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRebuiltIsHandedBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPhotoActivity_.class)
                .putExtra("show_capture", true).putExtra("pick_video", false);
        PickPhotoActivity activity = Robolectric.buildActivity(PickPhotoActivity_.class, intent).setup().recreate().get();

        activity.onActivityResult(1, Activity.RESULT_OK, null);

        assertEquals(PickPhotoActivity.SINGLE_PICK_OK, shadowOf(activity).getResultCode());
        assertEquals(new File(activity.getExternalCacheDir(), "picture.jpg").getAbsolutePath(),
                shadowOf(activity).getResultIntent().getStringExtra(PickPhotoActivity.PHOTO_PATH));
    }

    static void tap(View parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
