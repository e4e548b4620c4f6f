package com.obdevex.kids.ui.phonebook;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Contact;
import com.obdevex.kids.entities.Terminal;

import java.util.List;

import io.reactivex.Observable;

/**
 * 电话本视图接口
 */
public interface PhoneBookViewDelegate extends ViewDelegate {

    void setTerminal(Terminal terminal);

    void setContacts(List<Contact> contacts);

    /** 电话本还能加几个号码 */
    void setSurplus(int surplus);

    void onNetworkError(int operation);

    void onDelete(Contact data);

    Observable<Object> onRefresh();

    Observable<Object> onAdd();

    Observable<Contact> onUpdate();

    Observable<Contact> onDelete();

    Observable<Contact> onChangeOwner();

    /** 是否允许别人关注手表 */
    Observable<Boolean> onUpdateConfirmState();

    /** {名字, 号码, 区号} */
    Observable<String[]> showAddDialog();

    /** {名字, 号码} */
    Observable<String[]> showUpdateDialog(Contact contact);

    Observable<Contact> showConfirmKickUserDialog(Contact contact);
}
