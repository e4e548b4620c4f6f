package com.obdevex.kids.network.response;

/**
 * 兑吧链接
 */
public class DuiBaResult extends BasicResult {
}
