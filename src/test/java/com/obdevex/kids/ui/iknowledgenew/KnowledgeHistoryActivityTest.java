package com.obdevex.kids.ui.iknowledgenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.obdevex.kids.R;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.logic.LoadTerminalList3;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.fragment.FindFragmentTest;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeHistoryActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theHistoryLoadsAPageAndTheNextWhenScrolledToTheEnd() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeHistoryActivity_.class)
                .putExtra("terminal", Observable.create(new LoadTerminalList3()).blockingLast().get(0));
        KnowledgeHistoryActivity history = Robolectric.buildActivity(KnowledgeHistoryActivity_.class, intent).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view);
        idleUntilCount(list, 5);
        List<String> texts = new ArrayList<>();
        FindFragmentTest.collect(list, texts);
        assertTrue(texts.toString(), texts.contains("月亮为什么会变形状"));

        // 滑到最后一条：取 9005 之后的一页，只剩两条，之后不再取
        list.scrollToPosition(4);
        idleUntilCount(list, 7);
        list.scrollToPosition(6);
        idleUntilCount(list, 7);
        texts.clear();
        FindFragmentTest.collect(list, texts);
        assertTrue(texts.toString(), texts.contains("海水为什么是咸的"));
    }

    private static void idleUntilCount(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, list.getAdapter().getItemCount());
    }
}
