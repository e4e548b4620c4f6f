/*
 * Builds the tools screen for one watch: a three-column grid of operation tiles, plus dialogs for
 * shutdown, restart, find, scheduled power-off and factory reset. setTerminal fills the grid once,
 * on its first call, from the terminal's feature flags, and later calls only swap the terminal
 * that click handlers read. Tapping a tile either opens another screen with the terminal as an
 * extra, or opens a cached dialog. Confirmed actions are not run here; they are sent as action
 * codes through onPressActionButton, or as a time string through onShutDown, for a subscriber to
 * handle. afterViews must run before setTerminal, because setTerminal uses the title bar and the
 * adapter.
 */
package com.obdevex.kids.ui.tool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.aigestudio.wheelpicker.widgets.WheelTimePicker;
import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.dialog.CustomDialog;
import com.obdevex.kids.entities.Operation;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.ui.alarmlist.AlarmListActivity_;
import com.obdevex.kids.ui.browser.HelpActivity_;
import com.obdevex.kids.ui.fee.FeeActivity_;
import com.obdevex.kids.ui.fencinglist.FencingListActivity_;
import com.obdevex.kids.ui.groupchatsilent.SilentListActivity_;
import com.obdevex.kids.ui.location_type.LocationTypeActivity_;
import com.obdevex.kids.ui.oscardactivity.OscardActivity_;
import com.obdevex.kids.ui.personalinfo.PersonalInfoActivity_;
import com.obdevex.kids.ui.phonebook.PhoneBookActivity_;
import com.obdevex.kids.ui.voice_remind.Voice_remindActivity_;
import com.obdevex.kids.ui.volume.VolumeActivity_;
import com.obdevex.kids.ui.wifi.WifiActivity_;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.RecyclerItemClickListener;
import com.obdevex.kids.view.Title;
import com.obdevex.kids.view.ToolDecoration;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class ToolActivityViewDelegateImpl extends SimpleViewDelegate implements ToolActivityViewDelegate {

    @RootContext
    BaseActivity context;

    /**
     * Carries action codes out of the view: 1 reset, 2 find, 3 delete, 4 restart, 9 shutdown. As a
     * PublishSubject it sends only items emitted after a subscriber attaches.
     */
    PublishSubject<Integer> subject = PublishSubject.create();
    /**
     * Emits the chosen power-on time text when the scheduled-power dialog is confirmed with the
     * reboot option checked.
     */
    PublishSubject<String> shutDownsubject = PublishSubject.create();

    @ViewById(R.id.tool_title)
    Title tool_title;

    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Created in afterViews and filled in setTerminal, so it is null until afterViews has run.
     */
    OperationAdapter adapter;
    /**
     * Built once on first use. Whichever layout terminal.schpower selected at that moment stays in
     * use for later shows.
     */
    CustomDialog shutdownDialog;
    CustomDialog datetimeDialog;

    /**
     * A format string that receives the terminal name in showSearchDialog, and again on each show.
     */
    @StringRes(R.string.findwatch_default)
    String searchTitle;

    CustomDialog searchDialog;

    @StringRes(R.string.tool_turnoff_default)
    String shutdownTitle;

    @StringRes(R.string.restartwatch_default)
    String resetTitle;

    CustomDialog resetDialog;
    CustomDialog resetPowerDialog;
    @Override
    public int getLayoutId() {
        return R.layout.activity_tool;
    }

    @AfterViews
    void afterViews() {
        // The back button only finishes the hosting activity.
        tool_title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });

        tool_title.setTitle(R.string.tools);

        recycler_view.setHasFixedSize(true);
        // Three columns, which the tile ordering in setTerminal counts against with its
        // list.size() < 3 checks.
        recycler_view.setLayoutManager(new GridLayoutManager(context, 3));
        recycler_view.addItemDecoration(new ToolDecoration(context));

        adapter = new OperationAdapter(context.getLayoutInflater());
        recycler_view.setAdapter(adapter);

        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(context, recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Routes by the tile's actionId, not by its position, so the order setTerminal
                // uses does not affect the behaviour. An actionId with no case here does nothing.
                Operation operation = adapter.getDateAt(position);
                switch (operation.actionId) {
                    case 2:
                        showSearchDialog();
                        MobclickAgent.onEvent(context, "search");
                        break;
                    case 3:
                        // Delete has no confirm dialog here; the code goes straight to the
                        // subscriber.
                        subject.onNext(3);
                        MobclickAgent.onEvent(context, "delete");
                        break;
                    case 4:
                        // Only the owner (isowner == 1) may restart. Anyone else gets a toast, and
                        // the listener returns before any dialog opens.
                        if (terminal.isowner != 1) {
                            PromptUtil.toast(context, R.string.only_admin_can_reset);
                            return;
                        }
                        showResetPowerDialog();
                        break;
                    case 5:
                        startAct(PhoneBookActivity_.class);
                        break;
                    case 6:
                        startAct(SilentListActivity_.class);
                        break;
                    case 7:
                        startAct(Voice_remindActivity_.class);
                        break;
                    case 8:
                        startAct(FencingListActivity_.class);
                        break;
                    case 9:
                        // Same owner-only rule as restart, with its own message.
                        if (terminal.isowner != 1) {
                            PromptUtil.toast(context, R.string.only_admin_can_shutdown);
                            return;
                        }
                        showShutDownDialog();
                        break;
                    case 10:
                        startAct(AlarmListActivity_.class);
                        break;
                    case 11:
                        startAct(VolumeActivity_.class);
                        break;
                    case 12:
                        startAct(LocationTypeActivity_.class);
                        break;
                    case 13:
                        startAct(FeeActivity_.class);
                        break;
                    case 14:
                        startAct(WifiActivity_.class);
                        break;
                    case 15:
                        String url = "http://app.kidswatch.example/eqchtml/GrowupHtml/function_introduction.html";
                        String title = context.getString(R.string.use_introduction);
                        Intent introductionIntent = new Intent(context, HelpActivity_.class);
                        introductionIntent.putExtra("url", url);
                        introductionIntent.putExtra("title", title);
                        context.startActivity(introductionIntent);
                        break;
                    case 16:
                        Intent intent = new Intent(context, PersonalInfoActivity_.class);
                        // Passes the terminal along with an extra "home" flag set to true, unlike
                        // the plain startAct path.
                        intent.putExtra("terminal", terminal);
                        intent.putExtra("home", true);
                        context.startActivity(intent);
                        break;
                    case 17:
                        Intent intent2 = new Intent(context, HelpActivity_.class);
                        intent2.putExtra("url", "http://app.kidswatch.example/eqchtml/GrowupHtml/FAQ.html");
                        intent2.putExtra("title", context.getString(R.string.common_question));
                        context.startActivity(intent2);
                        break;
                    case 18:
                        startAct(OscardActivity_.class);
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Every screen opened this way receives the current terminal under the "terminal" extra.
     */
    private void startAct(Class<? extends Activity> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("terminal", terminal);
        context.startActivity(intent);
    }

    /**
     * Guards the one-time setup in setTerminal, so the grid and the title button are built on the
     * first call only.
     */
    private boolean initOk;

    private Terminal terminal;

    @Override
    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
        if (!initOk) {
            initOk = true;
            tool_title.setRightButton(R.drawable.tool_reset, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time instead of the captured parameter, so the
                    // owner check follows the most recent setTerminal call.
                    if (ToolActivityViewDelegateImpl.this.terminal.isowner != 1) {
                        PromptUtil.toast(context, R.string.only_admin_can_clearup);
                        return;
                    }
                    showResetDialog();
                }
            });
            ArrayList<Operation> list = new ArrayList<>();
            // Each optional tile appears only when its feature flag equals 1. Wi-Fi, OS card and
            // location use other rules, checked below.
            if (terminal.silent == 1) {
                list.add(new Operation(6,  R.drawable.tool_silence, R.drawable.tool_silence, R.string.tool_silence));
            }
            if (terminal.voice_notice == 1) {
                list.add(new Operation(7, R.drawable.tool_voice, R.drawable.tool_voice, R.string.tool_voice));
            }
            if (terminal.gps == 1) {
                list.add(new Operation(8,  R.drawable.tool_safearea, R.drawable.tool_safearea, R.string.tool_safearea));
            }
            // Both branches add the alarm tile at this same point when alarm == 1. For example,
            // with silent and gps on, size is 2, the first branch runs, and alarm becomes the
            // third tile.
            boolean hasAddCheckClockIcon = list.size() < 3;
            if (hasAddCheckClockIcon) {
                if (terminal.alarm == 1) {
                    list.add(new Operation(10, R.drawable.tool_alarm, R.drawable.tool_alarm, R.string.tool_alarm));
                }
            }
            if (!hasAddCheckClockIcon && terminal.alarm == 1) {
                list.add(new Operation(10, R.drawable.tool_alarm, R.drawable.tool_alarm, R.string.tool_alarm));
            }

            // The location tile is skipped when workmode is null or exactly "0@0"; any other value
            // shows it.
            if (terminal.workmode != null && !"0@0".equals(terminal.workmode)) {
                list.add(new Operation(12, R.drawable.tool_location, R.drawable.tool_location, R.string.tool_location));
            }
            // As with the alarm check, fee lands right after location in either branch whenever
            // check_bill == 1.
            boolean hasAddCheckBill = list.size() < 3;
            if (hasAddCheckBill) {
                if (terminal.check_bill == 1) {
                    list.add(new Operation(13, R.drawable.tool_fee, R.drawable.tool_fee, R.string.tool_fee));
                }
            }
            if (!hasAddCheckBill && terminal.check_bill == 1) {
                list.add(new Operation(13, R.drawable.tool_fee, R.drawable.tool_fee, R.string.tool_fee));
            }
            if (terminal.volume == 1) {
                list.add(new Operation(11, R.drawable.tool_volume, R.drawable.tool_volume, R.string.tool_volume));
            }
            // Any non-zero wifi_setting enables this tile, unlike the == 1 checks used above.
            if (terminal.wifi_setting != 0) {
                list.add(new Operation(14, R.drawable.tool_wifi, R.drawable.tool_wifi, R.string.tool_wifi));
            }

            // Shutdown is always listed. Access to it is limited at click time by the owner check,
            // not here.
            list.add(new Operation(9, R.drawable.tool_turnoff, R.drawable.tool_turnoff, R.string.tool_turnoff));

            if (terminal.reboot == 1) {
                list.add(new Operation(4, R.drawable.tool_restart, R.drawable.tool_restart, R.string.tool_restart));
            }
            if (terminal.search_terminal == 1) {
                list.add(new Operation(2, R.drawable.tool_find, R.drawable.tool_find, R.string.tool_find));
            }

            // Delete, introduction, FAQ, phone book and child info tiles are added for every
            // terminal.
            list.add(new Operation(3, R.drawable.tool_delete, R.drawable.tool_delete, R.string.tool_delete));
            list.add(new Operation(15, R.drawable.use_introduction, R.drawable.use_introduction, R.string.use_introduction));
            list.add(new Operation(17, R.drawable.common_question, R.drawable.common_question, R.string.common_question));
            list.add(new Operation(5, R.drawable.tool_phone_book, R.drawable.tool_phone_book, R.string.phone_book));
            list.add(new Operation(16, R.drawable.baby_info, R.drawable.baby_info, R.string.baby_info));

            if (terminal.url_download != 0)
                list.add(new Operation(18, R.drawable.oscard_icon, R.drawable.oscard_icon, R.string.os_card));

            adapter.setData(list);
        }
    }

    CheckedTextView shut_down;
    CheckedTextView reboot;
    TextView turnoff_dialog_5text;


    @Override
    public Observable<Integer> onPressActionButton() {
        return subject;
    }

    @Override
    public Observable<String> onShutDown() {
        return shutDownsubject;
    }

    /**
     * The dialog kind depends on schpower: 2 gives the custom view with shut-down/reboot choices
     * and a time field, and anything else gives a plain confirm text. The dialog is built on first
     * call only.
     */
    private void showShutDownDialog() {
        if (shutdownDialog == null) {

            if (terminal.schpower == 2) {
                View view = initTurnoff_DialogView();
                shutdownDialog = new CustomDialog.Builder(context)
                        .setCustomView(view)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.turnoff_2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With reboot checked, the scheduled time text goes out on
                                // shutDownsubject. Otherwise, including when shut_down is the
                                // checked one, action 9 is emitted.
                                if(reboot.isChecked()) {
                                    shutDownsubject.onNext(turnoff_dialog_5text.getText().toString());
                                } else {
                                    subject.onNext(9);
                                }
                                shutdownDialog.dismiss();
                            }
                        })
                        .build();
            } else {
                shutdownDialog = new CustomDialog.Builder(context)
                        .setText(R.string.turnoff_dialog_1text)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.turnoff_2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                subject.onNext(9);
                                shutdownDialog.dismiss();
                            }
                        })
                        .build();
            }
        }
        // Non-null only after the custom view has been inflated. The field is refreshed on every
        // show to now plus three minutes (60 * 1000 * 3 = 180000 ms), so a dialog opened at 10:05
        // shows 10:08.
        if (turnoff_dialog_5text != null) {
            Date date = new Date(System.currentTimeMillis() + 60 * 1000 * 3);
            // This pattern matters: showDatetimeDialog splits the text on a space, then on '-' and
            // ':', to seed the pickers.
            String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
            turnoff_dialog_5text.setText(dateStr);
        }
        // The title is re-formatted on every show, so a changed terminal name appears without
        // rebuilding the dialog.
        shutdownDialog.updateTitle(String.format(shutdownTitle, terminal.name));
        shutdownDialog.show();
    }

    /**
     * Inflates the scheduled-power layout and stores its views in fields that the dialog callbacks
     * and showShutDownDialog read later.
     */
    private View initTurnoff_DialogView() {

        View customview = View.inflate(context, R.layout.turnoffwach_dialog, null);
        shut_down = (CheckedTextView) customview.findViewById(R.id.shut_down);
        reboot = (CheckedTextView) customview.findViewById(R.id.reboot);
        shut_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicking the already-checked option does nothing, and clicking the other one
                // swaps them. The pair acts like radio buttons, and clicks alone can never uncheck
                // both.
                if (shut_down.isChecked()) {

                } else {
                    shut_down.setChecked(true);
                    reboot.setChecked(false);
                }
            }
        });
        reboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (reboot.isChecked()) {

                } else {
                    reboot.setChecked(true);
                    shut_down.setChecked(false);
                }
            }
        });
        turnoff_dialog_5text = (TextView) customview.findViewById(R.id.turnoff_dialog_5text);
        turnoff_dialog_5text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the time text opens the picker dialog, which writes its choice back into
                // this same view.
                showDatetimeDialog();
            }
        });
        return customview;
    }

    WheelDatePicker date_picker;
    WheelTimePicker time_picker;

    /**
     * Builds the picker dialog once, then on every show seeds the pickers from the current time
     * text. This expects that text to be a date and a time separated by one space.
     */
    private void showDatetimeDialog() {
        if (datetimeDialog == null) {
            View view = View.inflate(context, R.layout.dialog_start_watch_datetime, null);
            // Sets explicit layout params, since inflating with a null parent gives the view none.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            date_picker = (WheelDatePicker) view.findViewById(R.id.date_picker);
            time_picker = (WheelTimePicker) view.findViewById(R.id.time_picker);
            date_picker.setVisibleItemCount(3);
            date_picker.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            date_picker.setItemTextColor(ContextCompat.getColor(context, R.color.lightGray));
            // The item text size is given in pixels, so 30 dp is converted with DensityUtil first.
            date_picker.setItemTextSize(DensityUtil.dip2px(context, 30));

            time_picker.setVisibleItemCount(3);
            time_picker.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            time_picker.setItemTextColor(ContextCompat.getColor(context, R.color.lightGray));
            time_picker.setItemTextSize(DensityUtil.dip2px(context, 30));

            datetimeDialog = new CustomDialog.Builder(context)
                    .setTitle(R.string.start_watch_time)
                    .setCustomView(view)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            datetimeDialog.dismiss();
                            // Joins the picker values with a single space, the separator the
                            // parsing below splits on when the dialog opens again.
                            String s = date_picker.getCurrentDate() + " " + time_picker.getCurrentTime();
                            turnoff_dialog_5text.setText(s);
                        }
                    })
                    .build();
        }
        String[] strings = turnoff_dialog_5text.getText().toString().split(" ");
        // For a text like "yyyy-MM-dd HH:mm", date[] holds year, month and day, and time[] holds
        // hour and minute. A leading zero, as in "05", parses to 5.
        String[] date = strings[0].split("-");
        String[] time = strings[1].split(":");

        date_picker.setSelectedYear(Integer.parseInt(date[0]));
        date_picker.setSelectedMonth(Integer.parseInt(date[1]));
        date_picker.setSelectedDay(Integer.parseInt(date[2]));

        time_picker.setSelectedHour(Integer.parseInt(time[0]));
        time_picker.setSelectedMinute(Integer.parseInt(time[1]));

        datetimeDialog.show();
    }

    /**
     * Confirming emits action 4. The dialog is cached after the first build, and only its title
     * changes between shows.
     */
    private void showResetPowerDialog() {
        if (resetPowerDialog == null) {
            resetPowerDialog = new CustomDialog.Builder(context)
                    .setText(R.string.restartwatch_text_default)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.restart, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            subject.onNext(4);
                            resetPowerDialog.dismiss();
                        }
                    })
                    .build();
        }
        resetPowerDialog.updateTitle(String.format(resetTitle, terminal.name));
        resetPowerDialog.show();
    }

    /**
     * Confirming emits action 2. The analytics event for find is recorded when the tile is tapped,
     * before the user confirms.
     */
    private void showSearchDialog() {
        if (searchDialog == null) {
            searchDialog = new CustomDialog.Builder(context)
                    .setText(R.string.findwatch_text_default)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.find, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            subject.onNext(2);
                            searchDialog.dismiss();
                        }
                    })
                    .build();
        }
        searchDialog.updateTitle(String.format(searchTitle, terminal.name));
        searchDialog.show();
    }

    /**
     * First step of a two-step reset: confirming this dialog only opens showResetConfirmDialog,
     * and no action is emitted yet.
     */
    private void showResetDialog() {
        if (resetDialog == null) {
            String string = context.getResources().getString(R.string.tool_reset_text_default2);
            // Appends a red warning line to the resource text through Html.fromHtml, so the dialog
            // body is styled text rather than a plain string.
            Spanned spanned = Html.fromHtml(string + "<font color=\"#ff0000\">请谨慎操作！</font>");
            resetDialog = new CustomDialog.Builder(context)
                    .setTitle(R.string.tool_reset_default)
                    .setText(spanned)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.reset, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetDialog.dismiss();
                            showResetConfirmDialog();
                        }
                    })
                    .build();
        }
        resetDialog.show();
    }

    private CustomDialog resetConfirmDialog;

    /**
     * Second reset step. Only this dialog's positive button emits action 1, after dismissing
     * itself.
     */
    private void showResetConfirmDialog() {
        if (resetConfirmDialog == null) {
            resetConfirmDialog = new CustomDialog.Builder(context)
                    .setTitle(R.string.tool_reset_default)
                    .setText(R.string.confirm_reset)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetConfirmDialog.dismiss();
                            subject.onNext(1);
                        }
                    })
                    .build();
        }
        resetConfirmDialog.show();
    }
}
