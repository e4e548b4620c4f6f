package com.obdevex.kids.network.response;

/**
 * @Description: 播放结果接口
 */
public class PlayHttpResult {
}
