package com.obdevex.kids.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the computed one and
 * older serialized copies no longer load.
 */
public class CourseDataResult extends BasicResult implements Serializable{

    public List<Result> result;

    /**
     * Also Serializable because the elements of result are written along with the outer object.
     */
    public static class Result implements Serializable{

        public int type;// 每个item是 和 每行是什么样式，和 guanggaoConfig中 advertype 一样
        public String producttype;// 标签字段（现在只有作者使用了标签，还没有其他地方使用）
        public int shownum;// 0 （不展示）、1（竖着展示）即：iconType 0、2（横着展示）即：iconType 2
        public String productpayid;
        public String advertype;
        public String productname;// 标题
        public String productdec;// 描述
        public String httpurl;// H5 页面
        public String producturl;// 图标
        public String otherunlyid;// img
        public int clicknum;// 点击展示条数
        public String money;

        // 广点通的字段 start
        public String buyinfo;
        public String ifbuy;
        public String iffree;
        public String productsize;
        public String productdownnum;
        public String othercontent;
        public int buynum;
        // 广点通的字段 end
    }
}
