package com.obdevex.kids.utils;

import static org.junit.Assert.assertSame;

import com.obdevex.kids.entities.AppMessage;
import com.obdevex.kids.entities.IsLowbat;
import com.obdevex.kids.entities.SosMsg;
import com.obdevex.kids.entities.SportsMessage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SortUtilTest {

    @Test
    public void newestFirstAcrossTypesAndUnparseableTimesOnTop() {
        SosMsg sos = new SosMsg();
        sos.setTime("2024-05-01 08:00:00");
        IsLowbat lowbat = new IsLowbat();
        lowbat.setTime("2024-05-02 08:00:00");
        AppMessage app = new AppMessage();
        app.setBegintime("2024-05-03 08:00:00");
        SportsMessage broken = new SportsMessage();
        broken.setTime("昨天");

        List<Object> list = new ArrayList<Object>(Arrays.asList(sos, app, broken, lowbat));
        List<Object> sorted = SortUtil.sort(list);

        assertSame(list, sorted);
        assertSame(broken, sorted.get(0));
        assertSame(app, sorted.get(1));
        assertSame(lowbat, sorted.get(2));
        assertSame(sos, sorted.get(3));
    }
}
