/*
 * Supplies the message screen's data: a one-shot network fetch of app messages, and a stream of
 * watch messages rebuilt from the local database each time new-message flags are pushed.
 * onNewMessage pushes an int flag array into a PublishSubject, and getData turns each pushed array
 * into a fresh query over the given terminals, merged and sorted into one list. Flags pushed
 * before getData is subscribed are lost, because a PublishSubject does not replay. The queryAll
 * field is shared by all queries and becomes false after the first list is emitted.
 */
package com.obdevex.kids.ui.mymessage;

import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.DaoSession;
import com.obdevex.kids.entities.AuthPass;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.IsChager;
import com.obdevex.kids.entities.IsDetached;
import com.obdevex.kids.entities.IsLowbat;
import com.obdevex.kids.entities.OwnerChange;
import com.obdevex.kids.entities.PushFencing;
import com.obdevex.kids.entities.SosMsg;
import com.obdevex.kids.entities.SportsMessage;
import com.obdevex.kids.entities.TaobaoMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.WeatherMessage;
import com.obdevex.kids.logic.DbManager;
import com.obdevex.kids.logic.UpDatePiPiData;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.GetMyAppMessageInfoParams;
import com.obdevex.kids.network.response.GetAppMessageResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.SortUtil;
import com.obdevex.kids.utils.ThreadTransformer;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class MyMessageModelImp extends SimpleModel implements MyMessageModel {

    /**
     * Carries flag arrays from onNewMessage to getData, where each array pushed produces its own
     * query and its own list.
     */
    PublishSubject<int[]> subject = PublishSubject.create();

    /**
     * Passed to every DbManager call in query; it is true only until the first list is delivered,
     * then stays false for all later queries on this instance.
     */
    boolean queryAll = true;



    private String userid;
    private String userkey;

    /**
     * User id and key are read once here, so a later change in AppDefault is not seen by this
     * instance.
     */
    public MyMessageModelImp() {
        AppDefault appDefault = new AppDefault();
        userid = appDefault.getUserid();
        userkey = appDefault.getUserkey();
    }

    /*-----------app消息--------------*/

    //查询后台消息
    @Override
    public Observable<GetAppMessageResult> getAppMessage() {
        return Observable.create(new ObservableOnSubscribe<GetAppMessageResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GetAppMessageResult> e) throws Exception {
                // A blocking socket call made when the stream is subscribed.
                GetAppMessageResult getAppMessageResult = MyApplication.getInstance().getNetworkClient().socketBlockingRequestAD(GetAppMessageResult.class, new GetMyAppMessageInfoParams("13"));
                // Only a non-null result with code 0 is emitted; a null result or any other code
                // lets the stream complete with no item.
                if (getAppMessageResult != null && getAppMessageResult.code == 0 && !e.isDisposed()) {
                    e.onNext(getAppMessageResult);
                }
                if (!e.isDisposed())
                    e.onComplete();
            }
        }).compose(new ThreadTransformer<GetAppMessageResult>());
    }




    /*-----------手表消息列表------------*/


    @Override
    public void onNewMessage(int[] ret) {
        // A null array becomes eleven ones, so every flag that query checks is non-zero and all
        // flag-controlled categories are read.
        if (ret == null) {
            ret = new int[]{1,1,1,1, 1, 1, 1, 1, 1, 1,1};
        }
        subject.onNext(ret);
    }

    @Override
    public Observable<List<Object>> getData(final List<Terminal> terminals) {
        // Nothing is queried until a flag array arrives; every array queries the same terminals
        // list captured here.
        return subject.flatMap(new Function<int[], ObservableSource<List<Object>>>() {
            @Override
            public ObservableSource<List<Object>> apply(@io.reactivex.annotations.NonNull int[] ret) throws Exception {
                return query(terminals, ret);
            }
        });
    }

    /**
     * For each terminal, reads the categories whose flag in ret is non-zero, adds them to one list
     * for all terminals and sorts that list once. ret needs at least ten entries, since index 9 is
     * read. Example: with ret {0,1,0,0,0,0,0,0,0,0,0}, each terminal gives only its IsLowbat rows
     * plus its weather and sports rows.
     */
    private ObservableSource<List<Object>> query(final List<Terminal> terminals, final int[] ret) {

        // With no subscribeOn, this body runs on the thread that pushes into the subject; the
        // observeOn calls move only delivery of the list to the main thread.
        return Observable.create(new ObservableOnSubscribe<List<Object>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<Object>> e) throws Exception {
                ArrayList<Object> list = new ArrayList<>();
                List<?> temp;
                for (int i = 0; i < terminals.size(); i++) {

                    Terminal terminal = terminals.get(i);
                    DaoSession daoSession = MyApplication.getInstance().getDefaultSession();
                    ArrayList<Object> tempList = new ArrayList<>();
                    if (ret[0] != 0) {
                        temp = DbManager.queryIsChager(daoSession.getIsChagerDao(), userid, terminal.terminalid, queryAll, false);
                        tempList.addAll(temp);
                    }
                    if (ret[1] != 0) {
                        temp = DbManager.queryIsLowbat(daoSession.getIsLowbatDao(), userid, terminal.terminalid, queryAll, false);
                        tempList.addAll(temp);
                    }
                    if (ret[2] != 0) {
                        temp = DbManager.querySosMsg(daoSession.getSosMsgDao(), userid, terminal.terminalid, queryAll, false);
                        tempList.addAll(temp);
                    }
                    if (ret[3] != 0) {
                        temp = DbManager.queryIsDetached(daoSession.getIsDetachedDao(), userid, terminal.terminalid, queryAll, false);
                        tempList.addAll(temp);
                    }
                    if (ret[4] != 0) {
                        temp = DbManager.queryPushFencing(daoSession.getPushFencingDao(), userid, terminal.terminalid, queryAll, false);
                        tempList.addAll(temp);
                    }
                    if (ret[5] != 0) {
                        temp = DbManager.queryAuthPass(daoSession.getAuthPassDao(), userid, terminal.terminalid, queryAll, false);
                        for (Object obj : temp) {
                            AuthPass authPass = (AuthPass) obj;
                            // Only AuthPass rows with ispass true are kept, even when flag 5 is
                            // set.
                            if (authPass.getIspass()) {
                                tempList.add(obj);
                            }
                        }
                    }
                    if (ret[6] != 0) {
                        temp = DbManager.queryAuthPhone(daoSession.getAuthPhoneDao(), userid, terminal.terminalid, queryAll, false);
                        tempList.addAll(temp);
                    }
                    if (ret[7] != 0) {
                        temp = DbManager.queryOwnerChange(daoSession.getOwnerChangeDao(), userid, terminal.terminalid, queryAll, false);
                        tempList.addAll(temp);
                    }
                    if (ret[9] != 0) {
                        temp = DbManager.queryTaobaoMessage(daoSession.getTaobaoMessageDao(), userid, terminal.terminalid, queryAll);
                        tempList.addAll(temp);
                    }
                    // Weather and sports rows are read for every terminal whatever the flags say.
                    temp = DbManager.queryWeatherMessage(daoSession.getWeatherMessageDao(), userid, terminal.terminalid, queryAll, false);
                    tempList.addAll(temp);

                    temp = DbManager.querySportsMessage(daoSession.getSportsMessageDao(), userid, terminal.terminalid, queryAll, false);
                    tempList.addAll(temp);

                    list.addAll(tempList);
                }
                // Sorting comes after all terminals are merged, so rows from different terminals
                // end up interleaved in SortUtil's order.
                SortUtil.sort(list);
                // queryAll flips only when the list is delivered; if the subscriber is disposed,
                // it stays as it was for the next query.
                if (!e.isDisposed()){
                    queryAll = false;
                    e.onNext(list);
                    e.onComplete();
                }
            }
        }).observeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Runs UpDatePiPiData for obj and posts PIPI_DOT_REFRESH on the EventBus only when that emits
     * a non-empty list; an empty list posts nothing.
     */
    @Override
    public void updateSportsMessage(Object obj, int[] ret) {
        if (ret == null)
            ret = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1,1};

        final ObservableOnSubscribe<List<?>> closePiPiObservableOnSubscribe = new UpDatePiPiData(obj);
        Observable.create((closePiPiObservableOnSubscribe))
                .compose(new ThreadTransformer<List<?>>())
                .subscribe(new Consumer<List<?>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<?> objects) throws Exception {
                        if (objects.size() > 0) {
                            EventBus.getDefault().post(Event.PIPI_DOT_REFRESH);
                        }
                    }
                });
    }

}
