package com.obdevex.kids.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdevex.kids.R;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.growup.GrowUpActivity;
import com.obdevex.kids.ui.growup.GrowUpActivity_;
import com.obdevex.kids.ui.home.WatchCard;
import com.obdevex.kids.ui.pickphoto.PhonePhotos;
import com.obdevex.kids.ui.tool.Watches;
import com.obdevex.kids.ui.publish.fragment.PhoneImageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GrowUpPublishActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void twoPhonePhotosArePublishedToTheDiary() throws Exception {
        PhonePhotos.install(3);
        // the watch card's diary opens the grow-up diary, whose publish button opens the publisher
        WatchCard card = new WatchCard("乐乐");
        Intent opened = card.click(R.id.note_rl);
        assertEquals(GrowUpActivity_.class.getName(), opened.getComponent().getClassName());
        ActivityController<GrowUpActivity_> growUpController = Robolectric.buildActivity(GrowUpActivity_.class, opened).setup();
        GrowUpActivity growUp = growUpController.get();
        ((ViewGroup) growUp.findViewById(R.id.title)).getChildAt(2).performClick();
        Intent intent = shadowOf(growUp).getNextStartedActivity();
        GrowUpPublishActivity activity = Robolectric.buildActivity(GrowUpPublishActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView photos = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhoneImageFragment) {
                photos = (RecyclerView) fragment.getView();
            }
        }
        assertEquals(3, photos.getAdapter().getItemCount());
        photos.getChildAt(0).findViewById(R.id.check_box).performClick();
        photos.getChildAt(2).findViewById(R.id.check_box).performClick();
        TextView commit = (TextView) activity.findViewById(R.id.commit_button);
        assertEquals("发布(2/9)", commit.getText().toString());
        commit.performClick();

        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        List<JsonObject> diary = server.store().query("5f2b7c9e41d3a860", "growupdiarylist", new JsonObject());
        JsonObject entry = diary.get(diary.size() - 1);
        assertEquals("86d1e0a7c35b2f41", entry.get("terminalid").getAsString());
        String[] files = entry.get("filelist").getAsString().split(",");
        assertEquals(2, files.length);
        for (String file : files) {
            assertTrue(server.store().getFile("5f2b7c9e41d3a860", file).length > 0);
        }
        growUpController.pause().stop().destroy();
        card.close();
    }

    @Test
    public void theSharedDiaryLinkCarriesNoUserKey() throws Exception {
        WatchCard card = new WatchCard("乐乐");
        GrowUpActivity growUp = Robolectric.buildActivity(GrowUpActivity_.class, card.click(R.id.note_rl)).setup().get();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(growUp.getPackageManager()).installPackage(wechat);

        ((ViewGroup) growUp.findViewById(R.id.title)).getChildAt(3).performClick();
        assertTrue(Watches.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友"));
        String link = shadowOf(growUp).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.contains("growup_yk.html?userid=5f2b7c9e41d3a860&terminalid=86d1e0a7c35b2f41"));
        assertFalse(link, link.contains("userkey"));
        card.close();
    }
}
