package com.obdevex.kids.ui.weather;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.fragment.FindFragmentTest;
import com.obdevex.kids.ui.tool.Watches;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theWatchsCityAndItsForecastShow() throws Exception {
        Terminal terminal = Watches.login().get(0);
        WeatherActivity activity = Watches.open(WeatherActivity_.class, terminal);
        final TextView city = (TextView) activity.findViewById(R.id.city_tv);
        Watches.idleUntil(() -> city.getText().length() > 0);
        assertEquals(terminal.name + " · 深圳", city.getText().toString());
        List<String> days = new ArrayList<>();
        FindFragmentTest.collect(activity.findViewById(R.id.forecast_ll), days);
        assertEquals(Arrays.asList("今天  26-31℃", "明天  25-30℃"), days);
    }
}
