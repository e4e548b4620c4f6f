package com.obdevex.kids.ui.phonebook;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Contact;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.NetworkException;
import com.obdevex.kids.network.request.ChangeTerminalOwnerParams;
import com.obdevex.kids.network.request.DeleteFriendParams;
import com.obdevex.kids.network.request.DeleteWhiteListParams;
import com.obdevex.kids.network.request.KickTermimalUserParams;
import com.obdevex.kids.network.request.QueryFriendParams;
import com.obdevex.kids.network.request.QueryWatcherListParams;
import com.obdevex.kids.network.request.QueryWhiteListParams;
import com.obdevex.kids.network.request.SaveWhiteListParams;
import com.obdevex.kids.network.request.UpdateConfirmStateParams;
import com.obdevex.kids.network.request.UpdateFriendParams;
import com.obdevex.kids.network.request.UpdateUserTerminalInfo2Params;
import com.obdevex.kids.network.request.UpdateWhiteListParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QueryFriendResult;
import com.obdevex.kids.network.response.QueryWatcherListResult;
import com.obdevex.kids.network.response.QueryWhiteListResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.EBean;

@EBean
public class PhoneBookModelImp extends SimpleModel implements PhoneBookModel {

    private final String userkey = new AppDefault().getUserkey();
    private final String userid = new AppDefault().getUserid();

    @Override
    public Observable<List<Contact>> getContacts(final Terminal terminal) {
        return Observable.create(new ObservableOnSubscribe<List<Contact>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Contact>> e) throws Exception {
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                QueryWatcherListResult watchers = networkClient.socketBlockingRequest(QueryWatcherListResult.class,
                        new QueryWatcherListParams(userkey, terminal.terminalid));
                QueryWhiteListResult phones = networkClient.socketBlockingRequest(QueryWhiteListResult.class,
                        new QueryWhiteListParams(userkey, terminal.terminalid));
                QueryFriendResult friends = networkClient.socketBlockingRequest(QueryFriendResult.class,
                        new QueryFriendParams(userid, userkey, terminal.terminalid, terminal.imei));
                if (watchers == null || phones == null || friends == null) {
                    if (!e.isDisposed()) {
                        e.onError(new NetworkException());
                    }
                    return;
                }
                List<Contact> contacts = new ArrayList<>();
                if (watchers.result != null) {
                    for (QueryWatcherListResult.Data watcher : watchers.result) {
                        Contact contact = contact(watcher.isowner == 1 ? 1 : 2, watcher.userid, watcher.relation, watcher.phone);
                        contact.isSelf = userid.equals(watcher.userid);
                        contacts.add(contact);
                    }
                }
                if (phones.result != null) {
                    for (QueryWhiteListResult.Data phone : phones.result) {
                        contacts.add(contact(3, phone.phoneid, phone.phone.phonename, phone.phone.phonenumber));
                    }
                }
                if (friends.result != null) {
                    for (QueryFriendResult.Data friend : friends.result) {
                        contacts.add(contact(4, friend.friendid, friend.relation, friend.phone));
                    }
                }
                if (!e.isDisposed()) {
                    e.onNext(contacts);
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<List<Contact>>());
    }

    private static Contact contact(int category, String id, String relation, String phonenumber) {
        Contact contact = new Contact();
        contact.category = category;
        contact.id = id;
        contact.relation = relation;
        contact.displayName = relation;
        contact.phonenumber = phonenumber;
        return contact;
    }

    @Override
    public Observable<Boolean> add(Terminal terminal, String name, String number) {
        return send(new SaveWhiteListParams(userkey, userid, terminal.terminalid, number, name));
    }

    @Override
    public Observable<Boolean> update(Terminal terminal, Contact contact, String name, String number) {
        switch (contact.category) {
            case 3:
                return send(new UpdateWhiteListParams(userkey, userid, terminal.terminalid, number, name, contact.id));
            case 4:
                return send(new UpdateFriendParams(userid, userkey, terminal.terminalid, terminal.imei, contact.id, name));
            default:
                return send(new UpdateUserTerminalInfo2Params(userkey, terminal.terminalid, terminal.name, name, number, contact.id, ""));
        }
    }

    @Override
    public Observable<Boolean> delete(Terminal terminal, Contact contact) {
        switch (contact.category) {
            case 3:
                return send(new DeleteWhiteListParams(userkey, userid, terminal.terminalid, contact.id));
            case 4:
                return send(new DeleteFriendParams(userid, userkey, terminal.terminalid, terminal.imei, contact.id));
            default:
                return send(new KickTermimalUserParams(contact.phonenumber, userkey, userid, terminal.terminalid, contact.id, ""));
        }
    }

    @Override
    public Observable<Boolean> changeOwner(Terminal terminal, Contact contact) {
        return send(new ChangeTerminalOwnerParams(userkey, userid, terminal.terminalid, terminal.imei, contact.phonenumber, contact.id, ""));
    }

    @Override
    public Observable<Boolean> updateConfirmState(Terminal terminal, int confirmstate) {
        return send(new UpdateConfirmStateParams(userkey, userid, terminal.terminalid, confirmstate));
    }

    private Observable<Boolean> send(Object params) {
        return MyApplication.getInstance().getNetworkClient().socketRequest(BasicResult.class, params)
                .map(new Function<BasicResult, Boolean>() {
                    @Override
                    public Boolean apply(BasicResult result) throws Exception {
                        return result.code == 0;
                    }
                })
                .compose(new ThreadTransformer<Boolean>());
    }
}
