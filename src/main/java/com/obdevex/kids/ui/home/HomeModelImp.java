package com.obdevex.kids.ui.home;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.NewsChannel;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.Weather;
import com.obdevex.kids.logic.LoadTerminalList3;
import com.obdevex.kids.network.NetworkException;
import com.obdevex.kids.network.request.CalculateV6Params;
import com.obdevex.kids.network.request.ConfigDataParams;
import com.obdevex.kids.network.request.ModelDataParams;
import com.obdevex.kids.network.request.QueryCopyWritingListParams;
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
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * 首页数据
 */
@EBean
public class HomeModelImp extends SimpleModel implements HomeModel {

    @Override
    public Terminal getTerminal(String imei) {
        return null;
    }

    @Override
    public Observable<List<Terminal>> getTerminals() {
        // 先发缓存的设备，再发服务器上的（未登录时先自动登录）
        return Observable.create(new LoadTerminalList3()).compose(new ThreadTransformer<List<Terminal>>());
    }

    @Override
    public Observable<ModelDataResult> getModelData(final String pageId, final int page, final int size) {
        // 模块内容（querymodulesortinfo）：只发出成功的结果，失败时直接结束
        return Observable.create(new ObservableOnSubscribe<ModelDataResult>() {
            @Override
            public void subscribe(ObservableEmitter<ModelDataResult> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                ModelDataResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(ModelDataResult.class, new ModelDataParams(appDefault.getUserid(),
                                appDefault.getUserkey(), pageId, String.valueOf(page), String.valueOf(size)));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<ModelDataResult>());
    }

    @Override
    public Observable<List<Object>> getData(Terminal terminal) {
        return Observable.empty();
    }

    @Override
    public Observable<AdConfigResult> getAdConfig(String modelType) {
        return Observable.empty();
    }

    @Override
    public Observable<ConfigDataResult> getConfigData(final String imei, final String type) {
        // 广告位的模块配置（querygpostionmoduleinfohandler）：第一个参数是广告位，第二个是适龄级别；
        // 服务器的回答原样交给调用方（code 由它判断），没有回答时报错
        return Observable.create(new ObservableOnSubscribe<ConfigDataResult>() {
            @Override
            public void subscribe(ObservableEmitter<ConfigDataResult> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                ConfigDataResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(ConfigDataResult.class,
                                new ConfigDataParams(appDefault.getUserid(), appDefault.getUserkey(), imei, type));
                if (e.isDisposed()) {
                    return;
                }
                if (result == null) {
                    e.onError(new NetworkException());
                    return;
                }
                if (result.getResult() == null) {
                    result.setResult(new ArrayList<ConfigDataResult.Result>());
                }
                e.onNext(result);
                e.onComplete();
            }
        }).compose(new ThreadTransformer<ConfigDataResult>());
    }

    @Override
    public Observable<UserScoreResult> getUserScore() {
        return Observable.empty();
    }

    @Override
    public Observable<List<VipBuyInfoResult.Result>> getBuyInfoData(String category) {
        return Observable.empty();
    }

    @Override
    public Observable<CurrentStepScoreResult> getCurrentStepScore(String imei) {
        return Observable.empty();
    }

    @Override
    public Observable<List<NewsChannel>> getNewsChannel() {
        return Observable.empty();
    }

    @Override
    public Observable<StudyDataResult> getStudyData() {
        return Observable.empty();
    }

    @Override
    public Observable<DearDataResult> getDearData() {
        return Observable.empty();
    }

    @Override
    public Observable<SortDataResult> getSortData(String sortType, int type, int pageNum) {
        return Observable.empty();
    }

    @Override
    public Observable<JoinChatRoomResult> joinChatRoom(String chatRoomId, GetUserInfoResult userInfoResult) {
        return Observable.empty();
    }

    @Override
    public Observable<GetUserInfoResult> getUserInfo() {
        return Observable.empty();
    }

    @Override
    public Observable<BasicResult> calculateClickNum(String dataId, String type) {
        return Observable.empty();
    }

    @Override
    public Observable<BasicResult> calculateDearClickNum(String dearId, String type, String areaType) {
        return Observable.empty();
    }

    @Override
    public Observable<BasicResult> calculateClickNumV6(final String contentId) {
        // 记一次浏览（adduserbrowserecord），也就是浏览历史里的一条
        return Observable.create(new ObservableOnSubscribe<BasicResult>() {
            @Override
            public void subscribe(ObservableEmitter<BasicResult> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                BasicResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(BasicResult.class,
                                new CalculateV6Params(appDefault.getUserid(), appDefault.getUserkey(), contentId));
                if (result != null && result.code == 0 && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<BasicResult>());
    }

    @Override
    public Observable<QueryProductInfoResult> getProductInfoData(int productCode) {
        return Observable.empty();
    }

    @Override
    public Observable<WeiXinAccessTokenResult> getWeixinAccessToken() {
        return Observable.empty();
    }

    @Override
    public ObservableSource<Boolean> postToken(WeiXinAccessTokenPostParams params, String url) {
        return Observable.empty();
    }

    @Override
    public Observable<GetAppMessageResult> getAppMessage() {
        return Observable.empty();
    }

    @Override
    public Observable<GetProductPayIdResult.Result> getProductpayid(String workid) {
        return Observable.empty();
    }

    @Override
    public Observable<List<QueryCopyWritingListResult.Result>> queryKouDaiGuShiConfig(final String modelName) {
        // 文案配置（querycopywritinglisthandler），modelName 是文案类型；没有回答时报错
        return Observable.create(new ObservableOnSubscribe<List<QueryCopyWritingListResult.Result>>() {
            @Override
            public void subscribe(ObservableEmitter<List<QueryCopyWritingListResult.Result>> e) throws Exception {
                QueryCopyWritingListResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(QueryCopyWritingListResult.class, new QueryCopyWritingListParams(modelName));
                if (e.isDisposed()) {
                    return;
                }
                if (result == null) {
                    e.onError(new NetworkException());
                    return;
                }
                List<QueryCopyWritingListResult.Result> list = result.result;
                e.onNext(result.code == 0 && list != null ? list : new ArrayList<QueryCopyWritingListResult.Result>());
                e.onComplete();
            }
        }).compose(new ThreadTransformer<List<QueryCopyWritingListResult.Result>>());
    }

    @Override
    public Observable<NewsListBean> getRecommendChannel() {
        return Observable.empty();
    }

    @Override
    public Observable<QueryChannelConfigResult> getChannelConfig() {
        return Observable.empty();
    }

    @Override
    public Observable<QueryWangYiYunYueDuTokenResult> getWangYiYunConfig() {
        return Observable.empty();
    }

    @Override
    public Observable<DuiBaResult> getDuiBaUrl(String user) {
        return Observable.empty();
    }

    @Override
    public void authPhone(AuthPhone authPhones, boolean isHomePage, Terminal currentTerminal) {
    }

    @Override
    public Observable<QueryEiotADResult> getEiotAd() {
        return Observable.empty();
    }

    @Override
    public void setCurrentTerminal(Terminal terminal) {
    }

    @Override
    public Observable<QueryKnowledgeResult.Result> queryIKnowledge(Terminal terminal) {
        return Observable.empty();
    }

    @Override
    public Observable<QueryGameBSResult.Result> queryGameBS(Terminal terminal) {
        return Observable.empty();
    }

    @Override
    public Observable<QueryProductPictureResult.Result> queryProductPicture(Terminal terminal) {
        return Observable.empty();
    }

    @Override
    public Observable<LocationResult.Data> queryLocationResult(Terminal terminal) {
        return Observable.empty();
    }

    @Override
    public Observable<List<QueryGrowupDiaryListResult.Result>> queryGrowupDiaryList(Terminal terminal) {
        return Observable.empty();
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void refreshUser() {
    }

    @Override
    public void requestLocation() {
    }

    @Override
    public Observable<LocationResult.Data> onLocationChange() {
        return Observable.empty();
    }

    @Override
    public Observable<Weather> onWeatherChange() {
        return Observable.empty();
    }

    @Override
    public Observable<QueryStepDayListResult.Data> onStepCountChange() {
        return Observable.empty();
    }

    @Override
    public Observable<QueryNearActivityInfoResult> getNearActivityData() {
        return Observable.empty();
    }

    @Override
    public Observable<double[]> onLocationChanged() {
        return Observable.empty();
    }

    @Override
    public int checkUnreadMsgCount() {
        return 0;
    }

    @Override
    public int checkUnreadMsgCount2() {
        return 0;
    }

    @Override
    public void updateUserIcon(String headServiceUrl) {
    }

    @Override
    public void onNewMessage(Terminal terminal, int []value) {
    }

    @Override
    public void updateSportsMessage(Object message, Terminal terminal, int []value) {
    }

    @Override
    public void onVideoCallClick() {
    }

    @Override
    public void upDateUnReadState(String unReadState) {
    }

    @Override
    public Observable<BasicResult> upLoadPhoneLocation(double[] doubles) {
        return Observable.empty();
    }

    @Override
    public void loginJustTalkCloud() {
    }
}
