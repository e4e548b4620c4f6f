package com.obdevex.kids.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏（步数比赛）大框配置；Result 随 Intent 交给比赛详情页
 */
public class QueryGameBSResult extends BasicResult {

    public Result result;

    public static class Result implements Serializable {
        public int state;// 0 还未开始 1 已经开始 2 已结束
        public String content;// 文案，eqcgamea/eqcgameb/eqcgamec 为占位
        public String url;// 图片
        public String begintime;// yyyy-MM-dd HH:mm:ss
        public String endtime;// yyyy-MM-dd HH:mm:ss
        public List<GameInfo> gameinfoList;
    }

    public static class GameInfo implements Serializable {
        public String name;
        public String narrowimageurl;
        public int countstep;
        public int order;// 名次
        public int ifoneself;// 1 自己的孩子
    }
}
