/*
 * Bundles a name, a latest-recommendation list, location data, a Terminal, study-tool and
 * chat-room collections, a step count and weather in one mutable holder; every field is public,
 * with no constructor logic, so each starts null, 0 or false.
 */
package com.obdevex.kids.entities;

import com.obdevex.kids.network.response.ChatRoomInfoListResult;
import com.obdevex.kids.network.response.LocationResult;
import com.obdevex.kids.network.response.QueryProductInfoResult;
import com.obdevex.kids.network.response.StudyToolsBean;

import java.util.ArrayList;
import java.util.List;

public class HeaderBean {

    public String name;

    public List<QueryProductInfoResult.Data> latestRecommendation;
    public LocationResult.Data data;

    public Terminal terminal;

    public boolean hasShowBanner;

    public ArrayList<StudyToolsBean> growUpBeans;
    public ChatRoomInfoListResult.Result chatRoomHomes;
    public int todayStep;
    public Weather weather;
}
