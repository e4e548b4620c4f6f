package com.obdevex.kids.entities;

/**
 * 新闻频道
 */
public class NewsChannel {
}
