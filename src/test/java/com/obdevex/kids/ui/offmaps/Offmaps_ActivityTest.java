package com.obdevex.kids.ui.offmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.obdevex.kids.R;
import com.obdevex.kids.ui.tool.Watches;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Offmaps_ActivityTest {

    @Test
    public void aCityFromAMapsListDownloadsAndReportsFailureWithoutAMapsServer() throws Exception {
        Offmaps_Activity activity = Robolectric.buildActivity(Offmaps_Activity_.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        int shenzhen = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("深圳市".equals(list.getAdapter().getItem(i))) {
                shenzhen = i;
            }
        }
        assertTrue(list.getAdapter().getCount() > 300);

        list.performItemClick(null, shenzhen, shenzhen);
        final int row = shenzhen;
        // waiting, then failure once AMap's hosts are not found
        Callable<Boolean> failed = () -> "深圳市  下载失败".equals(list.getAdapter().getItem(row));
        for (int i = 0; i < 3 && !failed.call(); i++) {
            Watches.idleUntil(failed);
        }

        // the hosts file of the tests knows no AMap host
        assertEquals("深圳市  下载失败", list.getAdapter().getItem(shenzhen));
    }
}
