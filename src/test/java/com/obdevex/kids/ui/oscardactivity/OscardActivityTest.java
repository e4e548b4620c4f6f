package com.obdevex.kids.ui.oscardactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.obdevex.kids.R;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.browser.BrowserActivity_;
import com.obdevex.kids.ui.tool.Watches;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OscardActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void listsTheCardsAndTheirPicturesDownloadsAndOpensTheShop() throws Exception {
        OscardActivity activity = Watches.open(OscardActivity_.class, Watches.login().get(0));
        ListView cards = (ListView) activity.findViewById(R.id.list);
        ListView pictures = (ListView) activity.findViewById(R.id.picture_list);
        assertEquals(Arrays.asList("恐龙世界", "海洋动物"), Watches.rows(cards, 2));
        assertEquals(Arrays.asList("霸王龙", "三角龙"), Watches.rows(pictures, 2));

        cards.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("海豚"), Watches.rows(pictures, 1));
        activity.findViewById(R.id.down_btn).performClick();
        Watches.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("指令已发送", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.buy_btn).performClick();
        Watches.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity_.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://h5.youzan.com/v2/goods/2002", shop.getStringExtra("url"));
    }
}
