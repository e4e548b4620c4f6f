/*
 * Orders a mixed list of message objects newest first, by the timestamp each one carries as a
 * "yyyy-MM-dd HH:mm:ss" string. The comparator asks getTime for each object's milliseconds.
 * getTime recognises the message classes one by one, parses the time string once and stores the
 * resulting Date in the object's date field for later comparisons. Any other object is treated as
 * having the current time.
 */
package com.obdevex.kids.utils;

import com.obdevex.kids.entities.AppMessage;
import com.obdevex.kids.entities.AuthPass;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.IsChager;
import com.obdevex.kids.entities.IsDetached;
import com.obdevex.kids.entities.IsLowbat;
import com.obdevex.kids.entities.OwnerChange;
import com.obdevex.kids.entities.PushFencing;
import com.obdevex.kids.entities.SosMsg;
import com.obdevex.kids.entities.SportsMessage;
import com.obdevex.kids.entities.TaobaoMessage;
import com.obdevex.kids.entities.WeatherMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SortUtil {
    /**
     * Parses in the device's default time zone and locale, and this one instance serves every
     * call.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 普通消息参考服务器时间排序即可（新消息在前）。
     */
    public static List<Object> sort(List<Object> messages) {
        // Collections.sort is stable, so messages with equal times keep their input order; the
        // list is sorted in place and the same list is returned.
        Collections.sort(messages, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                long time1 = getTime(o1);
                long time2 = getTime(o2);
                // The larger, later time sorts first: time1 3000 against time2 1000 gives -1,
                // which places o1 before o2.
                if (time1 > time2)
                    return -1;
                else if (time1 < time2)
                    return 1;
                return 0;
            }
        });
        return messages;
    }

    private static long getTime(Object o1) {
        // Each branch caches the parsed Date in the message, so each time string is parsed once
        // rather than in every comparison that involves it.
        if (o1 instanceof TaobaoMessage) {
            TaobaoMessage temp = (TaobaoMessage) o1;
            if (temp.date == null) {
                temp.date = parseDate(temp.getTime());
            }
            return temp.date.getTime();
        } else if (o1 instanceof SosMsg) {
            SosMsg temp = (SosMsg) o1;
            if (temp.date == null) {
                temp.date = parseDate(temp.getTime());
            }
            return temp.date.getTime();
        } else if (o1 instanceof IsLowbat) {
            IsLowbat temp = (IsLowbat) o1;
            if (temp.date == null) {
                temp.date = parseDate(temp.getTime());
            }
            return temp.date.getTime();
        } else if (o1 instanceof IsChager) {
            IsChager temp = (IsChager) o1;
            if (temp.date == null) {
                temp.date = parseDate(temp.getTime());
            }
            return temp.date.getTime();
        } else if (o1 instanceof IsDetached) {
            IsDetached temp = (IsDetached) o1;
            if (temp.date == null) {
                temp.date = parseDate(temp.getTime());
            }
            return temp.date.getTime();
        } else if (o1 instanceof PushFencing) {
            PushFencing temp = (PushFencing) o1;
            if (temp.date == null) {
                temp.date = parseDate(temp.getTime());
            }
            return temp.date.getTime();
        } else if (o1 instanceof AuthPass) {
            AuthPass temp = (AuthPass) o1;
            if (temp.date == null) {
                temp.date = parseDate(temp.getTime());
            }
            return temp.date.getTime();
        } else if (o1 instanceof AuthPhone) {
            AuthPhone temp = (AuthPhone) o1;
            if (temp.date == null) {
                temp.date = parseDate(temp.getTime());
            }
            return temp.date.getTime();
        } else if (o1 instanceof OwnerChange) {
            OwnerChange temp = (OwnerChange) o1;
            if (temp.date == null) {
                temp.date = parseDate(temp.getTime());
            }
            return temp.date.getTime();
        } else if (o1 instanceof SportsMessage) {
            SportsMessage temp = (SportsMessage) o1;
            if (temp.date == null) {
                temp.date = parseDate(temp.getTime());
            }
            return temp.date.getTime();
        } else if (o1 instanceof AppMessage) {
            AppMessage temp = (AppMessage) o1;
            if (temp.date == null) {
                // AppMessage takes its time from getBegintime rather than getTime.
                temp.date = parseDate(temp.getBegintime());
            }
            return temp.date.getTime();
        } else if (o1 instanceof WeatherMessage) {
            WeatherMessage temp = (WeatherMessage) o1;
            if (temp.date == null) {
                temp.date = parseDate(temp.getTime());
            }
            return temp.date.getTime();
        }
        // Unrecognised objects get the time of this call, so they sort ahead of messages dated
        // earlier.
        return System.currentTimeMillis();
    }

    private static Date parseDate(String time) {
        Date date = null;
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string is replaced by the current time, and because getTime stores
            // it, that message keeps this time in later sorts.
            date = new Date();
        }
        return date;
    }
}
