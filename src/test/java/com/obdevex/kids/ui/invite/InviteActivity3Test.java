package com.obdevex.kids.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.tool.Watches;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteActivity3Test {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void sharesTheWatchsFamilyCircleLink() throws Exception {
        Terminal watch = Watches.login().get(0);
        InviteActivity3 activity = Watches.open(InviteActivity3_.class, watch);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);

        activity.findViewById(R.id.inv_button).performClick();
        assertTrue(Watches.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友"));

        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("cid=860000000000011"));
        assertEquals("乐乐的妈妈邀请您加入乐乐的家庭圈，来一起关注乐乐的成长吧。", shared.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
