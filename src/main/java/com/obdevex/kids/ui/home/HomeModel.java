/*
 * Declares the data layer the home screen depends on. Most methods return RxJava Observables of
 * remote results: terminals, module and ad configuration, scores, rankings, chat rooms, click
 * counts, products and token exchange. postToken alone returns the narrower ObservableSource type.
 * A Terminal, which getTerminal looks up by imei, is the common key: many queries take one
 * explicitly, and setCurrentTerminal stores one as state. The void triggers near the end return
 * nothing, so their effects can only be read back through other members, such as the long-lived
 * on…Change streams.
 */
package com.obdevex.kids.ui.home;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.NewsChannel;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.Weather;
import com.obdevex.kids.network.request.WeiXinAccessTokenPostParams;
import com.obdevex.kids.network.response.AdConfigResult;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.ConfigDataResult;
import com.obdevex.kids.network.response.CurrentStepScoreResult;
import com.obdevex.kids.network.response.DearDataResult;
import com.obdevex.kids.network.response.DuiBaResult;
import com.obdevex.kids.network.response.GetAppMessageResult;
import com.obdevex.kids.network.response.GetProductPayIdResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.network.response.LocationResult;
import com.obdevex.kids.network.response.ModelDataResult;
import com.obdevex.kids.network.response.QueryChannelConfigResult;
import com.obdevex.kids.network.response.QueryCopyWritingListResult;
import com.obdevex.kids.network.response.QueryEiotADResult;
import com.obdevex.kids.network.response.QueryGameBSResult;
import com.obdevex.kids.network.response.QueryGrowupDiaryListResult;
import com.obdevex.kids.network.response.QueryKnowledgeResult;
import com.obdevex.kids.network.response.QueryNearActivityInfoResult;
import com.obdevex.kids.network.response.QueryProductInfoResult;
import com.obdevex.kids.network.response.QueryProductPictureResult;
import com.obdevex.kids.network.response.QueryStepDayListResult;
import com.obdevex.kids.network.response.QueryWangYiYunYueDuTokenResult;
import com.obdevex.kids.network.response.SortDataResult;
import com.obdevex.kids.network.response.StudyDataResult;
import com.obdevex.kids.network.response.UserScoreResult;
import com.obdevex.kids.network.response.VipBuyInfoResult;
import com.obdevex.kids.network.response.WeiXinAccessTokenResult;
import com.obdevex.kids.ui.giiso.bean.NewsListBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

/**
 * 数据处理接口
 */
public interface HomeModel extends Model {

    /**
     * Returns a Terminal directly and synchronously, unlike getTerminals, which returns an
     * Observable of the full list.
     */
    Terminal getTerminal(String imei);

    /**
     * 获取终端信息
     */
    Observable<List<Terminal>> getTerminals();

    /**
     * 获取模块数据
     */
    Observable<ModelDataResult> getModelData(String pageId, int page, int size);

    /**
     * 获取每日推送数据
     */
    Observable<List<Object>> getData(Terminal terminal);

    /**
     * 获取广告配置
     */
    Observable<AdConfigResult> getAdConfig(String modelType);

    /**
     * 获取关于我们信息等
     */
    Observable<ConfigDataResult> getConfigData(String imei, String type);

    /**
     * 查询积分
     */
    Observable<UserScoreResult> getUserScore();

    /**
     * 获取购买信息
     */
    Observable<List<VipBuyInfoResult.Result>> getBuyInfoData(String category);

    /**
     * 当前步数积分
     */
    Observable<CurrentStepScoreResult> getCurrentStepScore(String imei);

    /**
     * 获取新闻频道
     */
    Observable<List<NewsChannel>> getNewsChannel();

    /**
     * 学习篇详情
     */
    Observable<StudyDataResult> getStudyData();

    /**
     * 达人秀详情
     */
    Observable<DearDataResult> getDearData();

    /**
     * 排行榜详情
     */
    Observable<SortDataResult> getSortData(String sortType, int type, int pageNum);

    /**
     * 加入聊天室
     */
    Observable<JoinChatRoomResult> joinChatRoom(String chatRoomId, GetUserInfoResult userInfoResult);

    /**
     * 根据当前业务系统用户ID获取用户信息
     */
    Observable<GetUserInfoResult> getUserInfo();

