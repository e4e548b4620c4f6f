/*
 * Renders one row of a mixed message list as a RelativeLayout: single and group chat messages
 * (voice, image, text) and device notices such as SOS, battery, charging, detachment, fencing,
 * authorisation, owner change and JSON-encoded notices. setData picks an overloaded bindData by
 * runtime type. Each bindData first calls one of two beforeBindData variants, which inflate a base
 * layout (a notice card, or a left or right chat bubble) and fill its header. It then clears the
 * row's content_rl and inflates the per-kind body into it. mLayoutId and mIcon remember what is
 * already inflated and shown, so a recycled row re-inflates only when the kind of base layout
 * changes. Click and long-click handling is handed to MessageEventHandler wrappers. Remote images
 * are decoded through Fresco, written as JPEG to the cache directory and then shown from that
 * file.
 */
package com.obdevex.kids.view.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.components.CoreService;
import com.obdevex.kids.entities.AuthPass;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.entities.GroupChatMessage;
import com.obdevex.kids.entities.IsChager;
import com.obdevex.kids.entities.IsDetached;
import com.obdevex.kids.entities.IsLowbat;
import com.obdevex.kids.entities.OwnerChange;
import com.obdevex.kids.entities.PushFencing;
import com.obdevex.kids.entities.SosMsg;
import com.obdevex.kids.entities.TaobaoMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.Weather;
import com.obdevex.kids.logic.MessageEventHandler;
import com.obdevex.kids.ui.browser.BrowserActivity_;
import com.obdevex.kids.ui.msgdetail.MessageDetailActivity_;
import com.obdevex.kids.ui.weather.WeatherActivity_;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.ImageUris;
import com.obdevex.kids.utils.Logger;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is rebound many times through setData, so every bind path must overwrite or clear
 * whatever an earlier bind left in the layout, the listeners and the cached fields.
 */
public class MessageView extends RelativeLayout {

