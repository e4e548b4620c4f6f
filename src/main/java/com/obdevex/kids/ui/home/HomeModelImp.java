package com.obdevex.kids.ui.home;

import android.text.TextUtils;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.NewsChannel;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.Weather;
import com.obdevex.kids.logic.LoadTerminalList3;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.CalculateDearParams;
import com.obdevex.kids.network.request.DearDataParams;
import com.obdevex.kids.network.request.GoodFutureBuyInfoParams;
import com.obdevex.kids.network.request.UpdateUserImage;
import com.obdevex.kids.network.request.UserScoreParams;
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
    public Observable<ModelDataResult> getModelData(String pageId, int page, int size) {
        return Observable.empty();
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
    public Observable<ConfigDataResult> getConfigData(String imei, String type) {
        return Observable.empty();
    }

    @Override
    public Observable<UserScoreResult> getUserScore() {
        // 积分在用户信息里（queryuserinfohandler），只发出成功的结果
        return Observable.create(new ObservableOnSubscribe<UserScoreResult>() {
            @Override
            public void subscribe(ObservableEmitter<UserScoreResult> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                UserScoreResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(UserScoreResult.class, new UserScoreParams(appDefault.getUserid(), appDefault.getUserkey()));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<UserScoreResult>());
    }

    @Override
    public Observable<List<VipBuyInfoResult.Result>> getBuyInfoData(final String category) {
        // 某类商品的购买信息（queryproductbuyinfohandler），category 是商品类型；只发出成功的结果
        return Observable.create(new ObservableOnSubscribe<List<VipBuyInfoResult.Result>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VipBuyInfoResult.Result>> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                VipBuyInfoResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(VipBuyInfoResult.class,
                                new GoodFutureBuyInfoParams(appDefault.getUserid(), appDefault.getUserkey(), category));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result.result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<List<VipBuyInfoResult.Result>>());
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
        // 亲子商品的各栏目（queryqingziproductinfohandler），只发出成功的结果
        return Observable.create(new ObservableOnSubscribe<DearDataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DearDataResult> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                DearDataResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(DearDataResult.class, new DearDataParams(appDefault.getUserid(), appDefault.getUserkey()));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<DearDataResult>());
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
        // 当前用户的信息（queryuserinfohandler，按 userid），只发出成功的结果
        return Observable.create(new ObservableOnSubscribe<GetUserInfoResult>() {
            @Override
            public void subscribe(ObservableEmitter<GetUserInfoResult> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                GetUserInfoResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(GetUserInfoResult.class, new UserScoreParams(appDefault.getUserid(), appDefault.getUserkey()));
                if (result != null && result.code == 0 && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<GetUserInfoResult>());
    }

    @Override
    public Observable<BasicResult> calculateClickNum(String dataId, String type) {
        return Observable.empty();
    }

    @Override
    public Observable<BasicResult> calculateDearClickNum(final String dearId, final String type, final String areaType) {
        // 点击统计（updateclicknuminfohandler）：三个参数按位置交给 CalculateDearParams(counttype, type, id)，
        // 调用方传 ("1", 类型, 商品 id)
        return Observable.create(new ObservableOnSubscribe<BasicResult>() {
            @Override
            public void subscribe(ObservableEmitter<BasicResult> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                BasicResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(BasicResult.class,
                                new CalculateDearParams(appDefault.getUserid(), appDefault.getUserkey(), dearId, type, areaType));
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
    public Observable<BasicResult> calculateClickNumV6(String contentId) {
        return Observable.empty();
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
    public Observable<List<QueryCopyWritingListResult.Result>> queryKouDaiGuShiConfig(String modelName) {
        return Observable.empty();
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
    public void updateUserIcon(final String headServiceUrl) {
        // 把头像地址交给服务器（updateuserimagehandler），原图和窄图同一个地址；没有头像时不发
        if (TextUtils.isEmpty(headServiceUrl)) {
            return;
        }
        final AppDefault appDefault = new AppDefault();
        NetworkClient.scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                MyApplication.getInstance().getNetworkClient().socketBlockingRequestAD(BasicResult.class,
                        new UpdateUserImage(appDefault.getUserid(), appDefault.getUserkey(), headServiceUrl, headServiceUrl));
            }
        });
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