    /**
     * 学习篇点击统计
     */
    Observable<BasicResult> calculateClickNum(String dataId, String type);

    /**
     * 达人秀点击统计
     */
    Observable<BasicResult> calculateDearClickNum(String countType, String type, String productId);

    /**
     * 今日推送点击统计
     */
    Observable<BasicResult> calculateClickNumV6(String contentId);

    /**
     * 查询商品信息
     */
    Observable<QueryProductInfoResult> getProductInfoData(int productCode);

    /**
     * 微信Oauth2.0的获取token
     */
    Observable<WeiXinAccessTokenResult> getWeixinAccessToken();

    /**
     * 提交微信token
     */
    ObservableSource<Boolean> postToken(WeiXinAccessTokenPostParams params, String url);

    /**
     * 检查系统未读消息
     */
    Observable<GetAppMessageResult> getAppMessage();

    /**
     * 扫码课程号播放
     */
    Observable<GetProductPayIdResult.Result> getProductpayid(String workid);

    /**
     * 口袋故事获取配置
     */
    Observable<List<QueryCopyWritingListResult.Result>> queryKouDaiGuShiConfig(String modelName);

    /**
     * 获取推荐频道
     */
    Observable<NewsListBean> getRecommendChannel();

    /**
     * 外部频道
     */
    Observable<QueryChannelConfigResult> getChannelConfig();

    /**
     * 网易云阅读配置
     */
    Observable<QueryWangYiYunYueDuTokenResult> getWangYiYunConfig();

    /**
     * 获取兑吧链接
     */
    Observable<DuiBaResult> getDuiBaUrl(String user);

    /**
     * Returns nothing; it takes the terminal to act on and a flag for whether the call comes from
     * the home page.
     */
    void authPhone(AuthPhone authPhones, boolean isHomePage, Terminal currentTerminal);

    /**
     * 获取Eiot广告配置
     */
    Observable<QueryEiotADResult> getEiotAd();

    //set the current Terminal
    void setCurrentTerminal(Terminal terminal);

    //查询知识大框配置
    Observable<QueryKnowledgeResult.Result> queryIKnowledge(Terminal terminal);

    //查询游戏大框配置
    Observable<QueryGameBSResult.Result> queryGameBS(Terminal terminal);

    //查询产品图片
    Observable<QueryProductPictureResult.Result> queryProductPicture(Terminal terminal);

    //查询位置
    Observable<LocationResult.Data> queryLocationResult(Terminal terminal);

    //查询成长日记列表
    Observable<List<QueryGrowupDiaryListResult.Result>> queryGrowupDiaryList(Terminal terminal);

    /**
     * refreshList, refreshUser and requestLocation take no arguments and return void, so callers
     * must observe their effects elsewhere, for example through onLocationChange.
     */
    void refreshList();

    void refreshUser();

    void requestLocation();

    /**
     * Emits LocationResult.Data, whereas onLocationChanged below emits a bare double array; the
     * near-identical names are easy to confuse.
     */
    Observable<LocationResult.Data> onLocationChange();

    Observable<Weather> onWeatherChange();

    /**
     * Emits step data, unlike the Observable-returning queries above, which are called on demand.
     */
    Observable<QueryStepDayListResult.Data> onStepCountChange();

    Observable<QueryNearActivityInfoResult> getNearActivityData();

    /**
     * The double[] it emits has the same type as the argument of upLoadPhoneLocation.
     */
    Observable<double[]> onLocationChanged();

    /**
     * Both unread checks return a plain int synchronously rather than an Observable.
     */
    int checkUnreadMsgCount();

    int checkUnreadMsgCount2();

    void updateUserIcon(String headServiceUrl);

    /**
     * The public modifier is redundant on an interface member. The int array is passed by
     * reference, so any writes the implementation makes to it are visible to the caller.
     */
    public void onNewMessage(Terminal terminal, int []value);

    /**
     * The message parameter is typed as Object, so the signature places no constraint on what
     * callers pass.
     */
    void updateSportsMessage(Object message, Terminal terminal, int []value);

    void onVideoCallClick();

    void upDateUnReadState(String unReadState);

    /**
     * Takes the same double[] shape that onLocationChanged emits and reports the outcome as a
     * BasicResult.
     */
    Observable<BasicResult> upLoadPhoneLocation(double[] doubles);

    void loginJustTalkCloud();
}
