package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 广告配置（queryguanggaonewonehandler），result 中的信息流广告交给各页面的 setSteamAd
 */
public class AdConfigResult extends BasicResult {

    public List<Listguanggao> result;

    public static class Listguanggao {
    }
}
