package com.obdevex.kids.logic;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.AppMessageDao;
import com.obdevex.kids.dao.AuthPassDao;
import com.obdevex.kids.dao.AuthPhoneDao;
import com.obdevex.kids.dao.DaoSession;
import com.obdevex.kids.dao.IsChagerDao;
import com.obdevex.kids.dao.IsDetachedDao;
import com.obdevex.kids.dao.IsLowbatDao;
import com.obdevex.kids.dao.OwnerChangeDao;
import com.obdevex.kids.dao.PushFencingDao;
import com.obdevex.kids.dao.SosMsgDao;
import com.obdevex.kids.dao.SportsMessageDao;
import com.obdevex.kids.dao.TaobaoMessageDao;
import com.obdevex.kids.dao.WeatherMessageDao;
import com.obdevex.kids.entities.AppMessage;
import com.obdevex.kids.entities.AuthPass;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.HeaderBean;
import com.obdevex.kids.entities.IsChager;
import com.obdevex.kids.entities.IsDetached;
import com.obdevex.kids.entities.IsLowbat;
import com.obdevex.kids.entities.OwnerChange;
import com.obdevex.kids.entities.PushFencing;
import com.obdevex.kids.entities.SosMsg;
import com.obdevex.kids.entities.SportsMessage;
import com.obdevex.kids.entities.TaobaoMessage;
import com.obdevex.kids.entities.WeatherMessage;
import com.obdevex.kids.network.response.GetAppMessageResult;
import com.obdevex.kids.utils.AppDefault;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks a single message entity as read, writes it through its DAO, and emits a list with that
 * entity to an RxJava emitter; used as the source of an Observable.create. Each entity type is
 * matched by instanceof and saved with its own DAO from the shared DaoSession. A
 * GetAppMessageResult.Result is treated differently: it marks every AppMessage of the current user
 * as read in one transaction. HeaderBean, and any type not listed, emits an empty list.
 */
public class UpDatePiPiData implements ObservableOnSubscribe<List<?>> {

    /**
     * The entity or result to mark; its runtime type selects the branch in subscribe.
     */
    private Object o;
    public UpDatePiPiData(Object o) {
        this.o = o;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<?>> e) throws Exception {
        List<Object> objects = new ArrayList<>();
        DaoSession mDaoSession = MyApplication.getInstance().getDefaultSession();
        if (o instanceof SosMsg) {
            SosMsg sosMsg = (SosMsg) o;
            // The flag is set on the passed object itself before the update, so the caller's copy
            // also reads as read without a reload.
            sosMsg.setIsRead(true);
            SosMsgDao sosMsgDao = mDaoSession.getSosMsgDao();
            sosMsgDao.update(sosMsg);
            objects.add(sosMsg);
        } else if (o instanceof IsLowbat) {
            IsLowbat isLowbat = (IsLowbat) o;
            isLowbat.setIsRead(true);
            IsLowbatDao isLowbatDao = mDaoSession.getIsLowbatDao();
            isLowbatDao.update(isLowbat);
            objects.add(isLowbat);
        } else if (o instanceof IsChager) {
            IsChager isChager = (IsChager) o;
            isChager.setIsRead(true);
            IsChagerDao isChagerDao = mDaoSession.getIsChagerDao();
            isChagerDao.update(isChager);
            objects.add(isChager);
        } else if (o instanceof IsDetached) {
            IsDetached isDetached = (IsDetached) o;
            isDetached.setIsRead(true);
            IsDetachedDao isDetachedDao = mDaoSession.getIsDetachedDao();
            isDetachedDao.update(isDetached);
            objects.add(isDetached);
        } else if (o instanceof PushFencing) {
            PushFencing pushFencing = (PushFencing) o;
            pushFencing.setIsRead(true);
            PushFencingDao pushFencingDao = mDaoSession.getPushFencingDao();
            pushFencingDao.update(pushFencing);
            objects.add(pushFencing);
        } else if (o instanceof AuthPass) {
            AuthPass authPass = (AuthPass) o;
            authPass.setIsRead(true);
            AuthPassDao authPassDao = mDaoSession.getAuthPassDao();
            authPassDao.update(authPass);
            objects.add(authPass);
        } else if (o instanceof AuthPhone) {
            AuthPhone authPhone = (AuthPhone) o;
            authPhone.setIsRead(true);
            AuthPhoneDao authPhoneDao = mDaoSession.getAuthPhoneDao();
            authPhoneDao.update(authPhone);
            objects.add(authPhone);
        } else if (o instanceof OwnerChange) {
            OwnerChange ownerChange = (OwnerChange) o;
            ownerChange.setIsRead(true);
            OwnerChangeDao ownerChangeDao = mDaoSession.getOwnerChangeDao();
            ownerChangeDao.update(ownerChange);
            objects.add(ownerChange);
        } else if (o instanceof TaobaoMessage) {
            TaobaoMessage taobaoMessage = (TaobaoMessage) o;
            taobaoMessage.setIsRead(true);
            TaobaoMessageDao taobaoMessageDao = mDaoSession.getTaobaoMessageDao();
            taobaoMessageDao.update(taobaoMessage);
            objects.add(taobaoMessage);
        } else if (o instanceof HeaderBean) {
            // HeaderBean 无需标记已读
        } else if (o instanceof SportsMessage) {
            SportsMessage sportsMessage = (SportsMessage) o;
            sportsMessage.setIsRead(true);
            SportsMessageDao sportsMessageDao = mDaoSession.getSportsMessageDao();
            sportsMessageDao.update(sportsMessage);
            objects.add(sportsMessage);
        } else if (o instanceof WeatherMessage) {
            WeatherMessage weatherMessage = (WeatherMessage) o;
            weatherMessage.setIsRead(true);
            WeatherMessageDao sportsMessageDao = mDaoSession.getWeatherMessageDao();
            sportsMessageDao.update(weatherMessage);
            objects.add(weatherMessage);
        } else if (o instanceof AppMessage) {
            AppMessage appMessage = (AppMessage) o;
            appMessage.setIsRead(true);
            AppMessageDao appMessageDao = mDaoSession.getAppMessageDao();
            appMessageDao.update(appMessage);
            objects.add(appMessage);
        } else if (o instanceof GetAppMessageResult.Result) {
            GetAppMessageResult.Result appMessageResult = (GetAppMessageResult.Result) o;
            AppMessageDao appMessageDao = mDaoSession.getAppMessageDao();
            String userid = new AppDefault().getUserid();
            // Only rows whose UserId equals the current user are loaded, so other accounts'
            // messages on the device stay unread.
            List<AppMessage> all = appMessageDao.queryBuilder().where(AppMessageDao.Properties.UserId.eq(userid)).list();
            for (AppMessage appMessage : all) {
                appMessage.setIsRead(true);
            }
            // updateInTx writes all rows in one transaction, so for 20 unread messages the change
            // is committed once instead of 20 times. An empty list emits an empty result.
            appMessageDao.updateInTx(all);
            objects.addAll(all);
        }
        // Emitting after disposal would send to a subscriber that has gone, so the result is
        // dropped then, though the database writes above have already happened.
        if (!e.isDisposed()) {
            e.onNext(objects);
            e.onComplete();
        }
    }
}
