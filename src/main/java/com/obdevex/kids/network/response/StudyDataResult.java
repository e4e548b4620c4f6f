package com.obdevex.kids.network.response;

/**
 * 学习篇详情
 */
public class StudyDataResult extends BasicResult {
}
