package com.obdevex.kids.ui.textdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.myvideoplayer.VedioPlayerActivity_;
import com.obdevex.kids.ui.scan.ScanActivity_;
import com.obdevex.kids.utils.OpenBannerUrlUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextDetailActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aContentOpensItsDetailWithChaptersAndCommentsAndBuyingAnswersUnpaid() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        Activity from = Robolectric.setupActivity(ScanActivity_.class);
        ModelDataAdResult.Contentinfolist content = new ModelDataAdResult.Contentinfolist();
        content.advertype = "13";
        content.contentid = 5002;
        content.contentname = "认识时钟";
        OpenBannerUrlUtil.openUrl(from, content);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(TextDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("5002", next.getStringExtra("contentID"));

        TextDetailActivity detail = Robolectric.buildActivity(TextDetailActivity_.class, next).setup().get();
        View root = detail.getWindow().getDecorView();
        for (int i = 0; i < 200 && (findText(root, "半点") == null || findText(root, "看完就会认整点了") == null
                || !detail.findViewById(R.id.pay_info_container).isShown()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(findText(root, "整点"));
        assertNotNull(findText(root, "半点"));
        assertNotNull(findText(root, "看完就会认整点了"));

        // 点一个章节：播放页从这一章开始
        View chapter = findText(root, "半点");
        while (!(chapter.getParent() instanceof RecyclerView)) {
            chapter = (View) chapter.getParent();
        }
        chapter.performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VedioPlayerActivity_.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("chapterIndex", -1));
        Robolectric.buildActivity(VedioPlayerActivity_.class, play).setup();

        // 付费内容：购买 -> 付款窗口 -> 支付宝；没有支付服务，回答未支付
        detail.findViewById(R.id.pay_info_buy_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pay_alipay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pay_info_container).getVisibility());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
