package com.obdevex.kids.ui.audiodetails;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.network.response.QueryCommentResult;
import com.obdevex.kids.network.response.QueryContentChapterInfoResult;
import com.obdevex.kids.network.response.QueryContentInfoResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 内容详情的数据：内容信息、章节、评论和购买前的订单信息
 */
public interface AudioDetailModel extends Model {

    /**
     * 内容信息（querycontentinfohandler）
     */
    Observable<QueryContentInfoResult> getContentInfo(String contentID);

    /**
     * 内容的章节（querycontentchapterinfo）
     */
    Observable<List<QueryContentChapterInfoResult.Data>> getContentChapterInfo(String contentID);

    /**
     * 一页评论（querycontencommenttinfo），page 从 0 开始
     */
    Observable<List<QueryCommentResult.Data>> getCommentData(String contentid, String page, String rows);

    /**
     * 购买前的订单信息（json），交给支付页面
     */
    Observable<String> getOrderInfo(QueryContentInfoResult.ContentInfoResult contentInfo);
}
