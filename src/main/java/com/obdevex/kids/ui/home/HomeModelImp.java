package com.obdevex.kids.ui.home;

import android.text.TextUtils;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.CoreService;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.AppMessage;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.NewsChannel;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.Weather;
import com.obdevex.kids.logic.LoadTerminalList3;
import com.obdevex.kids.logic.UpDatePiPiData;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.NetworkException;
import com.obdevex.kids.dao.AppMessageDao;
import com.obdevex.kids.network.request.CalculateDearParams;
import com.obdevex.kids.network.request.CalculateV6Params;
import com.obdevex.kids.network.request.ConfigDataParams;
import com.obdevex.kids.network.request.DearDataParams;
import com.obdevex.kids.network.request.GetAppMessageParams;
import com.obdevex.kids.network.request.GetNearActivityInfoParams;
import com.obdevex.kids.network.request.GetProductInfoParams;
import com.obdevex.kids.network.request.GetheWeatherByCityParams;
import com.obdevex.kids.network.request.GoodFutureBuyInfoParams;
import com.obdevex.kids.network.request.LocationActiveParams;
import com.obdevex.kids.network.request.LocationParams;
import com.obdevex.kids.network.request.ModelDataParams;
import com.obdevex.kids.network.request.QueryCopyWritingListParams;
import com.obdevex.kids.network.request.QueryGameBSParams;
import com.obdevex.kids.network.request.QueryGrowupDiaryListParams;
import com.obdevex.kids.network.request.QueryIKnowledgeParams;
import com.obdevex.kids.network.request.QueryProductPictureParams;
import com.obdevex.kids.network.request.QueryStepDayListParams;
import com.obdevex.kids.network.request.UpdateUserImage;
import com.obdevex.kids.network.request.JoinChatRoomParams;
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
import com.obdevex.kids.network.response.GetheWeatherByCityResult;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * 首页数据
 */
@EBean
public class HomeModelImp extends SimpleModel implements HomeModel {

    /**
     * 聊天页的应用消息所在的广告位，和“我的消息”里的应用消息是同一个位置
     */
    private static final String APP_MESSAGE_POSITION = "13";

    /**
     * 宝贝页当前显示的手表：定位、天气和步数都按它刷新
     */
    private Terminal currentTerminal;
    private final PublishSubject<LocationResult.Data> locationSubject = PublishSubject.create();
    private final PublishSubject<Weather> weatherSubject = PublishSubject.create();
    private final PublishSubject<QueryStepDayListResult.Data> stepCountSubject = PublishSubject.create();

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
        AppDefault appDefault = new AppDefault();
        return MyApplication.getInstance().getNetworkClient()
                .socketRequestChatRoomInfo(JoinChatRoomResult.class, new JoinChatRoomParams(appDefault.getUserid(), appDefault.getUserkey(),
                        chatRoomId, userInfoResult == null ? "" : userInfoResult.name, ""))
                .compose(new ThreadTransformer<JoinChatRoomResult>());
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
    public Observable<BasicResult> calculateClickNum(final String dataId, final String type) {
        return Observable.empty();
    }

