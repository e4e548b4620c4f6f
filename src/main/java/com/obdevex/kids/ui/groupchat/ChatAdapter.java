package com.obdevex.kids.ui.groupchat;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表的数据。首页卡片（MyPagerAdapter.setPiPiMessageData）只用到 setData；
 * 单聊页（ui.singlechat，尚未编入）用的行视图和增删改由聊天的部分补上。
 */
public class ChatAdapter {

    private List<Object> list = new ArrayList<>();

    public void setData(List<?> list) {
        this.list = new ArrayList<Object>(list);
    }

}