    /**
     * Holds the reminder string chosen for a NOT_TO_SCHOOL_ON_TIME or NOT_TO_HOME_ON_TIME notice
     * between picking it and setting it on text_tv. Nothing else in this class writes it.
     */
    String text = "";

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept separately from getContext() and used for resource colours, the image decode size
        // and the cache directory in bitmap2uri.
        mContext = context;
    }

    private Context mContext;


    /**
     * Resource id of the base layout currently inflated into this row. 0 means none is known,
     * which forces the next beforeBindData call to remove all children and inflate again.
     */
    private int mLayoutId;

    private Terminal terminal;
    private String terminalName;

    private static Uri ICON_SYSTEM_MSG = ImageUris.getResUri(R.drawable.icon_system_msg);

    /**
     * Produces "yyyy-MM-dd HH:mm:ss" strings. The init*View methods split these at the space and
     * keep the first five characters of the time, so "HH:mm:ss" becomes "HH:mm". Group messages
     * format their millisecond time with it. Single-chat messages must already carry a string in
     * this shape.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * terminal must be non-null because its name is read at once. The click listener is cleared
     * here so a handler from the previous item does not survive. Long-click is not cleared here;
     * each bindData sets its own. GroupChatMessage is tested before ChatMessage, so an object
     * matching both takes the group path.
     */
    public void setData(Object o, Terminal terminal, int positon) {
        this.terminal = terminal;
        terminalName = terminal.name;
        setOnClickListener(null);
        if (o instanceof GroupChatMessage) {
            bindData((GroupChatMessage) o, positon);
        } else if (o instanceof ChatMessage) {
            bindData((ChatMessage) o, positon);
        } else if (o instanceof SosMsg) {
            bindData((SosMsg) o);
        } else if (o instanceof IsLowbat) {
            bindData((IsLowbat) o);
        } else if (o instanceof IsChager) {
            bindData((IsChager) o);
        } else if (o instanceof IsDetached) {
            bindData((IsDetached) o);
        } else if (o instanceof PushFencing) {
            bindData((PushFencing) o);
        } else if (o instanceof AuthPass) {
            bindData((AuthPass) o);
        } else if (o instanceof AuthPhone) {
            bindData((AuthPhone) o);
        } else if (o instanceof OwnerChange) {
            bindData((OwnerChange) o);
        } else if (o instanceof TaobaoMessage) {
            bindData((TaobaoMessage) o);
        } else {
            // Fallback for unknown types. Resetting mLayoutId and mIcon makes the next supported
            // bind inflate its base layout from scratch instead of assuming it is still present.
            mLayoutId = 0;
            mIcon = null;
            removeAllViews();
            TextView textView = new TextView(getContext());
            textView.setTextSize(12);
            textView.setText("暂不支持的类型");
            addView(textView);
        }
    }


    /**
     * Notice header. The item_pipi_notice layout is inflated only when it is not already present,
     * so consecutive notices reuse date_tv, title_tv and content_rl. Callers then fill content_rl
     * themselves.
     */
    private void beforeBindData(String datetime, String title, int titleColor) {
        int layoutId = R.layout.item_pipi_notice;
        if (mLayoutId != layoutId) {
            mLayoutId = layoutId;
            removeAllViews();
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
        TextView date_tv = (TextView) findViewById(R.id.date_tv);
        date_tv.setText(datetime);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(title);
        title_tv.setTextColor(titleColor);
    }

    /**
     * A non-empty "title" selects a general notice with a red title, "content" text, an optional
     * click target from "url" and an optional picture from "picUrl". Without a title, the "code"
     * field selects a step or arrival notice. A missing "content" makes getString throw, and the
     * row ends up empty through the catch block.
     */
    private void bindData(final TaobaoMessage o) {
        try {
            JSONObject object = new JSONObject(o.getJson());
            final String title = object.optString("title");
            if (!TextUtils.isEmpty(title)) {
                String content = object.getString("content");
                beforeBindData(o.getTime(), title, 0xffff0000);
                RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
                content_rl.removeAllViews();
                View contentView = View.inflate(getContext(), R.layout.item_pipi_notice_1, content_rl);
                TextView text_tv = (TextView) contentView.findViewById(R.id.text_tv);
                text_tv.setText(content);
                final String url = object.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    // Only this exact string opens the weather screen. Any other non-empty URL is
                    // opened in the in-app browser with the notice title.
                    if ("watermelonrind://weather?id=".equals(url)) {
                        setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The weather cache is looked up by this row's terminal id at
                                // click time. With no cached entry the click does nothing.
                                Weather weather = CoreService.lastWeather.get(terminal.terminalid);
                                if (weather != null) {
                                    Intent intent = new Intent(getContext(), WeatherActivity_.class);
                                    intent.putExtra("terminal", terminal);
                                    getContext().startActivity(intent);
                                }
                            }
                        });
                    } else {
                        setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), BrowserActivity_.class);
                                // title and url are captured final locals, so the listener keeps
                                // the values from this bind even after the row is reused.
                                intent.putExtra("title", title);
                                intent.putExtra("autoTitle", false);
                                intent.putExtra("url", url);
                                getContext().startActivity(intent);
                            }
                        });
                    }

                }
                String picUrl = object.optString("picUrl");
                if (!TextUtils.isEmpty(picUrl)) {
                    // A new picture view is made on every bind. It does not pile up across binds
                    // because content_rl was emptied just above.
                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
                    // The picture is 130 dp tall and full width, with dp margins converted to
                    // pixels. The BELOW rule refers to the text_tv that item_pipi_notice_1 just
                    // inflated into this same content_rl.
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 130));
                    layoutParams.topMargin = DensityUtil.dip2px(getContext(), 5);
                    layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 50);
                    layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 10);
                    layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 15);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.text_tv);
                    content_rl.addView(simpleDraweeView, layoutParams);
                    RoundingParams roundingParams = new RoundingParams().setCornersRadius(DensityUtil.dip2px(getContext(), 5));
                    simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
                    Logger.i("picUrl = " + picUrl);
                    simpleDraweeView.setImageURI(Uri.parse(picUrl));
                }
            } else {
                String code = object.optString("code");
                // Only these two step codes and the two arrival codes below are rendered. Other
                // codes empty the view.
                if ("LESS_STEP_STATUS".equals(code) || "MORE_STEP_STATUS".equals(code)) {
                    // A missing sceneResult or STEP_COUNT throws JSONException. The catch block
                    // then empties the whole row.
                    int step_count = object.getJSONObject("sceneResult").getInt("STEP_COUNT");
                    beforeBindData(o.getTime(), "步数异常", ContextCompat.getColor(getContext(), R.color.text1));
                    RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
                    content_rl.removeAllViews();
                    TextView text_tv = (TextView) View.inflate(getContext(), R.layout.item_pipi_notice_1, content_rl).findViewById(R.id.text_tv);
                    String str;
                    // Example: a LESS_STEP_STATUS code with STEP_COUNT 1200 yields
                    // "今天走了1200步，运动量有些偏小哦". MORE_STEP_STATUS swaps in "偏大".
                    if ("LESS_STEP_STATUS".equals(code)) {
                        str = "偏小";
                    } else {
                        str = "偏大";
                    }
                    text_tv.setText(String.format("今天走了%d步，运动量有些%s哦", step_count, str));

                } else if ("NOT_TO_SCHOOL_ON_TIME".equals(code) || "NOT_TO_HOME_ON_TIME".equals(code)) {
                    JSONObject sceneResult = object.getJSONObject("sceneResult");
                    // The parsed values are not kept. Both calls still throw when LNG or LAT is
                    // absent or not numeric, and that sends the row to the empty error state.
                    sceneResult.getDouble("LNG");
                    sceneResult.getDouble("LAT");
                    if ("NOT_TO_SCHOOL_ON_TIME".equals(code)) {
                        beforeBindData(o.getTime(), getContext().getString(R.string.taobao_message_not_to_school_on_time), ContextCompat.getColor(getContext(), R.color.text1));
                        // Only the two arrival codes reach this point, so one of the two branches
                        // always sets both the header and the reminder text.
                        text = getContext().getString(R.string.taobao_message_not_to_school_on_time_remind);
                    } else if ("NOT_TO_HOME_ON_TIME".equals(code)) {
                        beforeBindData(o.getTime(), getContext().getString(R.string.taobao_message_not_to_home_on_time), ContextCompat.getColor(getContext(), R.color.text1));
                        text = getContext().getString(R.string.taobao_message_not_to_home_on_time_remind);
                    }
                    RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
                    if (content_rl != null) {
                        content_rl.removeAllViews();
                    }
                    TextView text_tv = (TextView) View.inflate(getContext(), R.layout.item_pipi_notice_1, content_rl).findViewById(R.id.text_tv);
                    text_tv.setText(text);
                } else {
                    // Codes outside the four handled ones leave the row with no children.
                    // Resetting mLayoutId forces a full inflate on the next bind.
                    mLayoutId = 0;
                    mIcon = null;
                    removeAllViews();
                }
            }
        } catch (JSONException e) {
            // beforeBindData may already have run before the exception. removeAllViews plus the
            // field resets discard that partial layout.
            e.printStackTrace();
            mLayoutId = 0;
            mIcon = null;
            removeAllViews();

        }
        // Registered in every outcome, including the emptied ones. The anchor is whatever bg_rl
        // this row contains at long-click time.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopWindow(v.findViewById(R.id.bg_rl), false, o);
                return true;
            }
        });
    }

    /**
     * URI of the avatar currently shown in the chat base layout. It is compared by reference, so
     * an equal but distinct Uri object triggers another setImageURI.
     */
    private Uri mIcon;

    /**
     * Chat header. isLeft picks the left or right bubble base layout. Switching layout also clears
     * mIcon, because the fresh icon_sdv has no image yet. An empty or null dataTime hides date_tv
     * instead of showing an empty line.
     */
    private void beforeBindData(boolean isLeft, Uri icon, String name, String dataTime) {
        int layoutId;
        if (isLeft) {
            layoutId = R.layout.item_chat_left_base;
        } else {
            layoutId = R.layout.item_chat_right_base;
        }
        if (mLayoutId != layoutId) {
            mLayoutId = layoutId;
            mIcon = null;
            removeAllViews();
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
        // Skips reloading the avatar when the same Uri object is bound again, for example when a
        // sender's consecutive messages share one icon instance.
        if (mIcon != icon) {
            mIcon = icon;
            SimpleDraweeView icon_sdv = (SimpleDraweeView) findViewById(R.id.icon_sdv);
            icon_sdv.setImageURI(icon);
        }
        TextView date_tv = (TextView) findViewById(R.id.date_tv);
        if (android.text.TextUtils.isEmpty(dataTime)) {
            date_tv.setVisibility(GONE);
        } else {
            date_tv.setText(dataTime);
            date_tv.setVisibility(VISIBLE);
        }
        TextView name_tv = (TextView) findViewById(R.id.name_tv);
        name_tv.setText(name);
    }


    /**
     * Owner-change notice with no click action. The description resource is formatted with the
     * terminal name.
     */
    private void bindData(final OwnerChange o) {
        beforeBindData(o.getTime(), getContext().getString(R.string.push_ownerchange_title), ContextCompat.getColor(getContext(), R.color.text1));
        RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
        content_rl.removeAllViews();
        View.inflate(getContext(), R.layout.item_pipi_notice_1, content_rl);
        // Searching the whole row is enough because content_rl was just emptied and now holds only
        // this text_tv.
        TextView desc_tv = (TextView) findViewById(R.id.text_tv);
        String text = String.format(getContext().getString(R.string.push_ownerchange_desc), terminalName);
        desc_tv.setText(text);

        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showPopWindow(v.findViewById(R.id.bg_rl), false, o);
                return true;
            }
        });
    }

    /**
     * Three states. An unprocessed request shows item_pipi_notice_3 with pass and refuse buttons.
     * A processed request shows title_2 and desc_2 when authorised, otherwise title_3 and desc_3.
     * Every description is formatted with the phone number and then the terminal name.
     */
    private void bindData(final AuthPhone o) {
        if (o.getIsProcessed()) {
            if (o.getIsauth()) {
                beforeBindData(o.getTime(), getContext().getString(R.string.push_push_authphone_title_2), ContextCompat.getColor(getContext(), R.color.text1));
                RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
                content_rl.removeAllViews();
                View.inflate(getContext(), R.layout.item_pipi_notice_1, content_rl);
                TextView desc_tv = (TextView) findViewById(R.id.text_tv);
                String text = String.format(getContext().getString(R.string.push_push_authphone_desc_2), o.getPhone(), terminalName);
                desc_tv.setText(text);
            } else {
                beforeBindData(o.getTime(), getContext().getString(R.string.push_push_authphone_title_3), ContextCompat.getColor(getContext(), R.color.text1));
                RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
                content_rl.removeAllViews();
                View.inflate(getContext(), R.layout.item_pipi_notice_1, content_rl);
                TextView desc_tv = (TextView) findViewById(R.id.text_tv);
                String text = String.format(getContext().getString(R.string.push_push_authphone_desc_3), o.getPhone(), terminalName);
                desc_tv.setText(text);
            }
        } else {
            beforeBindData(o.getTime(), getContext().getString(R.string.push_push_authphone_title_1), ContextCompat.getColor(getContext(), R.color.text1));
            RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
            content_rl.removeAllViews();
            View.inflate(getContext(), R.layout.item_pipi_notice_3, content_rl);
            TextView desc_tv = (TextView) findViewById(R.id.text_tv);
            String text = String.format(getContext().getString(R.string.push_push_authphone_desc_1), o.getPhone(), terminalName);
            desc_tv.setText(text);

            // One listener built for this message serves both buttons. It is attached only in the
            // unprocessed state, because only item_pipi_notice_3 holds pass_tv and refuse_tv.
            MessageEventHandler.AuthPhoneClickListener clickListener = new MessageEventHandler.AuthPhoneClickListener(o);
            findViewById(R.id.pass_tv).setOnClickListener(clickListener);
            findViewById(R.id.refuse_tv).setOnClickListener(clickListener);
        }

        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showPopWindow(v.findViewById(R.id.bg_rl), false, o);
                return true;
            }
        });
    }

    /**
     * Thin pass-through so the long-click lambdas in this class need no direct reference to
     * MessageEventHandler. showAdd is false at every call site shown.
     */
    private void showPopWindow(View anchor, boolean showAdd, Object obj) {
        MessageEventHandler.showPopWindow(anchor, showAdd, obj);
    }


    /**
     * The terminal name is appended to the resource string by concatenation, not by String.format,
     * so the resource needs no placeholder.
     */
    private void bindData(final AuthPass o) {
        beforeBindData(o.getTime(), getContext().getString(R.string.push_authpass_pass_title), ContextCompat.getColor(getContext(), R.color.text1));
        RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
        content_rl.removeAllViews();
        View.inflate(getContext(), R.layout.item_pipi_notice_1, content_rl);
        TextView desc_tv = (TextView) findViewById(R.id.text_tv);
        String text = getContext().getString(R.string.push_authpass_pass_desc);
        desc_tv.setText(text + terminalName);

        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showPopWindow(v.findViewById(R.id.bg_rl), false, o);
                return true;
            }
        });
    }

    /**
     * getNotice() == 1 selects the "in" title, text and icon. Any other value, including 0 or
     * negative values, selects "out". Both variants open the same detail screen with the fence id.
     */
    private void bindData(final PushFencing o) {
        if (o.getNotice() == 1) {
            beforeBindData(o.getTime(), getContext().getString(R.string.puth_fencing_in_title), ContextCompat.getColor(getContext(), R.color.text1));
            RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
            content_rl.removeAllViews();
            View.inflate(getContext(), R.layout.item_pipi_notice_2, content_rl);
            TextView desc_tv = (TextView) findViewById(R.id.text_tv);
            // Formatted with the terminal name first and then the fence name. The final string is
            // captured so the detail screen receives exactly the displayed text.
            final String text = String.format(getContext().getString(R.string.puth_fencing_in_desc), terminalName, o.getFencingname());
            desc_tv.setText(text);
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MessageDetailActivity_.class);
                    intent.putExtra("terminal", terminal);
                    intent.putExtra("time", o.getTime());
                    // The coordinates are integers scaled by 1,000,000. The cast to double comes
                    // before the division so the fraction survives: 31230416 becomes 31.230416,
                    // whereas integer division would give 31.
                    intent.putExtra("lat", ((double) o.getGaodelat()) / 1000000);
                    intent.putExtra("lng", ((double) o.getGaodelng()) / 1000000);
                    intent.putExtra("fencingid", o.getFencingid());
                    // title and icon travel as int resource ids, not resolved strings or
                    // drawables.
                    intent.putExtra("title", R.string.puth_fencing_in_title);
                    intent.putExtra("icon", R.drawable.icon_push_fencing_in);
                    intent.putExtra("text", text);
                    getContext().startActivity(intent);
                }
            });

        } else {
            beforeBindData(o.getTime(), getContext().getString(R.string.puth_fencing_out_title), ContextCompat.getColor(getContext(), R.color.text1));
            RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
            content_rl.removeAllViews();
            View.inflate(getContext(), R.layout.item_pipi_notice_2, content_rl);
            TextView desc_tv = (TextView) findViewById(R.id.text_tv);
            final String text = String.format(getContext().getString(R.string.puth_fencing_out_desc), terminalName, o.getFencingname());
            desc_tv.setText(text);

            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MessageDetailActivity_.class);
                    intent.putExtra("terminal", terminal);
                    intent.putExtra("time", o.getTime());
                    intent.putExtra("lat", ((double) o.getGaodelat()) / 1000000);
                    intent.putExtra("lng", ((double) o.getGaodelng()) / 1000000);
                    intent.putExtra("fencingid", o.getFencingid());
                    intent.putExtra("title", R.string.puth_fencing_out_title);
                    intent.putExtra("icon", R.drawable.icon_push_fencing_out);
                    intent.putExtra("text", text);
                    getContext().startActivity(intent);
                }
            });
        }
        // Set after either branch, so both fencing variants share the same long-click behaviour.
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showPopWindow(v.findViewById(R.id.bg_rl), false, o);
                return true;
            }
        });
    }

    /**
     * SOS notice with a hard-coded red title. Clicking opens the detail screen with the SOS
     * position, title and icon. Unlike fencing, it sends no fencingid.
     */
    private void bindData(final SosMsg o) {
        beforeBindData(o.getTime(), "SOS求救", 0xffff0000);
        RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
        content_rl.removeAllViews();
        View.inflate(getContext(), R.layout.item_pipi_notice_2, content_rl);
        TextView desc_tv = (TextView) findViewById(R.id.text_tv);
        // The description is captured as final so the click handler forwards the same text that
        // the row shows.
        final String text = String.format(getContext().getString(R.string.push_sos_desc), terminalName);
        desc_tv.setText(text);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MessageDetailActivity_.class);
                intent.putExtra("terminal", terminal);
                intent.putExtra("time", o.getTime());
                intent.putExtra("lat", ((double) o.getGaodelat()) / 1000000);
                intent.putExtra("lng", ((double) o.getGaodelng()) / 1000000);
                intent.putExtra("title", R.string.push_sos_title);
                intent.putExtra("icon", R.drawable.icon_push_sos);
                intent.putExtra("text", text);
                getContext().startActivity(intent);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showPopWindow(v.findViewById(R.id.bg_rl), false, o);
                return true;
            }
        });
    }

    /**
     * Detachment notice. It uses item_pipi_notice_2 and, like the SOS notice, opens the detail
     * screen with the reported position converted from millionths of a degree.
     */
    private void bindData(final IsDetached o) {
        beforeBindData(o.getTime(), getContext().getString(R.string.push_detached_title), ContextCompat.getColor(getContext(), R.color.text1));
        RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
        content_rl.removeAllViews();
        View.inflate(getContext(), R.layout.item_pipi_notice_2, content_rl);
        TextView desc_tv = (TextView) findViewById(R.id.text_tv);
        final String text = String.format(getContext().getString(R.string.push_detached_desc), terminalName);
        desc_tv.setText(text);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MessageDetailActivity_.class);
                intent.putExtra("terminal", terminal);
                intent.putExtra("time", o.getTime());
                intent.putExtra("lat", ((double) o.getGaodelat()) / 1000000);
                intent.putExtra("lng", ((double) o.getGaodelng()) / 1000000);
                intent.putExtra("title", R.string.push_detached_title);
                intent.putExtra("icon", R.drawable.icon_push_detached);
                intent.putExtra("text", text);
                getContext().startActivity(intent);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showPopWindow(v.findViewById(R.id.bg_rl), false, o);
                return true;
            }
        });
    }

    /**
     * Charging notice. It uses item_pipi_notice_1, and only a long-click is wired; setData has
     * already cleared any earlier click listener.
     */
    private void bindData(final IsChager o) {
        beforeBindData(o.getTime(), getContext().getString(R.string.push_chager_title), ContextCompat.getColor(getContext(), R.color.text1));
        RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
        content_rl.removeAllViews();
        View.inflate(getContext(), R.layout.item_pipi_notice_1, content_rl);
        TextView desc_tv = (TextView) findViewById(R.id.text_tv);
        String text = String.format(getContext().getString(R.string.push_chager_desc), terminalName);
        desc_tv.setText(text);

        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showPopWindow(v.findViewById(R.id.bg_rl), false, o);
                return true;
            }
        });
    }

    /**
     * Low-battery notice, shaped like the charging one: a formatted description, no click action,
     * and a long-click popup.
     */
    private void bindData(final IsLowbat o) {
        beforeBindData(o.getTime(), getContext().getString(R.string.push_lowbat_title), ContextCompat.getColor(getContext(), R.color.text1));
        RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
        content_rl.removeAllViews();
        View.inflate(getContext(), R.layout.item_pipi_notice_1, content_rl);
        TextView desc_tv = (TextView) findViewById(R.id.text_tv);
        String text = String.format(getContext().getString(R.string.push_lowbat_desc), terminalName);
        desc_tv.setText(text);
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showPopWindow(v.findViewById(R.id.bg_rl), false, o);
                return true;
            }
        });
    }

    /**
     * 群聊界面展示,   ***在这里处理消息界面是左还是右
     */
    private void bindData(GroupChatMessage chatMessage, int positon) {
        // Status 0 shows a loading spinner. Status 1 shows the spinner layout with a retry link.
        // Any other status renders the body by type: 0 is voice, 1 is image and 2 is text. Any
        // other type leaves content_rl empty under the header.
        beforeBindData(chatMessage.isLeft, chatMessage.icon, chatMessage.name, chatMessage.simpleDateTime);
        RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
        content_rl.removeAllViews();

        if (chatMessage.getStatus() == 0) {
            View.inflate(getContext(), chatMessage.isLeft ? R.layout.item_chat_loading_left : R.layout.item_chat_loading_right, content_rl);
        } else if (chatMessage.getStatus() == 1) {
            View.inflate(getContext(), chatMessage.isLeft ? R.layout.item_chat_loading_left : R.layout.item_chat_loading_right, content_rl);
            // INVISIBLE rather than GONE keeps the progress bar's space, so the retry link keeps
            // the position the layout gives it.
            findViewById(R.id.loading_pb).setVisibility(INVISIBLE);
            View retry_tv = findViewById(R.id.retry_tv);
            retry_tv.setVisibility(VISIBLE);
            // Retry goes through the image click wrapper for every failed message, whatever its
            // type.
            retry_tv.setOnClickListener(new MessageEventHandler.ImageClickListenerWrapper(chatMessage));
        } else {
            switch (chatMessage.getType()) {
                case 0:
                    // The group message time is epoch milliseconds, so it is formatted into the
                    // "yyyy-MM-dd HH:mm:ss" shape that the init*View methods slice.
                    initVoiceView(chatMessage, content_rl, dateFormat.format(new Date(chatMessage.getTime())));
                    break;
                case 1:
                    initImageView(chatMessage, content_rl, dateFormat.format(new Date(chatMessage.getTime())));
                    break;
                case 2:
                    initTextView(chatMessage, content_rl, dateFormat.format(new Date(chatMessage.getTime())));
                    break;
            }

        }
    }

    /**
     * 单聊界面展示,   ***在这里处理消息界面是左还是右
     */
    private void bindData(ChatMessage chatMessage, int position) {
        // Same status and type handling as the group variant. The difference is that getTime()
        // here is already a date-time string and is passed through unformatted, so it must contain
        // a space followed by at least five characters.
        beforeBindData(chatMessage.isLeft, chatMessage.icon, chatMessage.name, chatMessage.simpleDateTime);
        RelativeLayout content_rl = (RelativeLayout) findViewById(R.id.content_rl);
        content_rl.removeAllViews();

        if (chatMessage.getStatus() == 0) {
            View.inflate(getContext(), chatMessage.isLeft ? R.layout.item_chat_loading_left : R.layout.item_chat_loading_right, content_rl);
        } else if (chatMessage.getStatus() == 1) {
            View.inflate(getContext(), chatMessage.isLeft ? R.layout.item_chat_loading_left : R.layout.item_chat_loading_right, content_rl);
            findViewById(R.id.loading_pb).setVisibility(INVISIBLE);
            View retry_tv = findViewById(R.id.retry_tv);
            retry_tv.setVisibility(VISIBLE);
            retry_tv.setOnClickListener(new MessageEventHandler.ImageClickListenerWrapper(chatMessage));
        } else {

            switch (chatMessage.getType()) {
                case 0:
                    initVoiceView(chatMessage, content_rl, chatMessage.getTime());
                    break;
                case 1:
                    initImageView(chatMessage, content_rl, chatMessage.getTime());
                    break;
                case 2:
                    initTextView(chatMessage, content_rl, chatMessage.getTime());
                    break;
            }
        }
    }

    /**
     * The group variant appends the time into the message TextView itself and styles it with
     * spans. The single-chat variant writes the time into a separate chat_time_text. Both use one
     * TextListenerWrapper for click and long-click.
     */
    private void initTextView(Object o, RelativeLayout content_rl, String dataTime) {
        if (o instanceof GroupChatMessage) {
            GroupChatMessage chatMessage = (GroupChatMessage) o;
            View.inflate(getContext(), chatMessage.isLeft ? R.layout.item_chat_left_text_new : R.layout.item_chat_right_text_new, content_rl);
            RelativeLayout chat_item_content_rl = (RelativeLayout) findViewById(R.id.chat_item_content_rl);
            TextView chat_content_text = (TextView) findViewById(R.id.chat_content_text);

            String[] split = dataTime.split(" ");
            // Requires a space in dataTime and at least five characters after it. Otherwise split
            // or substring throws and the bind fails.
            String time = split[1].substring(0, 5);

            // Example: content "hi" and time "09:05" give "hi  09:05". Each span then covers index
            // 2 to 9, which is the two spaces and the time.
            String content = chatMessage.getContent() + "  " + time;

            /*拼接内容*/
            Spannable sp = new SpannableString(content);

            // The true argument means the 12 is in dip, so the time stays the same physical size
            // across screen densities.
            sp.setSpan(new AbsoluteSizeSpan(12, true), chatMessage.getContent().length(), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // Incoming (left) messages get a grey time suffix. Outgoing ones get a fixed light hex
            // colour, so each contrasts with its bubble.
            if (chatMessage.isLeft) {

                sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray)), chatMessage.getContent().length(), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ceefe7")), chatMessage.getContent().length(), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            sp.setSpan(new StyleSpan(Typeface.ITALIC), chatMessage.getContent().length(), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            chat_content_text.setText(sp);

            // Built once per bind and captured by both listeners, so click and long-click act on
            // the same message object.
            final MessageEventHandler.TextListenerWrapper textListenerWrapper = new MessageEventHandler.TextListenerWrapper(chatMessage);
            chat_item_content_rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    textListenerWrapper.onClick(v);
                }
            });
            chat_item_content_rl.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The wrapper's own return value is ignored. The long-press is always reported
                    // as consumed, so it does not also fire a click.
                    textListenerWrapper.onLongClick(v);
                    return true;
                }
            });
        } else if (o instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) o;
            View.inflate(getContext(), chatMessage.isLeft ? R.layout.item_chat_left_text_new : R.layout.item_chat_right_text_new, content_rl);
            RelativeLayout chat_item_content_rl = (RelativeLayout) findViewById(R.id.chat_item_content_rl);
            TextView chat_content_text = (TextView) findViewById(R.id.chat_content_text);
            TextView chat_time_text = (TextView) findViewById(R.id.chat_time_text);
            chat_content_text.setText(chatMessage.getContent());
            String[] split = dataTime.split(" ");
            String time = split[1].substring(0, 5);
            chat_time_text.setText(time);

            final MessageEventHandler.TextListenerWrapper textListenerWrapper = new MessageEventHandler.TextListenerWrapper(chatMessage);
            chat_item_content_rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    textListenerWrapper.onClick(v);
                }
            });
            chat_item_content_rl.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    textListenerWrapper.onLongClick(v);
                    return true;
                }
            });
        }
    }

    /**
     * Local images are shown straight from the file path in getContent(). For a single-chat
     * message whose getExtraInfo() is 2, the remote marker is shown and the file is decoded
     * through Fresco first. Group images always show the file directly with the marker hidden.
     */
    private void initImageView(Object o, RelativeLayout content_rl, String dataTime) {
        if (o instanceof GroupChatMessage) {
            GroupChatMessage chatMessage = (GroupChatMessage) o;
            View.inflate(getContext(), !chatMessage.isLeft ? R.layout.item_chat_right_image_new : R.layout.item_chat_left_image_new, content_rl);
            final SimpleDraweeView chat_image_iv = (SimpleDraweeView) findViewById(R.id.chat_image_iv);
            TextView chat_time_text = (TextView) findViewById(R.id.chat_time_text);
            ImageView icon_remote = (ImageView) findViewById(R.id.icon_remote);
            RelativeLayout chat_item_content_rl = (RelativeLayout) findViewById(R.id.chat_item_content_rl);
            // Hidden by default on every bind, because a recycled row may still show the marker
            // from an earlier remote image.
            icon_remote.setVisibility(INVISIBLE);

            chat_image_iv.setImageURI(ImageUris.getFileUri(chatMessage.getContent()));

            String[] split = dataTime.split(" ");
            String time = split[1].substring(0, 5);
            chat_time_text.setText(time);
            final MessageEventHandler.ImageListenerWrapper imageListenerWrapper = new MessageEventHandler.ImageListenerWrapper(chatMessage);
            chat_item_content_rl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    imageListenerWrapper.onClick(v);
                }
            });
            chat_item_content_rl.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    imageListenerWrapper.onLongClick(v);
                    return true;
                }
            });
        } else if (o instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) o;
            View.inflate(getContext(), !chatMessage.isLeft ? R.layout.item_chat_right_image_new : R.layout.item_chat_left_image_new, content_rl);
            final SimpleDraweeView chat_image_iv = (SimpleDraweeView) findViewById(R.id.chat_image_iv);
            TextView chat_time_text = (TextView) findViewById(R.id.chat_time_text);
            ImageView icon_remote = (ImageView) findViewById(R.id.icon_remote);
            RelativeLayout chat_item_content_rl = (RelativeLayout) findViewById(R.id.chat_item_content_rl);
            icon_remote.setVisibility(INVISIBLE);
            // Decodes the file downsampled to 100 dp square, re-encodes the bitmap as a JPEG in
            // the cache directory and shows that file. The view therefore displays a small copy
            // rather than the full-size image.
            if (chatMessage.getExtraInfo() == 2) {
                icon_remote.setVisibility(VISIBLE);
                final String imagePath = chatMessage.getContent();
                if (imagePath == null) {
                    // A null path returns before the time text and the click and long-click
                    // listeners are set, so those keep what an earlier bind left.
                    return;
                }
                int bitmapDecodeSize = DensityUtil.dip2px(mContext,100);
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(ImageUris.getFileUri(imagePath))
                        .setResizeOptions(new ResizeOptions(bitmapDecodeSize, bitmapDecodeSize))
                        .build();
                // Only one fetch is held per view. The one from an earlier bind is closed before
                // the new request replaces it.
                if (dataSource != null) {
                    dataSource.close();
                }
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
                BaseDataSubscriber<CloseableReference<CloseableImage>> dataSubscriber =
                        new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                            @Override
                            protected void onNewResultImpl(
                                    DataSource<CloseableReference<CloseableImage>> dataSource) {
                                // Intermediate results, for example from progressive decoding, are
                                // ignored. Only the finished result is written to disk and
                                // displayed.
                                if (!dataSource.isFinished()) {
                                    return;
                                }


                                // Releases the reference kept from the previous completion before
                                // holding the new one. The newest decoded image stays referenced
                                // through closeableImageRef.
                                CloseableReference.closeSafely(closeableImageRef);
                                closeableImageRef = dataSource.getResult();
                                if (closeableImageRef != null &&
                                        closeableImageRef.get() instanceof CloseableBitmap) {

                                    Bitmap bitmap = ((CloseableBitmap) closeableImageRef.get()).getUnderlyingBitmap();
                                    // Each completed fetch writes a new cache file named after the
                                    // current time in milliseconds.
                                    Uri uri = bitmap2uri(mContext, bitmap);
                                    // On a write failure bitmap2uri returns null and the view
                                    // keeps whatever image it already showed.
                                    if (uri != null)
                                        chat_image_iv.setImageURI(uri);
                                }


                            }

                            @Override
                            protected void onFailureImpl(
                                    DataSource<CloseableReference<CloseableImage>> dataSource) {

                            }
                        };
                // The UI-thread immediate executor runs the callbacks on the main thread, so they
                // can touch chat_image_iv directly.
                dataSource.subscribe(
                        dataSubscriber,
                        UiThreadImmediateExecutorService.getInstance());
            } else {
                chat_image_iv.setImageURI(ImageUris.getFileUri(chatMessage.getContent()));
            }

            String[] split = dataTime.split(" ");
            String time = split[1].substring(0, 5);

            chat_time_text.setText(time);
            final MessageEventHandler.ImageListenerWrapper imageListenerWrapper = new MessageEventHandler.ImageListenerWrapper(chatMessage);
            chat_item_content_rl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    imageListenerWrapper.onClick(v);
                }
            });
            chat_item_content_rl.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    imageListenerWrapper.onLongClick(v);
                    return true;
                }
            });
        }
    }

    /**
     * Pending Fresco fetch for this row's remote image. It lives on the view so a later bind can
     * close it.
     */
    private DataSource<CloseableReference<CloseableImage>>
            dataSource;
    /**
     * Decoded image kept open after the last completed fetch, and released by closeSafely when the
     * next one completes.
     */
    private CloseableReference<CloseableImage>
            closeableImageRef;


    /**
     * Writes the bitmap as a quality-100 JPEG to the app cache directory, in a file named by the
     * current millisecond time, and returns a file Uri. Any exception, for example an I/O failure
     * or a null bitmap, yields null instead of being thrown.
     */
    public static Uri bitmap2uri(Context c, Bitmap b) {
        File path = new File(c.getCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream os = new FileOutputStream(path);
            b.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
            Uri uri = Uri.fromFile(path);
            return uri;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getExtraInfo() is treated as the clip length in seconds. It drives the duration label and
     * the placeholder width. The red dot shows until the message is processed, and click and
     * long-click go to a VoiceListenerWrapper.
     */
    private void initVoiceView(Object o, RelativeLayout content_rl, String dataTime) {
        if (o instanceof GroupChatMessage) {
            GroupChatMessage chatMessage = (GroupChatMessage) o;
            View.inflate(getContext(), chatMessage.isLeft ? R.layout.item_chat_left_voice_new : R.layout.item_chat_right_voice_new, content_rl);
            TextView content_tv = (TextView) findViewById(R.id.chat_item_content_text);
            ImageView chat_item_red_point = (ImageView) findViewById(R.id.chat_item_red_point);
            RelativeLayout chat_item_content_rl = (RelativeLayout) findViewById(R.id.chat_item_content_rl);
            ImageView playstate_iv = (ImageView) findViewById(R.id.chat_playstate_iv);
            TextView place_hold_text = (TextView) findViewById(R.id.place_hold_text);
            TextView chat_time_text = (TextView) findViewById(R.id.chat_time_text);
            // Hands this row's play-state ImageView to the message object, so code holding the
            // message can reach the icon of whichever row last bound it.
            chatMessage.play_image = playstate_iv;
            String[] split = dataTime.split(" ");
            String time = split[1].substring(0, 5);
            chat_time_text.setText(time);
            // The placeholder pads the bubble according to duration. Clips under ten seconds get
            // the longer padding string.
            String placeHoldStr = getPlaceHolderStr(chatMessage.getExtraInfo());
            place_hold_text.setText(placeHoldStr);
            // The red dot marks a voice message not yet processed. Both states are set explicitly
            // because the row is reused.
            if (chatMessage.getIsProcessed()) {
                chat_item_red_point.setVisibility(INVISIBLE);
            } else {
                chat_item_red_point.setVisibility(VISIBLE);
            }

            final MessageEventHandler.VoiceListenerWrapper voiceListenerWrapper = new MessageEventHandler.VoiceListenerWrapper(chatMessage);
            // Example: an extraInfo of 75 seconds shows 1'15", and 9 shows 9".
            content_tv.setText(formatDuration(chatMessage.getExtraInfo()));

            chat_item_content_rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    voiceListenerWrapper.onClick(v);
                }
            });

            chat_item_content_rl.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    voiceListenerWrapper.onLongClick(v);
                    return true;
                }
            });
        } else if (o instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) o;
            // Same steps as the group branch. Only the cast type differs, so both message kinds
            // expose the same fields used here.
            View.inflate(getContext(), chatMessage.isLeft ? R.layout.item_chat_left_voice_new : R.layout.item_chat_right_voice_new, content_rl);
            TextView content_tv = (TextView) findViewById(R.id.chat_item_content_text);
            ImageView chat_item_red_point = (ImageView) findViewById(R.id.chat_item_red_point);
            RelativeLayout chat_item_content_rl = (RelativeLayout) findViewById(R.id.chat_item_content_rl);
            ImageView playstate_iv = (ImageView) findViewById(R.id.chat_playstate_iv);
            TextView place_hold_text = (TextView) findViewById(R.id.place_hold_text);
            TextView chat_time_text = (TextView) findViewById(R.id.chat_time_text);
            chatMessage.play_image = playstate_iv;
            String[] split = dataTime.split(" ");
            String time = split[1].substring(0, 5);
            chat_time_text.setText(time);

            // The padding string is set on every bind, so a recycled row never keeps the width of
            // an earlier clip.
            String placeHoldStr = getPlaceHolderStr(chatMessage.getExtraInfo());
            place_hold_text.setText(placeHoldStr);
            if (chatMessage.getIsProcessed()) {
                chat_item_red_point.setVisibility(INVISIBLE);
            } else {
                chat_item_red_point.setVisibility(VISIBLE);
            }

            // The wrapper is shared by the click and long-click listeners below, so both act on
            // the same message.
            final MessageEventHandler.VoiceListenerWrapper voiceListenerWrapper = new MessageEventHandler.VoiceListenerWrapper(chatMessage);
            content_tv.setText(formatDuration(chatMessage.getExtraInfo()));

            chat_item_content_rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    voiceListenerWrapper.onClick(v);
                }
            });

            chat_item_content_rl.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    voiceListenerWrapper.onLongClick(v);
                    return true;
                }
            });
        }
    }

    /**
     * Splits seconds into minutes and remainder. Example: 125 gives m=2 and s=5, so the result is
     * 2'5" because seconds are not zero-padded. Under a minute only the seconds and a double quote
     * are returned.
     */
    private String formatDuration(int duration) {
        int m = duration / 60;
        int s = duration % 60;

        if (m > 0) {
            // A negative duration keeps m at 0 under Java's truncating division, so it falls
            // through to the seconds-only form with a negative number.
            return "" + m + "'" + s + "\"";
        }
        return "" + s + "\"";
    }

    /**
     * Maps a duration in seconds to a run of spaces that widens the voice bubble. 0 to 9 get the
     * longer run. 10 to 14 and every other value, including negatives, get the shorter one, since
     * the default case uses the same string as 10 to 14.
     */
    private String getPlaceHolderStr(int duration) {
        String str;
        switch (duration) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                str = "              ";
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                str = "            ";
                break;
            default:
                str = "            ";
        }
        return str;
    }
    
}