    @Override
    public Observable<BasicResult> calculateDearClickNum(final String countType, final String type, final String productId) {
        // 点击统计（updateclicknuminfohandler）：三个参数按位置交给 CalculateDearParams(counttype, type, id)，
        // 调用方传 ("1", 类型, 商品 id)
        return Observable.create(new ObservableOnSubscribe<BasicResult>() {
            @Override
            public void subscribe(ObservableEmitter<BasicResult> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                BasicResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(BasicResult.class,
                                new CalculateDearParams(appDefault.getUserid(), appDefault.getUserkey(), countType, type, productId));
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
    public Observable<QueryProductInfoResult> getProductInfoData(final int productCode) {
        // 某类商品（queryproductinfohandler，producttype 是 productCode）；回答都发出，调用方看 code
        return Observable.create(new ObservableOnSubscribe<QueryProductInfoResult>() {
            @Override
            public void subscribe(ObservableEmitter<QueryProductInfoResult> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryProductInfoResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(QueryProductInfoResult.class,
                                new GetProductInfoParams(appDefault.getUserid(), appDefault.getUserkey(), String.valueOf(productCode)));
                if (result != null && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<QueryProductInfoResult>());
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
        return Observable.create(new ObservableOnSubscribe<GetAppMessageResult>() {
            @Override
            public void subscribe(ObservableEmitter<GetAppMessageResult> e) throws Exception {
                GetAppMessageResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(GetAppMessageResult.class, new GetAppMessageParams(APP_MESSAGE_POSITION));
                if (result != null && result.code == 0 && result.result != null) {
                    // 应用消息存在本地（AppMessageDao），已读与否以本地为准
                    AppMessageDao dao = MyApplication.getInstance().getDefaultSession().getAppMessageDao();
                    String userid = new AppDefault().getUserid();
                    for (GetAppMessageResult.Result r : result.result) {
                        AppMessage stored = dao.queryBuilder().where(AppMessageDao.Properties.UserId.eq(userid),
                                AppMessageDao.Properties.Guanggaoinfoid.eq(r.guanggaoinfoid)).unique();
                        if (stored == null) {
                            dao.insert(new AppMessage(null, userid, r.advertype, r.atitle, r.bannerpicurl, r.bannerurl, r.begintime,
                                    r.btitle, r.endtime, r.gtype, r.guanggaoinfoid, r.ordernum, false));
                        } else {
                            r.isRead = stored.getIsRead();
                        }
                    }
                }
                if (result != null && result.code == 0 && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<GetAppMessageResult>());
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
    public Observable<DuiBaResult> getDuiBaUrl(final String user) {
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
    public void setCurrentTerminal(final Terminal terminal) {
        this.currentTerminal = terminal;
        // 换了手表：按它所在的城市刷新天气，再刷新今天的步数，结果从 onWeatherChange/onStepCountChange 发出
        NetworkClient.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LocationResult.Data location = loadLocation(terminal.terminalid);
                if (location != null) {
                    loadWeather(terminal.terminalid, location.citya);
                }
                loadStepCount(terminal.terminalid);
            }
        });
    }

    @Override
    public Observable<QueryKnowledgeResult.Result> queryIKnowledge(final Terminal terminal) {
        return Observable.create(new ObservableOnSubscribe<QueryKnowledgeResult.Result>() {
            @Override
            public void subscribe(ObservableEmitter<QueryKnowledgeResult.Result> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryKnowledgeResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequest(QueryKnowledgeResult.class, new QueryIKnowledgeParams(appDefault.getUserid(), appDefault.getUserkey(), terminal.terminalid));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result.result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<QueryKnowledgeResult.Result>());
    }

    @Override
    public Observable<QueryGameBSResult.Result> queryGameBS(final Terminal terminal) {
        return Observable.create(new ObservableOnSubscribe<QueryGameBSResult.Result>() {
            @Override
            public void subscribe(ObservableEmitter<QueryGameBSResult.Result> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryGameBSResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequest(QueryGameBSResult.class, new QueryGameBSParams(appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result.result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<QueryGameBSResult.Result>());
    }

    @Override
    public Observable<QueryProductPictureResult.Result> queryProductPicture(final Terminal terminal) {
        return Observable.create(new ObservableOnSubscribe<QueryProductPictureResult.Result>() {
            @Override
            public void subscribe(ObservableEmitter<QueryProductPictureResult.Result> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryProductPictureResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequest(QueryProductPictureResult.class, new QueryProductPictureParams(appDefault.getUserid(), appDefault.getUserkey(), terminal.terminalid));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result.result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<QueryProductPictureResult.Result>());
    }

    @Override
    public Observable<LocationResult.Data> queryLocationResult(final Terminal terminal) {
        return Observable.create(new ObservableOnSubscribe<LocationResult.Data>() {
            @Override
            public void subscribe(ObservableEmitter<LocationResult.Data> e) throws Exception {
                LocationResult.Data data = loadLocation(terminal.terminalid);
                if (data != null && !e.isDisposed()) {
                    e.onNext(data);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<LocationResult.Data>());
    }

    @Override
    public Observable<List<QueryGrowupDiaryListResult.Result>> queryGrowupDiaryList(final Terminal terminal) {
        return Observable.create(new ObservableOnSubscribe<List<QueryGrowupDiaryListResult.Result>>() {
            @Override
            public void subscribe(ObservableEmitter<List<QueryGrowupDiaryListResult.Result>> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryGrowupDiaryListResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequest(QueryGrowupDiaryListResult.class, new QueryGrowupDiaryListParams(appDefault.getUserkey(), terminal.terminalid, appDefault.getUserid()));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result.result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<List<QueryGrowupDiaryListResult.Result>>());
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void refreshUser() {
    }

    @Override
    public void requestLocation() {
        final Terminal terminal = currentTerminal;
        if (terminal == null) {
            return;
        }
        // 让手表马上定位一次，再取最新的位置，从 onLocationChange 发出
        NetworkClient.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AppDefault appDefault = new AppDefault();
                BasicResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequest(BasicResult.class, new LocationActiveParams(appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid));
                if (result == null || result.code != 0) {
                    return;
                }
                LocationResult.Data location = loadLocation(terminal.terminalid);
                if (location != null) {
                    locationSubject.onNext(location);
                    loadWeather(terminal.terminalid, location.citya);
                }
            }
        });
    }

    @Override
    public Observable<LocationResult.Data> onLocationChange() {
        return locationSubject.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Weather> onWeatherChange() {
        return weatherSubject.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<QueryStepDayListResult.Data> onStepCountChange() {
        return stepCountSubject.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<QueryNearActivityInfoResult> getNearActivityData() {
        // 近期活动（queryproductcontentinfohandler）；回答都发出，调用方看 code
        return Observable.create(new ObservableOnSubscribe<QueryNearActivityInfoResult>() {
            @Override
            public void subscribe(ObservableEmitter<QueryNearActivityInfoResult> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryNearActivityInfoResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(QueryNearActivityInfoResult.class,
                                new GetNearActivityInfoParams(appDefault.getUserid(), appDefault.getUserkey()));
                if (result != null && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<QueryNearActivityInfoResult>());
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
        // 本地存的、当前用户还没读的应用消息条数
        return (int) MyApplication.getInstance().getDefaultSession().getAppMessageDao().queryBuilder()
                .where(AppMessageDao.Properties.UserId.eq(new AppDefault().getUserid()),
                        AppMessageDao.Properties.IsRead.eq(false))
                .count();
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
        // unReadState：点开的应用消息的 guanggaoinfoid，本地那一条记为已读
        AppMessage stored = MyApplication.getInstance().getDefaultSession().getAppMessageDao().queryBuilder()
                .where(AppMessageDao.Properties.UserId.eq(new AppDefault().getUserid()),
                        AppMessageDao.Properties.Guanggaoinfoid.eq(Integer.parseInt(unReadState))).unique();
        if (stored != null) {
            Observable.create(new UpDatePiPiData(stored)).compose(new ThreadTransformer<List<?>>()).subscribe();
        }
    }

    @Override
    public Observable<BasicResult> upLoadPhoneLocation(double[] doubles) {
        return Observable.empty();
    }

    @Override
    public void loginJustTalkCloud() {
    }

    /**
     * 手表最新的位置（最新的在前），没有时返回 null。在网络线程上调用。
     */
    private LocationResult.Data loadLocation(String terminalid) {
        LocationResult result = MyApplication.getInstance().getNetworkClient()
                .socketBlockingRequest(LocationResult.class, new LocationParams(new AppDefault().getUserkey(), terminalid));
        if (result != null && result.code == 0 && result.result != null && result.result.size() > 0) {
            return result.result.get(0);
        }
        return null;
    }

    /**
     * 按城市查天气，记上手表的ID，存入 CoreService.lastWeather（聊天里的天气通知看它），再从 onWeatherChange 发出。在网络线程上调用。
     */
    private void loadWeather(String terminalid, String city) {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        GetheWeatherByCityResult result = MyApplication.getInstance().getNetworkClient()
                .socketBlockingRequest(GetheWeatherByCityResult.class, new GetheWeatherByCityParams(city));
        if (result != null && result.code == 0 && result.result != null && result.result.size() > 0) {
            Weather weather = result.result.get(0);
            weather.terminalid = terminalid;
            CoreService.lastWeather.put(terminalid, weather);
            weatherSubject.onNext(weather);
        }
    }

    /**
     * 今天的步数，从 onStepCountChange 发出。在网络线程上调用。
     */
    private void loadStepCount(String terminalid) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        QueryStepDayListResult result = MyApplication.getInstance().getNetworkClient()
                .socketBlockingRequest(QueryStepDayListResult.class, new QueryStepDayListParams(new AppDefault().getUserkey(), terminalid, today, today));
        if (result != null && result.code == 0 && result.result != null && result.result.size() > 0) {
            stepCountSubject.onNext(result.result.get(0));
        }
    }
}
