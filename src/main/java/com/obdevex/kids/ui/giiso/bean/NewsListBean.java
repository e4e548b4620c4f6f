package com.obdevex.kids.ui.giiso.bean;

/**
 * 推荐频道
 */
public class NewsListBean {
}
