package com.obdevex.kids.entities;

/**
 * 只有主键的表，schema 里保留。
 * 表结构由 dao.TestDao 维护。
 */
public class Test {
    private Long _id;

    public Test(Long _id) {
        this._id = _id;
    }

    public Test() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
