package com.obdevex.kids.ui.phonebook;

import android.content.Intent;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Contact;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.utils.PromptUtil;

import java.util.List;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 手表的电话本（手表设置进入）：监护人、电话本号码、手表好友；加、改、删，转让管理员，是否允许别人关注
 */
@EActivity
public class PhoneBookActivity extends BaseActivity {

    /** 加载失败时交给视图的操作码 */
    static final int OPERATION_LIST = 100;

    @Bean(PhoneBookViewDelegateImp.class)
    PhoneBookViewDelegate viewDelegate;
    @Bean(PhoneBookModelImp.class)
    PhoneBookModel model;
    @Extra("terminal")
    Terminal terminal;

    private CompositeDisposable compositeDisposable;

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @AfterViews
    void afterViews() {
        viewDelegate.setTerminal(terminal);
        compositeDisposable = new CompositeDisposable();
        load();
        compositeDisposable.add(viewDelegate.onRefresh().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                load();
            }
        }));
        compositeDisposable.add(viewDelegate.onAdd().flatMap(new Function<Object, ObservableSource<String[]>>() {
            @Override
            public ObservableSource<String[]> apply(Object o) throws Exception {
                return viewDelegate.showAddDialog();
            }
        }).flatMap(new Function<String[], ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(String[] strings) throws Exception {
                return model.add(terminal, strings[0], strings[1]).onErrorReturnItem(false);
            }
        }).retry().subscribe(new Reload()));
        compositeDisposable.add(viewDelegate.onUpdate().flatMap(new Function<Contact, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(final Contact contact) throws Exception {
                return viewDelegate.showUpdateDialog(contact).flatMap(new Function<String[], ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String[] strings) throws Exception {
                        return model.update(terminal, contact, strings[0], strings[1]).onErrorReturnItem(false);
                    }
                });
            }
        }).retry().subscribe(new Reload()));
        compositeDisposable.add(viewDelegate.onDelete().flatMap(new Function<Contact, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Contact contact) throws Exception {
                return viewDelegate.showConfirmKickUserDialog(contact).flatMap(new Function<Contact, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Contact contact) throws Exception {
                        return model.delete(terminal, contact).onErrorReturnItem(false);
                    }
                });
            }
        }).retry().subscribe(new Reload()));
        compositeDisposable.add(viewDelegate.onChangeOwner().flatMap(new Function<Contact, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Contact contact) throws Exception {
                return model.changeOwner(terminal, contact).onErrorReturnItem(false);
            }
        }).retry().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean ok) throws Exception {
                if (ok) {
                    terminal.isowner = 0;
                }
                new Reload().accept(ok);
            }
        }));
        compositeDisposable.add(viewDelegate.onUpdateConfirmState().flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(final Boolean allow) throws Exception {
                return model.updateConfirmState(terminal, allow ? 1 : 0).map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean ok) throws Exception {
                        if (ok) {
                            terminal.confirmstate = allow ? 1 : 0;
                        }
                        return ok;
                    }
                }).onErrorReturnItem(false);
            }
        }).retry().subscribe(new Reload()));
    }

    private void load() {
        compositeDisposable.add(model.getContacts(terminal).subscribe(new Consumer<List<Contact>>() {
            @Override
            public void accept(List<Contact> contacts) throws Exception {
                viewDelegate.setContacts(contacts);
                int phones = 0;
                for (Contact contact : contacts) {
                    if (contact.category == 3) {
                        phones++;
                    }
                }
                viewDelegate.setSurplus(PhoneBookModel.MAX_WHITE_LIST - phones);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                viewDelegate.onNetworkError(OPERATION_LIST);
            }
        }));
    }

    /** 写操作之后：失败时提示，成功时重新加载 */
    private class Reload implements Consumer<Boolean> {
        @Override
        public void accept(Boolean ok) throws Exception {
            if (ok) {
                load();
            } else {
                PromptUtil.toast(PhoneBookActivity.this, R.string.send_fail);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
