package com.obdevex.kids.ui.banner;

/**
 * 轮播图数据
 */
public class BannerBeans2 {

    public static class GuangGao {
    }
}
