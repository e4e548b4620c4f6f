/*
 * Drives a phone-book screen for one device: setContacts sorts the contacts into an admin row and
 * list sections, and user actions leave the screen as RxJava streams. Taps on a row open a bottom
 * popup whose edit, delete and change-owner buttons push the chosen contact into the matching
 * subject. showAddDialog and showUpdateDialog start AddOrUpdateContactActivity_ for a result and
 * keep the subscriber's emitter in a field, so onActivityResult can later emit the entered values
 * or complete the stream. setTerminal must run before the title button, the section labels or a
 * category-2 tap are used, because they read terminal. setSurplus sets the add quota and can flush
 * a pending short number.
 */
package com.obdevex.kids.ui.phonebook;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.dialog.CustomDialog;
import com.obdevex.kids.entities.Contact;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.call.CallManager;
import com.obdevex.kids.logic.call.CallViewDelegate;
import com.obdevex.kids.ui.addorupdatecontact.AddOrUpdateContactActivity_;
import com.obdevex.kids.utils.ContactUtil;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.utils.SwipeRefreshObservable;
import com.obdevex.kids.view.CustomEditText;
import com.obdevex.kids.view.Title;
import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class PhoneBookViewDelegateImp extends SimpleViewDelegate implements PhoneBookViewDelegate, Phonebook_Adapter.Listener {
    /**
     * The hosting activity. It inflates layouts, dims its own window for popups, starts the add
     * and update screens, and receives their results through onActivityResult.
     */
    @RootContext
    BaseActivity context;
    @ViewById(R.id.pb_title)
    Title pb_title;
    @ViewById(R.id.admin_label_tv)
    TextView admin_label_tv;
    @ViewById
    View admin_rl;
    @ViewById
    TextView pb_backup_admin;
    @ViewById
    TextView pb_relative;
    @ViewById
    TextView pb_friend;
    @ViewById(R.id.pb_recy_backup_admin)
    RecyclerView pb_recy_backup_admin;
    @ViewById(R.id.pb_recy_relative)
    RecyclerView pb_recy_relative;
    @ViewById(R.id.pb_recy_friend)
    RecyclerView pb_recy_friend;
    @ViewById
    SwipeRefreshLayout swipe_refresh_ly;

    /**
     * These three input fields are written only by onActivityResult, and only after a null check.
     */
    CustomEditText relation_et;
    EditText number_et;
    TextView area_tv;

    /**
     * PublishSubject only passes on items emitted after a subscriber attaches, so a tap made
     * before subscription is dropped.
     */
    PublishSubject<Object> addSubject = PublishSubject.create();
    PublishSubject<Contact> updateSubject = PublishSubject.create();
    PublishSubject<Contact> deleteSubject = PublishSubject.create();
    /**
     * Emits the allow-others switch state each time the owner toggles it in the title popup.
     */
    PublishSubject<Boolean> subject = PublishSubject.create();
    PublishSubject<Contact> changeOwnerSubject = PublishSubject.create();
    private Terminal terminal;
    private PopupWindow popupWindow;
    private PopupWindow newPopupWindow;
    private CustomDialog customDialog;
    private CustomDialog changeOwnerDialog;
    /**
     * Binds the fixed admin row through the adapter's own row holder, so it looks like the list
     * rows.
     */
    private Phonebook_Adapter.ViewHolder viewHolder;

    private Phonebook_Adapter adapter1;
    private Phonebook_Adapter adapter2;
    private Phonebook_Adapter adapter3;

    /**
     * Emitter of the latest showAddDialog subscription. Each new subscription replaces it, and
     * onActivityResult (request 400) and setSurplus emit into it.
     */
    private ObservableEmitter<String[]> add_e;
    /**
     * mName and mShortNumber hold the name and short number from the last successful add result,
     * until setSurplus sends them as a follow-up item.
     */
    private String mName;
    private String mShortNumber;
    /**
     * Emitter of the latest showUpdateDialog subscription, which request 300 in onActivityResult
     * feeds.
     */
    private ObservableEmitter<String[]> update_e;
    /**
     * The last list passed to setContacts. It starts empty, and showAddDialog hands it to the add
     * screen.
     */
    List<Contact> listContact = new ArrayList<>();
    /**
     * The category-1 contact from the last setContacts call, or null until one has arrived.
     */
    private Contact admin;
    /**
     * Created once in onStart and reused, so onStop clears the same instance it registered.
     */
    private CallViewDelegate callViewDelegate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_book1;
    }


    /**
     * Runs after view injection. It wires the admin row and the three lists, each with a
     * LinearLayoutManager and its own Phonebook_Adapter.
     */
    @AfterViews
    void afterViews() {
        viewHolder = new Phonebook_Adapter.ViewHolder(admin_rl);

        // A tap on the admin row does nothing until setContacts has found an admin. The admin
        // popup never offers a change of owner.
        admin_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (admin == null) {
                    return;
                }
                showActionPop(admin, false);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(context);

        pb_recy_backup_admin.setHasFixedSize(true);
        pb_recy_backup_admin.setLayoutManager(new LinearLayoutManager(context));
        adapter1 = new Phonebook_Adapter(inflater);
        // Only the first list gets its own listener, because a category-2 contact there may be
        // offered as the new owner.
        adapter1.setListener(new Phonebook_Adapter.Listener() {
            @Override
            public void onClick(Contact data) {
                // Category 2 shows the change-owner option when the admin is the current user or
                // terminal.isowner is 1. For example, isSelf false with isowner 0 hides it. This
                // reads admin and terminal, so setContacts and setTerminal must have run first.
                // Any other category gets the popup without that option.
                switch (data.category) {
                    case 2:
                        if (admin.isSelf) {
                            showActionPop(data, true);
                        } else {
                            showActionPop(data, terminal.isowner == 1 ? true : false);
                        }
                        break;
                    default:
                        showActionPop(data, false);
                        break;
                }
            }

            @Override
            public void onDelete(Contact data) {
            }
        });
        pb_recy_backup_admin.setAdapter(adapter1);

        pb_recy_relative.setHasFixedSize(true);
        pb_recy_relative.setLayoutManager(new LinearLayoutManager(context));
        adapter2 = new Phonebook_Adapter(inflater);
        // The relative and friend lists share this class's onClick, which never offers a change of
        // owner.
        adapter2.setListener(this);
        pb_recy_relative.setAdapter(adapter2);

        pb_recy_friend.setHasFixedSize(true);
        pb_recy_friend.setLayoutManager(new LinearLayoutManager(context));
        adapter3 = new Phonebook_Adapter(inflater);
        adapter3.setListener(this);
        pb_recy_friend.setAdapter(adapter3);
    }

    /**
     * Builds a new full-width popup on each call and shows it at the bottom of the window. Every
     * button dismisses it first and then acts, so a subscriber that opens another screen or dialog
     * does so with the popup already closed.
     */
    private void showActionPop(final Contact data, boolean showChangeOwner) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_phone_book_choose, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        // The change-owner row and its divider become visible only when the caller asks for them.
        if (showChangeOwner) {
            view.findViewById(R.id.change_owner).setVisibility(View.VISIBLE);
            view.findViewById(R.id.change_owner_divider).setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                updateSubject.onNext(data);
            }
        });

        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                deleteSubject.onNext(data);
            }
        });


        view.findViewById(R.id.change_owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showConfirmChangeOwnerDialog(data);
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Restoring the alpha on dismiss undoes the dimming below, however the popup was closed:
        // by a button, by back, or by an outside tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {// restore the window brightness
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });

        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.65f;// dim the window while the popup is shown
        context.getWindow().setAttributes(params);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // A transparent background is set along with outside-touchable, so a tap outside the popup
        // closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.pop_insert_from_bottom);

        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Offers the same edit, delete and change-owner actions as showActionPop, but in a
     * CustomDialog titled with the contact's relation. A cancel button replaces the popup's cancel
     * row.
     */
    private void showActionDialog(final Contact data, boolean showChangeOwner) {
        final CustomDialog dialog;
        View view = View.inflate(context, R.layout.dialog_phone_book, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (showChangeOwner) {
            view.findViewById(R.id.change_owner).setVisibility(View.VISIBLE);
            view.findViewById(R.id.change_owner_divider).setVisibility(View.VISIBLE);
        }

        dialog = new CustomDialog.Builder(context)
                .setTitle(data.relation)
                .setNoPadding(true)
                .setCustomView(view)
                .setNegativeButton(R.string.cancel, null)
                .build();

        view.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                updateSubject.onNext(data);
            }
        });

        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteSubject.onNext(data);
            }
        });


        view.findViewById(R.id.change_owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showConfirmChangeOwnerDialog(data);
            }
        });

        dialog.show();
    }

    @Override
    public Observable<Boolean> onUpdateConfirmState() {
        return subject;
    }

    /**
     * Asks for confirmation before a change of owner. The message names the contact by display
     * name, or by phone number when the name is null or empty. Only the positive button emits the
     * contact on changeOwnerSubject, and it then dismisses the dialog itself.
     */
    private void showConfirmChangeOwnerDialog(final Contact contact) {
        String name = TextUtils.isEmpty(contact.displayName) ? contact.phonenumber : contact.displayName;
        changeOwnerDialog = new CustomDialog.Builder(context)
                .setTitle(R.string.push_ownerchange_title)
                .setText(String.format(context.getString(R.string.ensure_change_owner), name))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeOwnerSubject.onNext(contact);
                        changeOwnerDialog.dismiss();
                    }
                })
                .build();
        changeOwnerDialog.show();
    }

    /**
     * Delete callbacks from the list adapters do nothing here. Deletion goes only through the
     * popup's delete button.
     */
    @Override
    public void onDelete(Contact data) {

    }

    @Override
    public void onClick(Contact data) {
        showActionPop(data, false);
    }


    /**
     * Stops the refresh spinner and regroups the contacts by category. Category 1 fills the admin
     * row, categories 2 and 3 go to the first list, and category 4 goes to the friend list. Any
     * other category is not shown. If several contacts are category 1, the last one wins. If none
     * is, the admin row and the admin field keep their earlier state.
     */
    @Override
    public void setContacts(List<Contact> contacts) {
        listContact = contacts;

        swipe_refresh_ly.setRefreshing(false);

        ArrayList<Contact> backupAdmins = new ArrayList<>();
        ArrayList<Contact> others = new ArrayList<>();
        ArrayList<Contact> friends = new ArrayList<>();

        for (Contact contact : contacts) {
            switch (contact.category) {
                case 1:
                    admin = contact;
                    viewHolder.bindData(contact);
                    admin_label_tv.setVisibility(View.VISIBLE);
                    admin_rl.setVisibility(View.VISIBLE);
                    admin_rl.setBackgroundResource(R.drawable.white_corner_10);
                    break;
                case 2:
                    backupAdmins.add(contact);
                    break;
                case 3:
                    backupAdmins.add(contact);
                    break;
                case 4:
                    friends.add(contact);
                    break;
            }
        }

        // Each section header is hidden when its list is empty, so an empty section leaves no bare
        // title.
        if (backupAdmins.size() == 0) {
            pb_backup_admin.setVisibility(View.GONE);
        } else {
            pb_backup_admin.setVisibility(View.VISIBLE);
        }

        if (others.size() == 0) {
            pb_relative.setVisibility(View.GONE);
        } else {
            pb_relative.setVisibility(View.VISIBLE);
        }

        if (friends.size() == 0) {
            pb_friend.setVisibility(View.GONE);
        } else {
            pb_friend.setVisibility(View.VISIBLE);
        }

        adapter1.setData(backupAdmins);
        adapter2.setData(others);
        adapter3.setData(friends);
    }

    @Override
    public void onStart() {
        if (callViewDelegate == null) {
            callViewDelegate = new CallViewDelegate(context);
        }
        CallManager.setCallViewDelegate(callViewDelegate);
    }

    @Override
    public void onStop() {
        CallManager.clearCallViewDelegate(callViewDelegate);
    }

    /**
     * Adding is blocked while mSurplus is 0 or less, which includes every tap before setSurplus is
     * first called. Otherwise a bare signal goes to the subscriber of onAdd.
     */
    @Click(R.id.pb_add)
    void addContact() {
        if (mSurplus > 0) {
            addSubject.onNext(Notification.INSTANCE);
        } else {
            PromptUtil.toast(context, R.string.contact_number_limit);
        }
    }

    @Override
    public void onNetworkError(int operation) {
        // Only the list operation stops the refresh spinner; other operations leave it as it is.
        switch (operation) {
            case PhoneBookActivity.OPERATION_LIST:
                swipe_refresh_ly.setRefreshing(false);
                break;
        }
    }

    /**
     * Returns a new observable over the swipe layout on each call.
     */
    @Override
    public Observable<Object> onRefresh() {
        return new SwipeRefreshObservable(swipe_refresh_ly);
    }

    /**
     * Remaining contact slots, as reported through setSurplus.
     */
    int mSurplus;

    /**
     * Besides storing the quota, this sends a pending add as a second item: name, short number and
     * an empty area. For example, an add result with short number "8" followed by setSurplus(2)
     * emits {mName, "8", ""}. Clearing mShortNumber afterwards sends it only once.
     */
    @Override
    public void setSurplus(int surplus) {
        mSurplus = surplus;
        if (!TextUtils.isEmpty(mShortNumber) && mSurplus > 0 && add_e != null) {
            add_e.onNext(new String[]{mName, mShortNumber, ""});
            mShortNumber = null;
        }
    }

    /**
     * Fills the title and section labels, inserting terminal.name into the relative and friend
     * headings with String.format. It precomputes the allow and disallow captions and wires the
     * back and right title buttons. The terminal is kept for later owner checks.
     */
    @Override
    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
        context.getString(R.string.pb_book_default);
        pb_title.setTitle(context.getString(R.string.phone_book));

        context.getString(R.string.de_admin);
        admin_label_tv.setText(context.getString(R.string.admin));
        context.getString(R.string.backup_admin);
        pb_backup_admin.setText(context.getString(R.string.contact));
        String backupFriend = context.getString(R.string.backup_relative);
        pb_relative.setText(String.format(backupFriend, terminal.name));
        backupFriend = context.getString(R.string.backup_friend);
        pb_friend.setText(String.format(backupFriend, terminal.name));

        String allowOthersCare = context.getString(R.string.allow_others_care);
        allowStr = String.format(allowOthersCare, terminal.name);
        String disAllowOthersCare = context.getString(R.string.disallow_others_care);
        disAllowStr = String.format(disAllowOthersCare, terminal.name);
        pb_title.setLeftButton(R.drawable.black_backarrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        pb_title.setRightButton(R.drawable.allow_bind, new View.OnClickListener() {
            @Override
            public void onClick(View parent) {
                // only the owner may change whether others can follow the device
                if (terminal.isowner == 1) {
                    View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_confirmstate, null);
                    newPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    Switch allow_others_care_switch = (Switch) view.findViewById(R.id.allow_others_care_switch);
                    TextView allow_others_care_tv = (TextView) view.findViewById(R.id.allow_others_care_tv);
                    // The switch's checked state is set before its listener is attached, so
                    // showing the current confirmstate emits nothing. Only real toggles reach
                    // subject.
                    if (terminal.confirmstate == 1) {
                        allow_others_care_switch.setChecked(true);
                        allow_others_care_tv.setText(allowStr);
                    } else {
                        allow_others_care_switch.setChecked(false);
                        allow_others_care_tv.setText(disAllowStr);
                    }
                    allow_others_care_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            subject.onNext(isChecked);
                        }
                    });
                    // As in showActionPop, the window is dimmed to 0.65 while the popup is open
                    // and set back to 1 when it is dismissed.
                    newPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams params = context.getWindow().getAttributes();
                            params.alpha = 1f;
                            context.getWindow().setAttributes(params);
                        }
                    });
                    WindowManager.LayoutParams params = context.getWindow().getAttributes();
                    params.alpha = 0.65f;// dim the window while the popup is shown
                    context.getWindow().setAttributes(params);
                    newPopupWindow.setFocusable(true);
                    newPopupWindow.setTouchable(true);
                    newPopupWindow.setOutsideTouchable(true);
                    // Anchored below the tapped title button rather than at the bottom of the
                    // window.
                    newPopupWindow.showAsDropDown(parent, 0, 0);
                } else {
                    PromptUtil.toast(context, R.string.only_admin_can_update);
                }
            }
        });
        pb_title.setRightButtonVisiable(true);
    }

    /**
     * Captions for the switch's two states, built by setTerminal and read each time the popup
     * opens.
     */
    String allowStr;
    String disAllowStr;

    @Override
    public Observable<Contact> onUpdate() {
        return updateSubject;
    }

    /**
     * Emits nothing when called. Each subscription stores its emitter in update_e and starts the
     * update screen with request code 300. onActivityResult then emits {name, number} on RESULT_OK
     * and completes the stream on RESULT_CANCELED, so an OK result leaves the stream open.
     */
    @Override
    public Observable<String[]> showUpdateDialog(final Contact contact) {
        return Observable.create(new ObservableOnSubscribe<String[]>() {
            CustomDialog customDialog;
            EditText number_et;
            EditText relation_et;

            @Override
            public void subscribe(@NonNull final ObservableEmitter<String[]> e) throws Exception {
                update_e = e;
                Intent intent = new Intent(context, AddOrUpdateContactActivity_.class);
                intent.putExtra("type", "update_contact");
                intent.putExtra("contact", contact);
                context.startActivityForResult(intent, 300);

                Logger.i("update_contact");
                Logger.i("contact=" + contact.phonenumber);
            }
        });
    }

    @Override
    public Observable<Contact> onDelete() {
        return deleteSubject;
    }

    /**
     * Each subscription shows a delete confirmation. Confirming emits the contact and then
     * dismisses the dialog, and any dismissal completes the stream. So confirming yields one item
     * and then completion, while cancelling yields only completion. The isDisposed checks skip
     * emitting once the subscriber has gone.
     */
    @Override
    public Observable<Contact> showConfirmKickUserDialog(final Contact contact) {
        return Observable.create(new ObservableOnSubscribe<Contact>() {
            CustomDialog customDialog;

            @Override
            public void subscribe(@NonNull final ObservableEmitter<Contact> e) throws Exception {
                String name = TextUtils.isEmpty(contact.displayName) ? contact.phonenumber : contact.displayName;
                customDialog = new CustomDialog.Builder(context)
                        .setTitle(R.string.delete_contact)
                        .setText(String.format(context.getString(R.string.ensure_delete_contact), name))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (e.isDisposed()) {
                                    return;
                                }
                                e.onNext(contact);
                                customDialog.dismiss();
                            }
                        }).build();

                customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (e.isDisposed()) {
                            return;
                        }
                        e.onComplete();
                    }
                });

                customDialog.show();
            }
        });


    }

    @Override
    public Observable<Contact> onChangeOwner() {
        return changeOwnerSubject;
    }

    @Override
    public Observable<Object> onAdd() {
        return addSubject;
    }

    /**
     * Each subscription stores its emitter in add_e and starts the add screen with request code
     * 400. The current list travels with it as the "contacts" extra.
     */
    @Override
    public Observable<String[]> showAddDialog() {
        return Observable.create(new ObservableOnSubscribe<String[]>() {
            CustomDialog customDialog;
            CheckedTextView show_area_checked_tv;
            CheckedTextView hide_area_checked_tv;

            @Override
            public void subscribe(@NonNull final ObservableEmitter<String[]> e) throws Exception {
                add_e = e;

                // pass the existing contacts along to the add screen
                ArrayList<Contact> contacts = new ArrayList<>();
                contacts.addAll(listContact);

                Intent intent = new Intent(context, AddOrUpdateContactActivity_.class);
                intent.putExtra("type", "add_contact");
                intent.putExtra("contacts", contacts);
                context.startActivityForResult(intent, 400);
            }
        });

    }

    /**
     * Sends results from the started screens back to the fields and emitters they belong to.
     * Request codes 300 and 400 match showUpdateDialog and showAddDialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 expects a picked contact URI. Its id selects that contact's phone rows, and
        // the first number, with spaces removed, goes into the number field. The relation field
        // gets the name that ContactUtil finds for it, with the cursor placed at the end. A
        // contact with no phone rows returns early and changes nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {


            Uri result = data.getData();
            Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER},
                    Phone.CONTACT_ID + "=" + ContentUris.parseId(result), null, null);
            String phoneNumber = null;
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    phoneNumber = cursor.getString(0).replaceAll(" ", "");
                }
                cursor.close();
                if (phoneNumber == null) {
                    return;
                }
                if (number_et != null) {
                    number_et.setText(phoneNumber);
                }
                if (relation_et != null) {
                    relation_et.setText(ContactUtil.lookup(context, phoneNumber));
                    relation_et.setSelection(relation_et.length());
                }
            }
        }

        // Request 200 is accepted only with the custom result code 10001, and copies the returned
        // "number" into area_tv.
        if (requestCode == 200 && resultCode == 10001) {
            if (area_tv != null) {
                area_tv.setText(data.getStringExtra("number"));
            }
        }

        // The array is ordered {name, number}, matching the name-first order of the add results.
        if (requestCode == 300) {// result of the update-contact screen
            if (resultCode == Activity.RESULT_OK) {
                String shortNumber = data.getStringExtra("number");
                String relation = data.getStringExtra("name");
                if (update_e != null && !update_e.isDisposed()) {
                    update_e.onNext(new String[]{relation, shortNumber});
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (update_e != null && !update_e.isDisposed()) {
                    update_e.onComplete();
                }
            }
        }

        // Emits {name, number, area}, with a missing area sent as "". It also keeps the name and
        // the separate "shortNumber" extra, so a later setSurplus call with quota left can emit
        // them again with an empty area.
        if (requestCode == 400) {// result of the add-contact screen
            if (resultCode == Activity.RESULT_OK) {
                String shortNumber = data.getStringExtra("number");
                mName = data.getStringExtra("name");
                String area = data.getStringExtra("area");
                mShortNumber = data.getStringExtra("shortNumber");
                if (TextUtils.isEmpty(area)) {
                    area = "";
                }
                if (add_e != null && !add_e.isDisposed()) {
                    add_e.onNext(new String[]{mName, shortNumber, area});
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled add screen completes the stream, so a subscriber waiting on
                // showAddDialog ends without an item.
                if (add_e != null && !add_e.isDisposed()) {
                    add_e.onComplete();
                }
            }
        }
    }
}
