package com.obdevex.kids.network.response;

/**
 * 当前步数积分
 */
public class CurrentStepScoreResult extends BasicResult {
}
