package com.obdevex.kids.entities;

/**
 * 聊天室搜索历史中的一条。
 * 表结构由 dao.SearchTextDao 维护。
 */
public class SearchText {
    private Long _id;
    private String searchtext;

    public SearchText(Long _id, String searchtext) {
        this._id = _id;
        this.searchtext = searchtext;
    }

    public SearchText() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getSearchtext() {
        return searchtext;
    }

    public void setSearchtext(String searchtext) {
        this.searchtext = searchtext;
    }
}
