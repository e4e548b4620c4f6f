/*
 * Drives the sports-contest screen. It shows today's step ring, distance and calories, a list of
 * contests, and the current contest's state: upcoming, running, or open for sign-up. setTerminal
 * must run before either setData that reads terminal. The setData overload for a contest result
 * picks a panel and starts a one-second countdown through the StaticHandler, which feeds ticks
 * back into handleMessage until setData or onDestroy removes them. When a countdown reaches zero,
 * the PublishSubject behind onRefresh emits, so subscribers can reload.
 */
package com.obdevex.kids.ui.contest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.IHandler;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.base.StaticHandler;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.http.HttpH5Params;
import com.obdevex.kids.network.response.QueryGameBSResult;
import com.obdevex.kids.network.response.QueryStepDayListResult;
import com.obdevex.kids.ui.browser.HelpActivity_;
import com.obdevex.kids.ui.contestinfo.Adapter;
import com.obdevex.kids.ui.contestinfo.ContestInfoActivity_;
import com.obdevex.kids.ui.medal.MedalActivity_;
import com.obdevex.kids.ui.pedometerweekly.PedometerWeeklyActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.PedometerUtils;
import com.obdevex.kids.view.ContestView;
import com.obdevex.kids.view.Title;
import com.obdevex.kids.view.ringprogress.CustomRingProgress;
import com.obdevex.kids.view.ringprogress.Ring;
import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class ContestViewDelegateImp extends SimpleViewDelegate implements ContestViewDelegate, IHandler {
    @ViewById(R.id.title)
    Title title;
    @ViewById(R.id.ring_progress)
    CustomRingProgress ring_progress;
    @ViewById(R.id.count_tv)
    TextView count_tv;
    @ViewById(R.id.calorie_tv)
    TextView calorie_tv;
    @ViewById(R.id.a1)
    TextView month_tv;
    @ViewById(R.id.a2)
    TextView month_tv2;
    @ViewById(R.id.join_tv)
    TextView join_tv;
    @ViewById(R.id.count_down_tv1)
    TextView count_down_tv1;
    @ViewById(R.id.count_down_tv2)
    TextView count_down_tv2;
    @ViewById(R.id.count_down_tv_center)
    TextView count_down_tv_center;
    @ViewById(R.id.desc_tv)
    TextView desc_tv;
    @ViewById(R.id.desc_tv2)
    TextView desc_tv2;
    @ViewById(R.id.enroll_view)
    View enroll_view;
    @ViewById(R.id.game_info_view)
    View game_info_view;
    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;
    @ViewById(R.id.recycler_view_current)
    RecyclerView recycler_view_current;
    @ViewById(R.id.contest_view)
    ContestView contest_view;

    @RootContext
    BaseActivity context;
    Terminal terminal;

    ContestAdapter contestAdapter;

    /**
     * Maps month numbers 1 to 12, and contest ranks, to Chinese numerals; a key outside 1 to 12
     * makes get return null.
     */
    SparseArray sparseArray = new SparseArray();
    Adapter adapter;
    /**
     * Carries the two self-rescheduling ticks: what 1 is the contest countdown, with the target
     * time string in obj, and what 2 is the sign-up countdown.
     */
    private Handler handler;
    /**
     * Emits one item each time a countdown finds its target already reached; exposed by onRefresh.
     */
    private PublishSubject<Object> subject;

    public ContestViewDelegateImp() {
        sparseArray.append(1, "一");
        sparseArray.append(2, "二");
        sparseArray.append(3, "三");
        sparseArray.append(4, "四");
        sparseArray.append(5, "五");
        sparseArray.append(6, "六");
        sparseArray.append(7, "七");
        sparseArray.append(8, "八");
        sparseArray.append(9, "九");
        sparseArray.append(10, "十");
        sparseArray.append(11, "十一");
        sparseArray.append(12, "十二");
        handler = new StaticHandler(this);
        subject = PublishSubject.create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contest;
    }

    /**
     * Stores the terminal and fills defaults of 140 for height and 40 for weight when either is 0.
     * This changes the passed object itself, and those values feed the distance and calorie
     * formulas in setData.
     */
    @Override
    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
        if (terminal.height == 0) {
            terminal.height = 140;
        }

        if (terminal.weight == 0) {
            terminal.weight = 40;
        }
    }

    @AfterViews
    void afterViews() {
        title.setTitle("运动比赛");
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });

        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        contestAdapter = new ContestAdapter(context.getLayoutInflater());
        recycler_view.setAdapter(contestAdapter);

        contestAdapter.setListener(new ContestAdapter.Listener() {
            @Override
            public void onClick(QueryGameBSResult.Result result) {
                Intent intent = new Intent(context, ContestInfoActivity_.class);
                intent.putExtra("terminal", terminal);
                intent.putExtra("contestInfo", result);
                context.startActivity(intent);
            }
        });

        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 key the numeral map expects.
        month_tv.setText(sparseArray.get(Calendar.getInstance().get(Calendar.MONTH) + 1) + "月赛事");
        month_tv2.setText(sparseArray.get(Calendar.getInstance().get(Calendar.MONTH) + 1) + "月赛事");

        recycler_view_current.setHasFixedSize(true);
        recycler_view_current.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter(context.getLayoutInflater());
        recycler_view_current.setAdapter(adapter);
    }

    /**
     * Draws today's step count as a single ring animated over 1000 ms, then writes the step total
     * and a sentence of distance and calories worked out from the terminal's height and weight.
     */
    @Override
    public void setData(QueryStepDayListResult.Data data) {
        int step_count = data.todayStep;
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        Ring ring = new Ring(countToProgress(step_count), null, null, color, color);
        ArrayList<Ring> list = new ArrayList<>();
        list.add(ring);
        ring_progress.setData(list, 1000);
        count_tv.setText(String.valueOf(step_count));


        float distance = PedometerUtils.getDistance(terminal.height, step_count);
        float calorie = PedometerUtils.getCalorie(terminal.height, terminal.weight, step_count);
        String distance_str = "";
        // An exact zero is written as "0" rather than the float's "0.0"; any other value uses the
        // float's default text. The calorie figure is truncated by the int cast.
        if (distance == 0.0)
            distance_str = "0";
        else
            distance_str += distance;

        String text = String.format("相当于走了%s公里，消耗了%s卡路里热量", distance_str, (int) calorie);
        calorie_tv.setText(text);
    }

    /**
     * Opens the help page in HelpActivity_, with the stored user id and key appended as query
     * parameters and the result passed through HttpH5Params.getH5SuffixUrl.
     */
    @Click(R.id.help)
    void clickHelp() {
        Intent intent = new Intent();
        intent.setClass(context, HelpActivity_.class);
        AppDefault appDefault = new AppDefault();
        String userid = appDefault.getUserid();
        String userkey = appDefault.getUserkey();
        String url = "https://businessapp.example/eqchtml/GrowupHtml/sports.html?userid=" + userid + "&userkey=" + userkey;
        url = HttpH5Params.getH5SuffixUrl(url);
        intent.putExtra("url", url);
        intent.putExtra("title", context.getString(R.string.help));
        context.startActivity(intent);
    }

    @Click(R.id.weekly)
    void clickPedomaterWeekly() {
        Intent intent = new Intent(context, PedometerWeeklyActivity_.class);
        intent.putExtra("terminal", terminal);
        context.startActivity(intent);
    }

    @Click(R.id.contest_log)
    void clickContestLog() {
        Intent intent = new Intent(context, MedalActivity_.class);
        intent.putExtra("terminal", terminal);
        context.startActivity(intent);
    }

    /**
     * Turns steps into a 0 to 100 percentage of a 10000-step goal, clamped at both ends and
     * rounded. For example, 2549 gives 25.49, which rounds to 25, and 9950 rounds up to 100.
     */
    private int countToProgress(int count) {
        if (count <= 0)
            return 0;

        if (count >= 10000)
            return 100;

        return Math.round(count / 100f);
    }

    @Override
    public Observable<Object> onClickJoinButton() {
        return RxView.clicks(join_tv);
    }

    @Override
    public void setData(QueryGameBSResult.Result result) {
        // Clears pending ticks from the previous state first, so an old countdown does not keep
        // rewriting labels beside the new one.
        handler.removeMessages(1);
        handler.removeMessages(2);
        switch (result.state) {
            case 0://还未开始
                if (!TextUtils.isEmpty(result.content)) {
                    // Fills the three placeholder tokens in the server text with the child's name,
                    // the current month numeral and the start time.
                    String content = result.content.replace("eqcgamea", terminal.name)
                            .replace("eqcgameb", sparseArray.get(Calendar.getInstance().get(Calendar.MONTH) + 1) + "")
                            .replace("eqcgamec", result.begintime + "");
                    desc_tv2.setText(content);
                } else {
                    desc_tv2.setText("宝宝的比赛即将开始，为宝宝加油吧~");
                }

                count_down_tv1.setText("距离比赛开始");
                setupCountDownTextView(result.begintime);
                count_down_tv2.setTextColor(Color.rgb(0x00, 0xa6, 0x33));
                enroll_view.setVisibility(View.INVISIBLE);
                game_info_view.setVisibility(View.VISIBLE);
                // Before the start, the contest view gets a single row for this child, with 0
                // steps and rank 1.
                List<QueryGameBSResult.GameInfo> gameInfos = new ArrayList<>();
                QueryGameBSResult.GameInfo gameInfo = new QueryGameBSResult.GameInfo();
                gameInfo.ifoneself = 1;
                gameInfo.name = terminal.name;
                gameInfo.narrowimageurl = terminal.icon.toString();
                gameInfo.countstep = 0;
                gameInfo.order = 1;
                gameInfos.add(gameInfo);
                contest_view.setData(gameInfos);
                break;
            case 1://已经开始
                // Uses only the first entry marked as the child's own. Its name, step count and
                // rank as a numeral fill the placeholders. If no entry is marked, desc_tv2 keeps
                // its previous text.
                for (QueryGameBSResult.GameInfo gameInfo1 : result.gameinfoList) {
                    if (gameInfo1.ifoneself != 1)
                        continue;

                    if (!TextUtils.isEmpty(result.content)) {
                        String content = result.content.replace("eqcgamea", gameInfo1.name)
                                .replace("eqcgameb", gameInfo1.countstep + "")
                                .replace("eqcgamec", sparseArray.get(gameInfo1.order) + "");
                        desc_tv2.setText(content);
                    } else {
                        desc_tv2.setText(TextUtils.isEmpty(result.content) ? "宝宝的比赛正在进行，为宝宝加油吧~" : result.content);
                    }

                    break;
                }

                count_down_tv1.setText("距离比赛结束");
                setupCountDownTextView(result.endtime);
                count_down_tv2.setTextColor(Color.rgb(0xff, 0, 0));
                enroll_view.setVisibility(View.INVISIBLE);
                game_info_view.setVisibility(View.VISIBLE);
                contest_view.setData(result.gameinfoList);
                break;
            // The sign-up state and any other state share the same layout: the description, plus a
            // join button that counts down to midnight.
            case 2://可以报名
                desc_tv.setText(TextUtils.isEmpty(result.content) ? "童年更精彩，让宝贝来一场比赛吧！" : result.content);
                setupJoinTextView();
                game_info_view.setVisibility(View.INVISIBLE);
                enroll_view.setVisibility(View.VISIBLE);
                break;
            default:
                desc_tv.setText(TextUtils.isEmpty(result.content) ? "童年更精彩，让宝贝来一场比赛吧！" : result.content);
                setupJoinTextView();
                game_info_view.setVisibility(View.INVISIBLE);
                enroll_view.setVisibility(View.VISIBLE);
                break;
        }

        // Adds a 15 dp bottom margin under the current list when it has no entries, and none
        // otherwise.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recycler_view_current.getLayoutParams();
        if (result.gameinfoList == null || result.gameinfoList.size() == 0) {
            layoutParams.bottomMargin = DensityUtil.dip2px(context, 15f);
        } else {
            layoutParams.bottomMargin = 0;
        }
        adapter.setData(result.gameinfoList);

    }

    /**
     * Expects a time of the form "yyyy-MM-dd HH:mm:ss" and splits it on the space, dashes and
     * colons. The month is reduced by 1 for Calendar, and the millisecond field is kept from the
     * current time.
     */
    private void setupCountDownTextView(String time) {
        final Calendar calendar = Calendar.getInstance();
        long timeInMillis = calendar.getTimeInMillis();
        String[] array = time.split(" ");
        String[] data = array[0].split("-");
        String[] dayTime = array[1].split(":");
        calendar.set(Integer.parseInt(data[0]), Integer.parseInt(data[1]) - 1, Integer.parseInt(data[2]), Integer.parseInt(dayTime[0]), Integer.parseInt(dayTime[1]), Integer.parseInt(dayTime[2]));
        long countdown = calendar.getTimeInMillis() - timeInMillis;

        // A target already passed does not show a countdown. The subject emits instead, so the
        // owner can refresh the data.
        if (countdown <= 0) {
            subject.onNext(Notification.INSTANCE);
            return;
        }

        // Two days or more, or one to two days, show a fixed day label and clear the timer text.
        // No tick is scheduled here, so the label stays until setData runs again.
        if (countdown >= 172800000) {
            count_down_tv_center.setText("比赛第一天");
            count_down_tv1.setText("");
            count_down_tv2.setText("");
            return;
        }

        if (countdown >= 86400000) {
            count_down_tv_center.setText("比赛第二天");
            count_down_tv1.setText("");
            count_down_tv2.setText("");
            return;
        }
        // Hours are not reduced modulo 24 because the remaining time is under a day here. For
        // example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05".
        long seconds = countdown / 1000 % 60;
        long minutes = countdown % (3600 * 1000) / (60 * 1000);
        long hours = countdown / (3600 * 1000);

        count_down_tv2.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        count_down_tv_center.setText("");

        // Reschedules itself one second later with the same target string, so the display
        // recomputes from the clock each tick instead of counting down a stored value.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = time;
        handler.sendMessageDelayed(message, 1000);

    }

    /**
     * Counts down to the next midnight by taking today's 00:00:00 and adding 24 hours. The result
     * is written on the join button in seconds, minutes, or hours and minutes, and the method then
     * reschedules itself every second.
     */
    private void setupJoinTextView() {
        Calendar calendar = Calendar.getInstance();
        long timeInMillis = calendar.getTimeInMillis();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // count down to the next midnight
        calendar.setTimeInMillis(calendar.getTimeInMillis() + 86400000);
        long countdown = calendar.getTimeInMillis() - timeInMillis;
        if (countdown <= 0) {
            subject.onNext(Notification.INSTANCE);
            return;
        }

        // Integer division truncates: 45000 ms shows 45 seconds, and 150000 ms shows 2 minutes.
        if (countdown < 60000) {//小于一分钟
            join_tv.setText("一键参赛（" + countdown/1000 + "秒之后开始）");
        } else if (countdown < 3600000) {//小于一小时
            join_tv.setText("一键参赛（" + countdown / 60/1000 + "分钟之后开始）");
        } else {
            // Peels off whole days, then hours, then minutes. For example, 5400000 ms gives 0
            // days, 1 hour and 30 minutes.
            long days = countdown/86400000;
            long hours = (countdown-days*86400000) / 3600000;
            long minuters = (countdown - days*86400000 - hours*3600000) / 60000;
            join_tv.setText("一键参赛（" + hours+"小时"+minuters+"分之后开始）");
        }


        handler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Hides the contest list entirely when there are no results, instead of showing an empty list.
     */
    @Override
    public void setData(List<QueryGameBSResult.Result> resultList) {

        if (resultList == null || resultList.size() == 0) {
            recycler_view.setVisibility(View.GONE);
            return;
        }

        recycler_view.setVisibility(View.VISIBLE);
        contestAdapter.setData(resultList);
    }

    /**
     * Routes each tick back to the method that scheduled it, which then schedules the next one.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                setupCountDownTextView((String) msg.obj);
                break;
            case 2:
                setupJoinTextView();
                break;

            default:
        }
    }

    /**
     * Drops both pending ticks so no countdown callback touches the views after the screen is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    @Override
    public Observable<Object> onRefresh() {
        return subject;
    }
}
