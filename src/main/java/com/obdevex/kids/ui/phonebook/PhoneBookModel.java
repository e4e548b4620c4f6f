package com.obdevex.kids.ui.phonebook;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.Contact;
import com.obdevex.kids.entities.Terminal;

import java.util.List;

import io.reactivex.Observable;

/**
 * 电话本数据接口：写操作在服务器返回 code 0 时发出 true
 */
public interface PhoneBookModel extends Model {

    /** 电话本最多的号码数 */
    int MAX_WHITE_LIST = 10;

    /** 监护人（管理员在前）、电话本号码、手表好友 */
    Observable<List<Contact>> getContacts(Terminal terminal);

    Observable<Boolean> add(Terminal terminal, String name, String number);

    Observable<Boolean> update(Terminal terminal, Contact contact, String name, String number);

    /** 监护人：不再关注手表；号码和好友：删除 */
    Observable<Boolean> delete(Terminal terminal, Contact contact);

    Observable<Boolean> changeOwner(Terminal terminal, Contact contact);

    Observable<Boolean> updateConfirmState(Terminal terminal, int confirmstate);
}
