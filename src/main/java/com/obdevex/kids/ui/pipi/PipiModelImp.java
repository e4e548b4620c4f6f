/*
 * Builds one newest-first list of the notification records stored for a terminal, and rebuilds it
 * every time onNewMessage pushes an array of type flags into the shared subject that getData
 * listens to. query reads the flagged categories through DbManager, getTime orders them by parsed
 * timestamps, and parseDate backs those timestamps. The same class also wipes or removes stored
 * records, and answers phone authorisation requests over the socket client. An approved request
 * then fetches fresh guardian and group data on a background thread and posts the updated terminal
 * on RxBus.
 */
package com.obdevex.kids.ui.pipi;

import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.AuthPhoneDao;
import com.obdevex.kids.dao.DaoSession;
import com.obdevex.kids.entities.AuthPass;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.IsChager;
import com.obdevex.kids.entities.IsDetached;
import com.obdevex.kids.entities.IsLowbat;
import com.obdevex.kids.entities.KickUser;
import com.obdevex.kids.entities.OwnerChange;
import com.obdevex.kids.entities.PushFencing;
import com.obdevex.kids.entities.SosMsg;
import com.obdevex.kids.entities.TaobaoMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.DbManager;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.AuthPhoneParams;
import com.obdevex.kids.network.request.QueryGroupInfoParams;
import com.obdevex.kids.network.request.QueryWatcherListParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QueryGroupInfoResult;
import com.obdevex.kids.network.response.QueryWatcherListResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class PipiModelImp extends SimpleModel implements PipiModel {
    /**
     * Carries the type-flag arrays from onNewMessage to getData; being a PublishSubject, it
     * delivers only arrays pushed after getData's result is subscribed, so no list appears until
     * onNewMessage is called.
     */
    PublishSubject<int[]> subject = PublishSubject.create();

    /**
     * Passed to the DbManager queries in query: true for the first list this instance emits, then
     * set to false once one has been emitted.
     */
    boolean queryAll = true;

    /**
     * The user id and key are read from AppDefault once in the constructor and reused for every
     * query and request, so later changes there are not seen by an existing instance.
     */
    private final String userid;
    private final String userkey;

    /**
     * Fixed "yyyy-MM-dd HH:mm:ss" pattern that parseDate applies to every record time string.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PipiModelImp() {
        AppDefault appDefault = new AppDefault();
        userid = appDefault.getUserid();
        userkey = appDefault.getUserkey();
    }

    @Override
    public void onNewMessage(int[] types) {
        // A null array becomes ten ones, which makes query read every category it checks.
        if (types == null) {
            types = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        }
        // PublishSubject delivers synchronously, so the database work in query starts on the
        // thread that calls this method.
        subject.onNext(types);
    }

    @Override
    public Observable<List<?>> getData(final Terminal terminal) {
        // flatMap starts a fresh query per pushed array and merges the results, so each call to
        // onNewMessage yields one more list on this same stream.
        return subject.flatMap(new Function<int[], ObservableSource<List<?>>>() {
            @Override
            public ObservableSource<List<?>> apply(@NonNull int[] ints) throws Exception {
                Logger.i("开始调用pipi");
                return query(terminal, ints);
            }
        });
    }

    /**
     * The array must have at least ten entries because index 9 is read; a shorter one throws
     * inside create, which RxJava turns into onError and which ends the getData stream.
     */
    private ObservableSource<List<?>> query(final Terminal terminal, final int[] types) {
        return Observable.<List<?>>create(new ObservableOnSubscribe<List<?>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<?>> e) throws Exception {
                DaoSession daoSession = MyApplication.getInstance().getDefaultSession();
                List<Object> results = new ArrayList<>();
                // Indices 0 to 7 select the charger, low battery, SOS, detach, fencing, pass
                // authorisation, phone authorisation and owner change records, and index 9 the
                // TaobaoMessage records; a zero skips that category.
                if (types[0] != 0) {
                    List<IsChager> list = DbManager.queryIsChager(daoSession.getIsChagerDao(), userid, terminal.terminalid, queryAll, false);
                    results.addAll(list);
                }
                if (types[1] != 0) {
                    List<IsLowbat> list = DbManager.queryIsLowbat(daoSession.getIsLowbatDao(), userid, terminal.terminalid, queryAll, false);
                    results.addAll(list);
                }
                if (types[2] != 0) {
                    List<SosMsg> list = DbManager.querySosMsg(daoSession.getSosMsgDao(), userid, terminal.terminalid, queryAll, false);
                    results.addAll(list);
                }
                if (types[3] != 0) {
                    List<IsDetached> list = DbManager.queryIsDetached(daoSession.getIsDetachedDao(), userid, terminal.terminalid, queryAll, false);
                    results.addAll(list);
                }
                if (types[4] != 0) {
                    List<PushFencing> list = DbManager.queryPushFencing(daoSession.getPushFencingDao(), userid, terminal.terminalid, queryAll, false);
                    results.addAll(list);
                }
                if (types[5] != 0) {
                    List<AuthPass> list = DbManager.queryAuthPass(daoSession.getAuthPassDao(), userid, terminal.terminalid, queryAll, false);
                    // Only pass records whose getIspass() is true are added; the rest of that
                    // category never reaches the list.
                    for (AuthPass pass : list) {
                        if (pass.getIspass()) {
                            results.add(pass);
                        }
                    }
                }
                if (types[6] != 0) {
                    List<AuthPhone> list = DbManager.queryAuthPhone(daoSession.getAuthPhoneDao(), userid, terminal.terminalid, queryAll, false);
                    results.addAll(list);
                }
                if (types[7] != 0) {
                    List<OwnerChange> list = DbManager.queryOwnerChange(daoSession.getOwnerChangeDao(), userid, terminal.terminalid, queryAll, false);
                    results.addAll(list);
                }
                if (types[9] != 0) {
                    // This query takes no fifth flag, unlike the other categories.
                    List<TaobaoMessage> list = DbManager.queryTaobaoMessage(daoSession.getTaobaoMessageDao(), userid, terminal.terminalid, queryAll);
                    results.addAll(list);
                }

                // newest first
                Collections.sort(results, new Comparator<Object>() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        long time1 = getTime(o1);
                        long time2 = getTime(o2);

                        if (time1 > time2) {
                            return -1;
                        } else if (time1 < time2) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });

                // queryAll is cleared only when a list is really emitted, so a query disposed
                // before this point leaves the next query still using true.
                if (!e.isDisposed()) {
                    queryAll = false;
                    e.onNext(results);
                    e.onComplete();
                }
            }
        }).observeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parses each record's time string once and caches the result in its date field, so repeated
     * comparisons during the sort reuse the parsed value.
     */
    private long getTime(Object o) {
        if (o instanceof TaobaoMessage) {
            TaobaoMessage m = (TaobaoMessage) o;
            if (m.date == null) {
                m.date = parseDate(m.getTime());
            }
            return m.date.getTime();
        } else if (o instanceof SosMsg) {
            SosMsg m = (SosMsg) o;
            if (m.date == null) {
                m.date = parseDate(m.getTime());
            }
            return m.date.getTime();
        } else if (o instanceof IsLowbat) {
            IsLowbat m = (IsLowbat) o;
            if (m.date == null) {
                m.date = parseDate(m.getTime());
            }
            return m.date.getTime();
        } else if (o instanceof IsChager) {
            IsChager m = (IsChager) o;
            if (m.date == null) {
                m.date = parseDate(m.getTime());
            }
            return m.date.getTime();
        } else if (o instanceof IsDetached) {
            IsDetached m = (IsDetached) o;
            if (m.date == null) {
                m.date = parseDate(m.getTime());
            }
            return m.date.getTime();
        } else if (o instanceof PushFencing) {
            PushFencing m = (PushFencing) o;
            if (m.date == null) {
                m.date = parseDate(m.getTime());
            }
            return m.date.getTime();
        } else if (o instanceof AuthPass) {
            AuthPass m = (AuthPass) o;
            if (m.date == null) {
                m.date = parseDate(m.getTime());
            }
            return m.date.getTime();
        } else if (o instanceof AuthPhone) {
            AuthPhone m = (AuthPhone) o;
            if (m.date == null) {
                m.date = parseDate(m.getTime());
            }
            return m.date.getTime();
        } else if (o instanceof OwnerChange) {
            OwnerChange m = (OwnerChange) o;
            if (m.date == null) {
                m.date = parseDate(m.getTime());
            }
            return m.date.getTime();
        }
        // A type not listed above gets the current time, which places it at the front of the
        // newest-first list.
        return System.currentTimeMillis();
    }

    /**
     * A string that does not match the pattern is logged and replaced by the current time, so such
     * a record also sorts as the newest.
     */
    private Date parseDate(String s) {
        try {
            return dateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * Removes every stored record of each category for this user and terminal, including KickUser
     * records that query never reads; each query here passes true as its fourth argument
     * regardless of queryAll.
     */
    @Override
    public void clear(String terminalid) {
        DaoSession daoSession = MyApplication.getInstance().getDefaultSession();
        List<IsChager> list = DbManager.queryIsChager(daoSession.getIsChagerDao(), userid, terminalid, true, false);
        // Empty results are skipped; a non-empty list is removed with greenDAO's deleteInTx, which
        // deletes the whole list inside one transaction.
        if (list.size() != 0) {
            daoSession.getIsChagerDao().deleteInTx(list);
        }

        List<IsLowbat> list1 = DbManager.queryIsLowbat(daoSession.getIsLowbatDao(), userid, terminalid, true, false);
        if (list1.size() != 0) {
            daoSession.getIsLowbatDao().deleteInTx(list1);
        }

        List<SosMsg> list2 = DbManager.querySosMsg(daoSession.getSosMsgDao(), userid, terminalid, true, false);
        if (list2.size() != 0) {
            daoSession.getSosMsgDao().deleteInTx(list2);
        }

        List<IsDetached> list3 = DbManager.queryIsDetached(daoSession.getIsDetachedDao(), userid, terminalid, true, false);
        if (list3.size() != 0) {
            daoSession.getIsDetachedDao().deleteInTx(list3);
        }

        List<PushFencing> list4 = DbManager.queryPushFencing(daoSession.getPushFencingDao(), userid, terminalid, true, false);
        if (list4.size() != 0) {
            daoSession.getPushFencingDao().deleteInTx(list4);
        }

        List<AuthPass> list5 = DbManager.queryAuthPass(daoSession.getAuthPassDao(), userid, terminalid, true, false);
        if (list5.size() != 0) {
            daoSession.getAuthPassDao().deleteInTx(list5);
        }

        List<AuthPhone> list6 = DbManager.queryAuthPhone(daoSession.getAuthPhoneDao(), userid, terminalid, true, false);
        if (list6.size() != 0) {
            daoSession.getAuthPhoneDao().deleteInTx(list6);
        }

        List<OwnerChange> list7 = DbManager.queryOwnerChange(daoSession.getOwnerChangeDao(), userid, terminalid, true, false);
        if (list7.size() != 0) {
            daoSession.getOwnerChangeDao().deleteInTx(list7);
        }

        List<KickUser> list8 = DbManager.queryKickUser(daoSession.getKickUserDao(), userid, terminalid, true, false);
        if (list8.size() != 0) {
            daoSession.getKickUserDao().deleteInTx(list8);
        }

        List<TaobaoMessage> list10 = DbManager.queryTaobaoMessage(daoSession.getTaobaoMessageDao(), userid, terminalid, true);
        if (list10.size() != 0) {
            daoSession.getTaobaoMessageDao().deleteInTx(list10);
        }
    }

    @Override
    public void delete(Object object) {
        DaoSession daoSession = MyApplication.getInstance().getDefaultSession();
        if (object instanceof TaobaoMessage) {
            daoSession.getTaobaoMessageDao().delete((TaobaoMessage) object);
        } else if (object instanceof SosMsg) {
            daoSession.getSosMsgDao().delete((SosMsg) object);
        } else if (object instanceof IsLowbat) {
            daoSession.getIsLowbatDao().delete((IsLowbat) object);
        } else if (object instanceof IsChager) {
            daoSession.getIsChagerDao().delete((IsChager) object);
        } else if (object instanceof IsDetached) {
            daoSession.getIsDetachedDao().delete((IsDetached) object);
        } else if (object instanceof PushFencing) {
            daoSession.getPushFencingDao().delete((PushFencing) object);
        } else if (object instanceof AuthPass) {
            daoSession.getAuthPassDao().delete((AuthPass) object);
        } else if (object instanceof AuthPhone) {
            daoSession.getAuthPhoneDao().delete((AuthPhone) object);
        } else if (object instanceof OwnerChange) {
            daoSession.getOwnerChangeDao().delete((OwnerChange) object);
        }

    }

    @Override
    public Observable<Boolean> onAuthPhone(final AuthPhone authPhone, final boolean isPass, final Terminal terminal) {
        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        // The decision goes to the server as 1 for approve and 0 for reject, together with the
        // phone, IMEI and log id of the request being answered.
        AuthPhoneParams params = new AuthPhoneParams(userkey, userid, authPhone.getPhone(), authPhone.getImei(), isPass ? 1 : 0, authPhone.getLogid());
        return networkClient.socketRequest(BasicResult.class, params)
                .map(new Function<BasicResult, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull BasicResult basicResult) throws Exception {
                        AuthPhoneDao dao = MyApplication.getInstance().getDefaultSession().getAuthPhoneDao();
                        // Only a result code of 0 marks the record processed and saves the
                        // decision locally; any other code returns false and leaves the stored
                        // record unchanged.
                        if (basicResult.code == 0) {
                            authPhone.setIsProcessed(true);
                            authPhone.setIsauth(isPass);
                            dao.update(authPhone);
                            // Guardians change only when a request is approved, so a rejection
                            // triggers no refresh; the refresh runs on its own thread and does not
                            // delay this result.
                            if (isPass) {
                                refreshGuardians(terminal);
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .compose(new ThreadTransformer<Boolean>());
    }

    /**
     * Runs the watcher list request and then the group info request one after the other on a new
     * thread, since both calls block until the socket answers.
     */
    private void refreshGuardians(final Terminal terminal) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                Logger.i("queryWatcherListParams");
                QueryWatcherListParams queryWatcherListParams = new QueryWatcherListParams(userkey, terminal.terminalid);
                QueryWatcherListResult queryWatcherListResult = networkClient.socketBlockingRequest(QueryWatcherListResult.class, queryWatcherListParams);
                QueryGroupInfoParams groupInfoParams = new QueryGroupInfoParams(userkey, terminal.terminalid);
                QueryGroupInfoResult queryGroupInfoResult = networkClient.socketBlockingRequestNew(QueryGroupInfoResult.class, groupInfoParams);
                // Both answers must be non-null with code 0 before anything changes; if either
                // fails, the terminal keeps its old guardians and group data and nothing is
                // posted.
                if (queryWatcherListResult != null && queryWatcherListResult.code == 0 && queryGroupInfoResult != null && queryGroupInfoResult.code == 0) {
                    // The terminal passed in is updated in place and then posted on RxBus, so
                    // subscribers there receive this same object with its new lists.
                    terminal.guardians = queryWatcherListResult.result;
                    terminal.groupInfos = queryGroupInfoResult.result;
                    RxBus.getInstance().post(terminal);
                }
            }
        }).start();
    }
}
