package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 达人秀详情，各栏目的条目
 */
public class DearDataResult extends BasicResult {

    public Result result;

    // 各栏目的列表（queryqingziproductinfohandler）
    public static class Result {
        public List<DearHeadBean> headlist;
        public List<QualityCourseList> courselist;
        public List<DearGoodsList> goodslist;
        public List<DearBaiKeList> baikelist;
        public List<DearKnowledgeList> knowledgelist;
        public List<HealthMenuList> menulist;
        public List<ErTongGuShi> storylist;
    }

    // 头部
    public static class DearHeadBean {
        public String productid;
        public String producthttpurl;
        public String productname;
        public String productimageurl;
    }

    // 精品课程
    public static class QualityCourseList {
        public String productid;
        public String producthttpurl;
        public String productname;
        public String productdec;
        public String productimageurl;
        public String productmoney;
        public int clicknum;
    }

    // 好物
    public static class DearGoodsList {
        public String productid;
        public String producthttpurl;
        public String productname;
        public String productimageurl;
        public String productmoney;
    }

    // 百科
    public static class DearBaiKeList {
        public String productid;
        public String producthttpurl;
        public String productname;
        public String productdec;
        public String productimageurl;
    }

    // 知识
    public static class DearKnowledgeList {
        public String productid;
        public String producthttpurl;
        public String productname;
        public String productimageurl;
        public int clicknum;
    }

    // 健康食谱
    public static class HealthMenuList {
        public String productid;
        public String producthttpurl;
        public String productname;
        public String productimageurl;
        public int clicknum;
    }

    // 儿童故事
    public static class ErTongGuShi {
        public String productid;
        public String producthttpurl;
        public String productname;
        public String productdec;
        public String productimageurl;
    }
}
