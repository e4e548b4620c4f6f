/*
 * Turns a list of content items into a RecyclerView of mixed card layouts, choosing a layout and
 * ViewHolder class from each item's showType string. getItemViewType maps the showType code to an
 * int style, createViewHolder inflates the matching layout, and bindViewHolder fills in the
 * holder: image, title, description, play count, fee label, prices, and margins that depend on the
 * row's position. Every card's click goes through jumpDetailActivity, which bumps the item's click
 * count, remembers it in tempInfo so updataBuyState can later mark it bought, opens its target and
 * reports the click through the HomeModelImp. Separately, an RxJava timer advances a ViewPager
 * every four seconds between startBanner and stopBanner.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ChatRoomInfoListResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.ui.home.HomeModelImp;
import com.obdevex.kids.ui.home.OnItemClickListener;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.OpenBannerUrlUtil;
import com.obdevex.kids.view.FixHeightRecyclerView;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Extends SimpleAdapter and overrides its view-type, create and bind hooks. The list held in the
 * list field is the same object passed to super.setData, so type lookup and binding read the same
 * items.
 */
public class AutoActivityAdapter extends SimpleAdapter<ModelDataAdResult.Contentinfolist, RecyclerView.ViewHolder> {

    /**
     * Int view-type codes returned by getItemViewType and matched again in createViewHolder. The
     * footer (9999) and app ad (1004) codes sit well apart from the small style numbers. The
     * fields are static but not final, so assigning one would change the mapping for every
     * instance.
     */
    private static int STYLE_0000 = 9999;
    private static int STYLE_0001 = 1;
    private static int STYLE_0002 = 2;
    private static int STYLE_0003 = 3;
    private static int STYLE_0004 = 4;
    private static int STYLE_0005 = 5;
    private static int STYLE_0006 = 6;
    private static int STYLE_0007 = 7;
    private static int STYLE_0008 = 8;
    private static int STYLE_0009 = 9;
    private static int STYLE_0010 = 10;
    private static int STYLE_0011 = 11;
    /**
     * App advertisement row.
     */
    private static int STYLE_1004 = 1004;//软件广告

    /**
     * showType strings read from each item and compared with equals in getItemViewType. Each pairs
     * with the int code that has the same digits, so "YS-0007" yields STYLE_0007 (7) and "YS-1004"
     * yields STYLE_1004.
     */
    public static String TYPE0000 = "YS-0000";//加载更多
    public static String TYPE0001 = "YS-0001";
    public static String TYPE0002 = "YS-0002";
    public static String TYPE0003 = "YS-0003";
    public static String TYPE0004 = "YS-0004";
    public static String TYPE0005 = "YS-0005";
    public static String TYPE0006 = "YS-0006";
    public static String TYPE0007 = "YS-0007";
    public static String TYPE0008 = "YS-0008";
    public static String TYPE0009 = "YS-0009";
    public static String TYPE0010 = "YS-0010";
    public static String TYPE0011 = "YS-0011";
    public static String TYPE1004 = "YS-1004";//软件广告

    /**
     * Set only by the first constructor and defaults to an empty string.
     */
    private String style = "";
    /**
     * Starts as an empty list so getItemViewType has something to read before setData runs. After
     * setData it is the caller's own list object, not a copy, so later changes the caller makes
     * show up here.
     */
    List<ModelDataAdResult.Contentinfolist> list = new ArrayList<>();
    private HomeModelImp mode;
    private Context context;
    /**
     * Subscription for the banner interval. It is null until startBanner first runs and is
     * replaced on each restart.
     */
    private Disposable timer;
    private String moduleId;
    /**
     * Six background drawable ids, indexed 0 to 5.
     */
    int[] drawables = new int[]{R.drawable.bg_hot_room0, R.drawable.bg_hot_room1, R.drawable.bg_hot_room2, R.drawable.bg_hot_room3, R.drawable.bg_hot_room4, R.drawable.bg_hot_room5};
    private List<ChatRoomInfoListResult.ChatRoomInfo> mList;
    private boolean showHeader = true;

    /**
     * Stores the style string. showHeader keeps its default of true.
     */
    public AutoActivityAdapter(LayoutInflater inflater, Context context, HomeModelImp mode, String style) {
        super(inflater);
        this.context = context;
        this.mode = mode;
        this.style = style;
    }

    /**
     * Stores the showHeader flag. style stays the empty string.
     */
    public AutoActivityAdapter(LayoutInflater inflater, Context context, HomeModelImp mode, boolean showHeader) {
        super(inflater);
        this.context = context;
        this.mode = mode;
        this.showHeader = showHeader;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Passes the list to the superclass first, then keeps the same reference so getItemViewType
     * and getData use exactly the list being bound.
     */
    @Override
    public void setData(List<ModelDataAdResult.Contentinfolist> list) {
        super.setData(list);
        this.list = list;
    }

    /**
     * Returns the list given to setData, or the initial empty list if setData has not run.
     */
    public List<ModelDataAdResult.Contentinfolist> getData() {
        return list;
    }

    /**
     * Returns style0011Position, which starts at -1.
     */
    public int getSyle001Position() {
        return style0011Position;
    }

    /**
     * Reads showType from the item at this position and tests it against each TYPE string in
     * order, returning the first match. For example, "YS-0005" returns 5. A code not listed falls
     * through to the superclass's view type. showType must be non-null, because equals is called
     * on it.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).showType.equals(TYPE0000)) {
            return STYLE_0000;
        } else if (list.get(position).showType.equals(TYPE0001)) {
            return STYLE_0001;
        } else if (list.get(position).showType.equals(TYPE0002)) {
            return STYLE_0002;
        } else if (list.get(position).showType.equals(TYPE0003)) {
            return STYLE_0003;
        } else if (list.get(position).showType.equals(TYPE0004)) {
            return STYLE_0004;
        } else if (list.get(position).showType.equals(TYPE0005)) {
            return STYLE_0005;
        } else if (list.get(position).showType.equals(TYPE0006)) {
            return STYLE_0006;
        } else if (list.get(position).showType.equals(TYPE0007)) {
            return STYLE_0007;
        } else if (list.get(position).showType.equals(TYPE0008)) {
            return STYLE_0008;
        } else if (list.get(position).showType.equals(TYPE0009)) {
            return STYLE_0009;
        } else if (list.get(position).showType.equals(TYPE0010)) {
            return STYLE_0010;
        } else if (list.get(position).showType.equals(TYPE0011)) {
            return STYLE_0011;
        } else if (list.get(position).showType.equals(TYPE1004)) {
            return STYLE_1004;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Inflates a layout and wraps it in the holder class for the given view type. Each holder's
     * constructor looks up its child views once, so bindViewHolder only reads the cached fields.
     */
    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The load-more footer uses no_more_layout, and its holder keeps no views, so
        // bindViewHolder sets nothing on it.
        if (viewType == STYLE_0000) {
            final View view = inflater.inflate(R.layout.no_more_layout, parent, false);
            return new NoLoadMoreHolder(view);
        } else if (viewType == STYLE_0001) {
            final View view = inflater.inflate(R.layout.item_style1, parent, false);
            return new ViewHolderStyle001(view);
        } else if (viewType == STYLE_0002) {
            final View view = inflater.inflate(R.layout.item_style2, parent, false);
            return new ViewHolderStyle002(view);
        } else if (viewType == STYLE_0003) {
            final View view = inflater.inflate(R.layout.item_style3, parent, false);
            return new ViewHolderStyle003(view);
        } else if (viewType == STYLE_0004) {
            final View view = inflater.inflate(R.layout.item_style4, parent, false);
            return new ViewHolderStyle004(view);
        } else if (viewType == STYLE_0005) {
            final View view = inflater.inflate(R.layout.item_style5, parent, false);
            return new ViewHolderStyle005(view);
        } else if (viewType == STYLE_0006) {
            final View view = inflater.inflate(R.layout.item_style6, parent, false);
            return new ViewHolderStyle006(view);
        } else if (viewType == STYLE_0007) {
            final View view = inflater.inflate(R.layout.item_style7, parent, false);
            return new ViewHolderStyle007(view);
        } else if (viewType == STYLE_0008) {
            final View view = inflater.inflate(R.layout.item_style8, parent, false);
            return new ViewHolderStyle008(view);
        } else if (viewType == STYLE_0009) {
            final View view = inflater.inflate(R.layout.item_style9, parent, false);
            return new ViewHolderStyle009(view);
        } else if (viewType == STYLE_0011) {
            final View view = inflater.inflate(R.layout.item_style11, parent, false);
            return new ViewHolderStyle0011(view);
        } else if (viewType == STYLE_1004) {//应用广告
            final View view = inflater.inflate(R.layout.item_style1004_more, parent, false);
            return new ViewHolderStyle1004(view);
        } else {
            // Any other code lands here and gets item_style9_layout wrapped in ViewHolderStyle009.
            // That includes STYLE_0010 and whatever the superclass returns for unknown showType
            // values. Such rows are therefore bound by the Style009 branch of bindViewHolder.
            final View view = inflater.inflate(R.layout.item_style9_layout, parent, false);
            return new ViewHolderStyle009(view);
        }
    }


    /**
     * Header-style card with a title, a "more" area, play-state icon and text, and a nested
     * fixed-height RecyclerView. bindViewHolder writes to none of these views, so they show what
     * the item_style1 layout defines.
     */
    static class ViewHolderStyle001 extends RecyclerView.ViewHolder {
        TextView item_title;
        RelativeLayout item_more;
        ImageView play_state_icon;
        TextView play_state_text;
        FixHeightRecyclerView recyclerView;

        public ViewHolderStyle001(@NonNull View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);
            item_more = itemView.findViewById(R.id.item_more);
            play_state_icon = itemView.findViewById(R.id.play_state_icon);
            play_state_text = itemView.findViewById(R.id.play_state_text);
            recyclerView = itemView.findViewById(R.id.recycler_view);

        }
    }

    /**
     * Image card with a content-type icon, play count, fee label and two lines of text. It is
     * bound by the first branch of bindViewHolder.
     */
    static class ViewHolderStyle002 extends RecyclerView.ViewHolder {
        private SimpleDraweeView itemImage;
        private ImageView itemIcon;//视频或者文本或者音频标识
        private TextView itemNum;
        private TextView feeTypeIcon;//收费标识
        private TextView title1;
        private TextView title2;

        public ViewHolderStyle002(@NonNull View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            itemIcon = itemView.findViewById(R.id.item_icon);
            itemNum = itemView.findViewById(R.id.item_num);
            feeTypeIcon = itemView.findViewById(R.id.item_fee_type);
            title1 = itemView.findViewById(R.id.title1);
            title2 = itemView.findViewById(R.id.title2);
        }
    }

    /**
     * List card with an image, fee label, title, description, content-type icon and play count.
     * shadow_view is shown or hidden together with the fee label, and itemContainer receives the
     * position-based margins.
     */
    static class ViewHolderStyle003 extends RecyclerView.ViewHolder {
        private SimpleDraweeView itemStyleImage;
        private TextView feeTypeIcon;
        private TextView itemStyleTitle;
        private TextView itemStyle2Desc;
        private ImageView contentTypeIcon;
        private TextView playNum;
        private RelativeLayout itemContainer;
        private View shadow_view;

        public ViewHolderStyle003(@NonNull View itemView) {
            super(itemView);
            itemStyleImage = itemView.findViewById(R.id.item_style_image);
            feeTypeIcon = itemView.findViewById(R.id.fee_type_icon);
            itemStyleTitle = itemView.findViewById(R.id.item_style_title);
            itemStyle2Desc = itemView.findViewById(R.id.item_style2_desc);
            contentTypeIcon = itemView.findViewById(R.id.content_type_icon);
            playNum = itemView.findViewById(R.id.play_num);
            itemContainer = itemView.findViewById(R.id.item_container);
            shadow_view = itemView.findViewById(R.id.shadow_view);
        }
    }

    /**
     * Image tile with a title and content-type icon. bindViewHolder gives its container a fixed
     * 160dp height and margins that depend on the row's position.
     */
    static class ViewHolderStyle004 extends RecyclerView.ViewHolder {
        private SimpleDraweeView itemStyle2Image;
        private ImageView contentTypeIcon;
        private TextView itemStyle2Title;
        private TextView itemStyle2PlayBtn;
        private RelativeLayout itemContainer;

        public ViewHolderStyle004(@NonNull View itemView) {
            super(itemView);
            itemStyle2Image = itemView.findViewById(R.id.item_style2_image);
            contentTypeIcon = itemView.findViewById(R.id.content_type_icon);
            itemStyle2Title = itemView.findViewById(R.id.item_style2_title);
            itemStyle2PlayBtn = itemView.findViewById(R.id.item_style2_play_btn);
            itemContainer = itemView.findViewById(R.id.item_container);
        }
    }

    /**
     * Compact card with an image, title, content-type icon and play count. Its bottom margin is
     * smaller than the other styles'.
     */
    static class ViewHolderStyle005 extends RecyclerView.ViewHolder {
        private SimpleDraweeView itemStyleImage;
        private TextView itemStyleTitle;
        private ImageView contentTypeIcon;
        private TextView playNum;
        private RelativeLayout itemContainer;

        public ViewHolderStyle005(@NonNull View itemView) {
            super(itemView);
            itemStyleImage = itemView.findViewById(R.id.item_style_image);
            itemStyleTitle = itemView.findViewById(R.id.item_style_title);
            contentTypeIcon = itemView.findViewById(R.id.content_type_icon);
            playNum = itemView.findViewById(R.id.play_num);
            itemContainer = itemView.findViewById(R.id.item_container);
        }
    }

    /**
     * Card with an image, title, content-type icon, play count and fee label. It shares the
     * fee-label rules of Style002.
     */
    static class ViewHolderStyle006 extends RecyclerView.ViewHolder {
        private SimpleDraweeView itemStyleImage;
        private TextView itemStyleTitle;
        private ImageView contentTypeIcon;
        private TextView playNum;
        private TextView feeTypeIcon;
        private RelativeLayout itemContainer;

        public ViewHolderStyle006(@NonNull View itemView) {
            super(itemView);
            itemStyleImage = itemView.findViewById(R.id.item_style_image);
            itemStyleTitle = itemView.findViewById(R.id.item_style_title);
            contentTypeIcon = itemView.findViewById(R.id.content_type_icon);
            playNum = itemView.findViewById(R.id.play_num);
            feeTypeIcon = itemView.findViewById(R.id.fee_type_icon);
            itemContainer = itemView.findViewById(R.id.item_container);
        }
    }


    /**
     * Priced card. contentPriceRl holds the original price, shown only during a sale.
     * contentPriceReal holds the price actually charged. lien_view is sized to the original price
     * text after layout.
     */
    static class ViewHolderStyle007 extends RecyclerView.ViewHolder {
        private SimpleDraweeView itemStyleImage;
        private TextView itemStyleTitle;
        private TextView itemStyle2Desc;
        private ImageView contentTypeIcon;
        private TextView playNum;
        private RelativeLayout contentPriceRl;//活动详情
        private TextView contentPrice;//价格
        private TextView contentPriceReal;//实付价格
        private RelativeLayout itemContainer;
        private View lien_view;

        public ViewHolderStyle007(@NonNull View itemView) {
            super(itemView);
            itemStyleImage = itemView.findViewById(R.id.item_style_image);
            itemStyleTitle = itemView.findViewById(R.id.item_style_title);
            itemStyle2Desc = itemView.findViewById(R.id.item_style2_desc);
            contentTypeIcon = itemView.findViewById(R.id.content_type_icon);
            playNum = itemView.findViewById(R.id.play_num);
            contentPriceRl = itemView.findViewById(R.id.content_price_rl);
            contentPrice = itemView.findViewById(R.id.content_price);
            contentPriceReal = itemView.findViewById(R.id.content_price_real);
            itemContainer = itemView.findViewById(R.id.item_container);
            lien_view = itemView.findViewById(R.id.lien_view);
        }
    }


    /**
     * Priced tile with a description and play count. Its play count lives in the view with id
     * content_num, not play_num. It uses the same price and lien_view handling as Style007.
     */
    static class ViewHolderStyle008 extends RecyclerView.ViewHolder {
        private SimpleDraweeView itemStyle2Image;
        private ImageView contentTypeIcon;
        private TextView playNum;
        private TextView itemStyle2Title;
        private RelativeLayout priceRl;
        private RelativeLayout contentPriceRl;
        private TextView contentPrice;
        private TextView contentPriceReal;
        private TextView itemStyle2Desc;
        private RelativeLayout itemContainer;
        private View lien_view;

        public ViewHolderStyle008(@NonNull View itemView) {
            super(itemView);
            itemStyle2Image = itemView.findViewById(R.id.item_style2_image);
            contentTypeIcon = itemView.findViewById(R.id.content_type_icon);
            playNum = itemView.findViewById(R.id.content_num);
            itemStyle2Title = itemView.findViewById(R.id.item_style2_title);
            priceRl = itemView.findViewById(R.id.price_rl);
            contentPriceRl = itemView.findViewById(R.id.content_price_rl);
            contentPrice = itemView.findViewById(R.id.content_price);
            contentPriceReal = itemView.findViewById(R.id.content_price_real);
            itemStyle2Desc = itemView.findViewById(R.id.item_style2_desc);
            itemContainer = itemView.findViewById(R.id.item_container);
            lien_view = itemView.findViewById(R.id.lien_view);
        }
    }


    /**
     * Minimal priced card with an image, title and prices. It is also the holder used for
     * STYLE_0010 and for unrecognised view types.
     */
    static class ViewHolderStyle009 extends RecyclerView.ViewHolder {
        private SimpleDraweeView itemStyleImage;
        private TextView itemStyleTitle;
        private RelativeLayout contentPriceRl;
        private TextView contentPrice;
        private TextView contentPriceReal;//商品现价
        private View lien_view;

        public ViewHolderStyle009(@NonNull View itemView) {
            super(itemView);
            itemStyleImage = itemView.findViewById(R.id.item_style_image);
            itemStyleTitle = itemView.findViewById(R.id.item_style_title);
            contentPriceRl = itemView.findViewById(R.id.content_price_rl);
            contentPrice = itemView.findViewById(R.id.content_price);
            contentPriceReal = itemView.findViewById(R.id.content_price_real);
            lien_view = itemView.findViewById(R.id.lien_view);
        }
    }

    /**
     * Card with an image, two text lines and a play button. bindViewHolder sets the image, both
     * texts and the row click.
     */
    static class ViewHolderStyle0011 extends RecyclerView.ViewHolder {
        private SimpleDraweeView itemStyle0Image;
        private TextView title1;
        private TextView title2;
        private TextView playBtn;

        public ViewHolderStyle0011(@NonNull View itemView) {
            super(itemView);
            itemStyle0Image = itemView.findViewById(R.id.item_style0_image);
            title1 = itemView.findViewById(R.id.title1);
            title2 = itemView.findViewById(R.id.title2);
            playBtn = itemView.findViewById(R.id.play_btn);
        }
    }

    /**
     * Footer holder with no fields.
     */
    class NoLoadMoreHolder extends RecyclerView.ViewHolder {
        public NoLoadMoreHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Acts only when contentID matches the item last opened through jumpDetailActivity. In that
     * case it sets ifbuy to 1 and rebinds every row. For example, after the user taps item 42, a
     * call with 42 makes that card's paid label (label 2) show the hasbuy text on the next bind. A
     * call with any other id changes nothing.
     */
    public void updataBuyState(int contentID) {
        if (tempInfo != null && tempInfo.contentid == contentID) {
            tempInfo.ifbuy = 1;
            notifyDataSetChanged();
        }
    }

    /**
     * The item most recently passed to jumpDetailActivity. It is null until the first card click
     * and is overwritten on each click.
     */
    private ModelDataAdResult.Contentinfolist tempInfo;

    /**
     * Handles every card click. It increments the item's click count in memory, so the play-count
     * text rises on the next bind without a reload. It then stores the item for updataBuyState,
     * opens its target through OpenBannerUrlUtil and sends the click to the model.
     */
    private void jumpDetailActivity(final ModelDataAdResult.Contentinfolist info) {
        info.allclicknum++;
        tempInfo = info;
        // Items flagged isHorizontal skip the full refresh, so their new count appears only when
        // the row is next rebound.
        if (!info.isHorizontal) {
            notifyDataSetChanged();
        }

        OpenBannerUrlUtil.openUrl(context, info);
        // Subscribing with no consumers starts the click-count request and discards its result.
        mode.calculateClickNumV6(String.valueOf(info.contentid))
                .subscribe();
    }


    /**
     * Builds a content entry from a category Result, carrying over its URL and advert type. The
     * category's sortid and sortname go into contentid and contentname, and the entry is opened
     * the same way a card click would be.
     */
    private void jumpMoreActivity(ModelDataAdResult.Result data) {
        ModelDataAdResult.Contentinfolist contentinfo = ModelDataAdResult.getContentinfo();
        contentinfo.contenthttpurl = data.contenthttpurl;
        contentinfo.advertype = data.advertype;
        contentinfo.contentid = data.sortid;
        contentinfo.contentname = data.sortname;
        OpenBannerUrlUtil.openUrl(context, contentinfo);
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both positions start at -1.
     */
    private int style0011Position = -1;
    private int tempPosition = -1;

    /**
     * Callback carrying a category Result for an audio action.
     */
    public interface AudioPlayListener {
        void onAudioClick(ModelDataAdResult.Result data);
    }

    AudioPlayListener audioPlayListener;

    /**
     * Binds one row. It first reports the position, then runs a series of independent instanceof
     * checks. Every holder class extends RecyclerView.ViewHolder directly, so exactly one branch,
     * or none, matches. Holders are reused across items, so each branch resets every visibility,
     * size and icon it can change rather than relying on the layout defaults.
     */
    @Override
    protected void bindViewHolder(final ModelDataAdResult.Contentinfolist contentinfolist, RecyclerView.ViewHolder viewHolder, int position) {

        // Runs for every bound row, footer included. setAutoPositionListener must therefore have
        // been called before the first bind.
        autoPositionListener.onPositionChange(position);

        if (viewHolder instanceof ViewHolderStyle002) {
            ViewHolderStyle002 holder = (ViewHolderStyle002) viewHolder;
            // Loads the image through the Fresco view from the item's URL string.
            holder.itemImage.setImageURI(Uri.parse(contentinfolist.contentimageurl));
            holder.title1.setText(contentinfolist.contentname);
            holder.title2.setText(contentinfolist.contentdec);

            // contenttype "0", "1" or "2" picks the text, audio or video icon. Any other value
            // clears the icon so a recycled row does not keep the previous item's icon.
            // contenttype must be non-null, since a switch on a null String throws.
            switch (contentinfolist.contenttype) {
                case "0":
                    holder.itemIcon.setImageResource(R.drawable.text_icon);
                    break;
                case "1":
                    holder.itemIcon.setImageResource(R.drawable.audio_white);
                    break;
                case "2":
                    holder.itemIcon.setImageResource(R.drawable.video);
                    break;
                default:
                    holder.itemIcon.setImageDrawable(null);
                    break;
            }
            // Fills the play_num_text format string with the item's click count, which
            // jumpDetailActivity raises locally on each tap.
            holder.itemNum.setText(String.format(context.getString(R.string.play_num_text), String.valueOf(contentinfolist.allclicknum)));

            // Restores visibility and the 11sp size first, because a recycled holder may still be
            // hidden, or still at 9sp from an ad label.
            holder.feeTypeIcon.setVisibility(View.VISIBLE);
            holder.feeTypeIcon.setTextSize(11);
            // label 0 or any unknown value hides the badge. 1 means free, 3 means VIP, and 4 means
            // ad, drawn at 9sp with the ad colour and the third background. 2 means paid, and its
            // text depends on ifbuy: with ifbuy equal to 1 it reads hasbuy, otherwise payment.
            switch (contentinfolist.label) {
                case 0:
                    holder.feeTypeIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    //免费
                    holder.feeTypeIcon.setText(context.getString(R.string.free));
                    holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                    holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg1));
                    break;
                case 2:
                    //付费
                    if (contentinfolist.ifbuy == 1) {
                        holder.feeTypeIcon.setText(context.getString(R.string.hasbuy));
                    } else {
                        holder.feeTypeIcon.setText(context.getString(R.string.payment));
                    }
                    holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                    holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg1));

                    break;
                case 3:
                    //vip
                    holder.feeTypeIcon.setText(context.getString(R.string.vip));
                    holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                    holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg2));

                    break;
                case 4:
                    //广告
                    holder.feeTypeIcon.setText(context.getString(R.string.ad));
                    holder.feeTypeIcon.setTextSize(9);
                    holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.ad_color));
                    holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg3));
                    break;
                default:
                    holder.feeTypeIcon.setVisibility(View.GONE);
                    break;
            }

            // A new listener is set on every bind and captures this row's item, so a recycled view
            // always opens the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    jumpDetailActivity(contentinfolist);
                }
            });

        }

        // Style003 rows show shadow_view together with the fee badge and hide both when label is 0
        // or unknown.
        if (viewHolder instanceof ViewHolderStyle003) {
            ViewHolderStyle003 holder = (ViewHolderStyle003) viewHolder;

            holder.itemStyleImage.setImageURI(Uri.parse(contentinfolist.contentimageurl));
            holder.itemStyleTitle.setText(contentinfolist.contentname);
            holder.itemStyle2Desc.setText(contentinfolist.contentdec);
            // Reset to visible before the label switch, which may hide it again.
            holder.shadow_view.setVisibility(View.VISIBLE);

            switch (contentinfolist.contenttype) {
                case "0":
                    holder.contentTypeIcon.setImageResource(R.drawable.text_icon_gray);
                    break;
                case "1":
                    holder.contentTypeIcon.setImageResource(R.drawable.audio_gray);
                    break;
                case "2":
                    holder.contentTypeIcon.setImageResource(R.drawable.video_gray);
                    break;
                default:
                    holder.contentTypeIcon.setImageDrawable(null);
                    break;
            }

            holder.feeTypeIcon.setVisibility(View.VISIBLE);
            holder.feeTypeIcon.setTextSize(11);
            switch (contentinfolist.label) {
                case 0:
                    holder.feeTypeIcon.setVisibility(View.GONE);
                    holder.shadow_view.setVisibility(View.GONE);
                    break;
                case 1:
                    //免费
                    holder.feeTypeIcon.setText(context.getString(R.string.free));
                    holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                    holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg1));
                    break;
                case 2:
                    //付费
                    if (contentinfolist.ifbuy == 1) {
                        holder.feeTypeIcon.setText(context.getString(R.string.hasbuy));
                    } else {
                        holder.feeTypeIcon.setText(context.getString(R.string.payment));
                    }
                    holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                    holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg1));

                    break;
                case 3:
                    //vip
                    holder.feeTypeIcon.setText(context.getString(R.string.vip));
                    holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                    holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg2));

                    break;
                case 4:
                    //广告
                    holder.feeTypeIcon.setText(context.getString(R.string.ad));
                    holder.feeTypeIcon.setTextSize(9);
                    holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.ad_color));
                    holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg3));
                    break;

                default:
                    holder.feeTypeIcon.setVisibility(View.GONE);
                    holder.shadow_view.setVisibility(View.GONE);
                    break;

            }

            holder.playNum.setText(String.format(context.getString(R.string.play_num_text),
                    String.valueOf(contentinfolist.allclicknum)));

            holder.itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    jumpDetailActivity(contentinfolist);
                }
            });

            // Copies the container's current LayoutParams into a RelativeLayout.LayoutParams so
            // the margins can be set. Left and right are 5dp and top is 7.5dp. The bottom is
            // 7.5dp, or 0 for the last row; with 10 items, only position 9 gets 0.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.itemContainer.getLayoutParams());
            //最后一个View不用设置距离
            if (position == getItemCount() - 1) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 0));
            } else {
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f));
            }


            holder.itemContainer.setLayoutParams(layoutParams);

        }

        // Style004 rows use white content-type icons and no fee badge or play count.
        if (viewHolder instanceof ViewHolderStyle004) {
            ViewHolderStyle004 holder = (ViewHolderStyle004) viewHolder;

            holder.itemStyle2Image.setImageURI(Uri.parse(contentinfolist.contentimageurl));
            holder.itemStyle2Title.setText(contentinfolist.contentname);

            switch (contentinfolist.contenttype) {
                case "0":
                    holder.contentTypeIcon.setImageResource(R.drawable.text_icon);
                    break;
                case "1":
                    holder.contentTypeIcon.setImageResource(R.drawable.audio_white);
                    break;
                case "2":
                    holder.contentTypeIcon.setImageResource(R.drawable.video);
                    break;
                default:
                    holder.contentTypeIcon.setImageDrawable(null);
                    break;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    jumpDetailActivity(contentinfolist);

                }
            });

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.itemContainer.getLayoutParams());
            //最后一个View不用设置距离
            if (position == getItemCount() - 1 || position == getItemCount() - 2 || position == getItemCount() - 3) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 0));
            } else {
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f));
            }
            // Fixes the container at 160dp tall, converted to pixels, whatever height the layout
            // declares.
            layoutParams.height = DensityUtil.dip2px(context, 160);

            holder.itemContainer.setLayoutParams(layoutParams);

        }

        // Style005 binds the image, title, play count, click and gray content-type icon.
        if (viewHolder instanceof ViewHolderStyle005) {
            ViewHolderStyle005 holder = (ViewHolderStyle005) viewHolder;

            holder.itemStyleImage.setImageURI(Uri.parse(contentinfolist.contentimageurl));
            holder.itemStyleTitle.setText(contentinfolist.contentname);

            holder.playNum.setText(String.format(context.getString(R.string.play_num_text), String.valueOf(contentinfolist.allclicknum)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    jumpDetailActivity(contentinfolist);

                }
            });
            switch (contentinfolist.contenttype) {
                case "0":
                    holder.contentTypeIcon.setImageResource(R.drawable.text_icon_gray);
                    break;
                case "1":
                    holder.contentTypeIcon.setImageResource(R.drawable.audio_gray);
                    break;
                case "2":
                    holder.contentTypeIcon.setImageResource(R.drawable.video_gray);
                    break;
                default:
                    holder.contentTypeIcon.setImageDrawable(null);
                    break;
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.itemContainer.getLayoutParams());
            //最后一个View不用设置距离
            if (position == getItemCount() - 1) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 0));
            } else {
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 2.5f));
            }
            holder.itemContainer.setLayoutParams(layoutParams);

        }

        // Style006 combines the white content-type icons with the same fee-badge rules as
        // Style002.
        if (viewHolder instanceof ViewHolderStyle006) {
            ViewHolderStyle006 holder = (ViewHolderStyle006) viewHolder;

            holder.itemStyleImage.setImageURI(Uri.parse(contentinfolist.contentimageurl));
            holder.itemStyleTitle.setText(contentinfolist.contentname);
            holder.playNum.setText(String.format(context.getString(R.string.play_num_text), String.valueOf(contentinfolist.allclicknum)));

            switch (contentinfolist.contenttype) {
                case "0":
                    holder.contentTypeIcon.setImageResource(R.drawable.text_icon);
                    break;
                case "1":
                    holder.contentTypeIcon.setImageResource(R.drawable.audio_white);
                    break;
                case "2":
                    holder.contentTypeIcon.setImageResource(R.drawable.video);
                    break;
                default:
                    holder.contentTypeIcon.setImageDrawable(null);
                    break;
            }

            // Reset before the switch, for the same recycling reason as in Style002.
            holder.feeTypeIcon.setVisibility(View.VISIBLE);
            holder.feeTypeIcon.setTextSize(11);
            switch (contentinfolist.label) {
                case 0:
                    holder.feeTypeIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    //免费
                    holder.feeTypeIcon.setText(context.getString(R.string.free));
                    holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                    holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg1));
                    break;
                case 2:
                    //付费
                    if (contentinfolist.ifbuy == 1) {
                        holder.feeTypeIcon.setText(context.getString(R.string.hasbuy));
                    } else {
                        holder.feeTypeIcon.setText(context.getString(R.string.payment));
                    }
                    holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                    holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg1));

                    break;
                case 3:
                    //vip
                    holder.feeTypeIcon.setText(context.getString(R.string.vip));
                    holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                    holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg2));

                    break;
                case 4:
                    //广告
                    holder.feeTypeIcon.setText(context.getString(R.string.ad));
                    holder.feeTypeIcon.setTextSize(9);
                    holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.ad_color));
                    holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg3));
                    break;
                default:
                    holder.feeTypeIcon.setVisibility(View.GONE);
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    jumpDetailActivity(contentinfolist);
                }
            });

            // Same margin rule as Style003: only the final row loses its bottom margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.itemContainer.getLayoutParams());
            //最后一个View不用设置距离
            if (position == getItemCount() - 1) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 0));
            } else {
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f));
            }
            holder.itemContainer.setLayoutParams(layoutParams);
        }

        // Style007 shows description, play count and gray icons, followed by the price block.
        if (viewHolder instanceof ViewHolderStyle007) {
            final ViewHolderStyle007 holder = (ViewHolderStyle007) viewHolder;

            holder.itemStyleImage.setImageURI(Uri.parse(contentinfolist.contentimageurl));
            holder.itemStyleTitle.setText(contentinfolist.contentname);
            holder.itemStyle2Desc.setText(contentinfolist.contentdec);
            holder.playNum.setText(String.format(context.getString(R.string.play_num_text),
                    String.valueOf(contentinfolist.allclicknum)));

            switch (contentinfolist.contenttype) {
                case "0":
                    holder.contentTypeIcon.setImageResource(R.drawable.text_icon_gray);
                    break;
                case "1":
                    holder.contentTypeIcon.setImageResource(R.drawable.audio_gray);
                    break;
                case "2":
                    holder.contentTypeIcon.setImageResource(R.drawable.video_gray);
                    break;
                default:
                    holder.contentTypeIcon.setImageDrawable(null);
                    break;
            }

            // Hidden by default, and shown again only when a sale price exists.
            holder.contentPriceRl.setVisibility(View.GONE);

            // With a non-empty activityprice, the original contentmoney goes in contentPrice and
            // the sale price in contentPriceReal. For example, contentmoney "19.9" and
            // activityprice "9.9" show ￥19.9 and ￥9.9. Without a sale, contentPriceReal shows
            // contentmoney alone.
            if (!TextUtils.isEmpty(contentinfolist.activityprice)) {
                //活动价格
                holder.contentPriceRl.setVisibility(View.VISIBLE);
                holder.contentPrice.setText("￥" + contentinfolist.contentmoney);
                holder.contentPriceReal.setText("￥" + contentinfolist.activityprice);

            } else {
                //当前价格
                holder.contentPriceReal.setText("￥" + contentinfolist.contentmoney);
            }

            // Only the exact strings "0" and "0.0" count as free and hide the charged price. A
            // value such as "0.00" still shows, as ￥0.00.
            if ("0".equals(contentinfolist.contentmoney) || "0.0".equals(contentinfolist.contentmoney)) {
                //免费
                holder.contentPriceReal.setVisibility(View.GONE);
            } else {
                holder.contentPriceReal.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    jumpDetailActivity(contentinfolist);
                }
            });

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.itemContainer.getLayoutParams());
            //最后一个View不用设置距离
            if (position == getItemCount() - 1) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 0));
            } else {
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f));
            }
            holder.itemContainer.setLayoutParams(layoutParams);

            // Posted to run after layout, because a TextView's width is 0 until it has been
            // measured. Running later lets lien_view take the price text's real width.
            holder.contentPrice.post(new Runnable() {
                @Override
                public void run() {
                    getViewWidthAndHeight(holder.contentPrice, holder.lien_view);
                }
            });

        }

        // Style008 uses the same price logic as Style007 but always shows contentPriceReal, even
        // for a zero price.
        if (viewHolder instanceof ViewHolderStyle008) {
            final ViewHolderStyle008 holder = (ViewHolderStyle008) viewHolder;
            holder.itemStyle2Image.setImageURI(Uri.parse(contentinfolist.contentimageurl));
            holder.itemStyle2Title.setText(contentinfolist.contentname);
            holder.itemStyle2Desc.setText(contentinfolist.contentdec);
            holder.playNum.setText(String.format(context.getString(R.string.play_num_text),
                    String.valueOf(contentinfolist.allclicknum)));

            holder.contentPriceRl.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(contentinfolist.activityprice)) {
                //活动价格
                holder.contentPriceRl.setVisibility(View.VISIBLE);
                holder.contentPrice.setText("￥" + contentinfolist.contentmoney);
                holder.contentPriceReal.setText("￥" + contentinfolist.activityprice);

            } else {
                //当前价格
                holder.contentPriceReal.setText("￥" + contentinfolist.contentmoney);
            }
            switch (contentinfolist.contenttype) {
                case "0":
                    holder.contentTypeIcon.setImageResource(R.drawable.text_icon);
                    break;
                case "1":
                    holder.contentTypeIcon.setImageResource(R.drawable.audio_white);
                    break;
                case "2":
                    holder.contentTypeIcon.setImageResource(R.drawable.video);
                    break;
                default:
                    holder.contentTypeIcon.setImageDrawable(null);
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    jumpDetailActivity(contentinfolist);

                }
            });

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.itemContainer.getLayoutParams());
            //最后一个View不用设置距离
            if (position == getItemCount() - 1 || position == getItemCount() - 2) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 0));
            } else {
                layoutParams.setMargins(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 7.5f));
            }
            holder.itemContainer.setLayoutParams(layoutParams);

            // Deferred until after layout so the measured width of the original price can be
            // copied to lien_view.
            holder.contentPrice.post(new Runnable() {
                @Override
                public void run() {
                    getViewWidthAndHeight(holder.contentPrice, holder.lien_view);
                }
            });
        }

        // Style009 sets no margins or icons, only the image, title, prices and click. It also
        // binds STYLE_0010 and unknown rows, since createViewHolder gives them this holder.
        if (viewHolder instanceof ViewHolderStyle009) {
            final ViewHolderStyle009 holder = (ViewHolderStyle009) viewHolder;

            holder.itemStyleImage.setImageURI(Uri.parse(contentinfolist.contentimageurl));
            holder.itemStyleTitle.setText(contentinfolist.contentname);

            // Hidden first so a recycled holder that showed a sale price does not keep it for an
            // item without one.
            holder.contentPriceRl.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(contentinfolist.activityprice)) {
                //活动价格
                holder.contentPriceRl.setVisibility(View.VISIBLE);
                holder.contentPrice.setText("￥" + contentinfolist.contentmoney);
                holder.contentPriceReal.setText("￥" + contentinfolist.activityprice);

            } else {
                //当前价格
                holder.contentPriceReal.setText("￥" + contentinfolist.contentmoney);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    jumpDetailActivity(contentinfolist);
                }
            });
            // Sizes lien_view to the original-price text once layout has measured it.
            holder.contentPrice.post(new Runnable() {
                @Override
                public void run() {
                    getViewWidthAndHeight(holder.contentPrice, holder.lien_view);
                }
            });

        }


        // Style0011 binds the click, the two text lines and the image.
        if (viewHolder instanceof ViewHolderStyle0011) {
            final ViewHolderStyle0011 holder = (ViewHolderStyle0011) viewHolder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    jumpDetailActivity(contentinfolist);

                }
            });
            holder.title1.setText(contentinfolist.contentname);
            holder.title2.setText(contentinfolist.contentdec);

            holder.itemStyle0Image.setImageURI(Uri.parse(contentinfolist.contentimageurl));

        }

        // App ad rows always show the ad flag and hide the date, resetting both on each bind.
        if (viewHolder instanceof ViewHolderStyle1004) {
            final ViewHolderStyle1004 holder = (ViewHolderStyle1004) viewHolder;
            holder.ad_flag.setVisibility(View.VISIBLE);
            holder.ad_date.setVisibility(View.GONE);
            holder.item_image.setImageURI(Uri.parse(contentinfolist.contentimageurl));
            holder.item_title.setText(contentinfolist.contentname);
            holder.item_title2.setText(contentinfolist.contentdec);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpDetailActivity(contentinfolist);
                }
            });

        }
    }

    /**
     * Holder for app ad rows. It looks up an image, two text lines, a date, an ad flag and a
     * container.
     */
    static class ViewHolderStyle1004 extends RecyclerView.ViewHolder {
        RelativeLayout app_message_container;

        SimpleDraweeView item_image;
        TextView item_title;
        TextView item_title2;
        TextView ad_date;
        TextView ad_flag;

        public ViewHolderStyle1004(@NonNull View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
            item_title = itemView.findViewById(R.id.item_title);
            item_title2 = itemView.findViewById(R.id.item_title2);
            ad_date = itemView.findViewById(R.id.ad_date);
            ad_flag = itemView.findViewById(R.id.ad_flag);
            app_message_container = itemView.findViewById(R.id.app_message_container);
        }
    }

    /**
     * Makes lien_view exactly as wide as the contentPrice text. It changes the existing
     * LayoutParams and sets them back so the view is laid out again. If called before contentPrice
     * is measured, the width copied is 0.
     */
    private void getViewWidthAndHeight(TextView contentPrice, View lien_view) {
        int width = contentPrice.getWidth();

        //获取到控件的 LayoutParams 对象
        ViewGroup.LayoutParams layoutParams = lien_view.getLayoutParams();
        //设置宽度
        layoutParams.width = width;
        //设置给控件
        lien_view.setLayoutParams(layoutParams);
    }

    public void setUserInfo(GetUserInfoResult userInfoResult) {

    }

    /**
     * @param viewPager 轮播商品入口
     */
    public void startBanner(final ViewPager viewPager) {
        // Disposes of any running timer first, so a second call does not leave two intervals
        // advancing the same pager.
        stopBanner();
        // Emits an increasing count every 4 seconds, the first after 4 seconds. observeOn moves
        // each tick to the Android main thread, where ViewPager may be touched.
        timer = Observable.interval(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {
                            // currentItem only increases and keeps its value across stop and
                            // start. After three ticks it is 3, and a later restart continues from
                            // there.
                            currentItem++;
                            viewPager.setCurrentItem(currentItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Does nothing when the banner was never started or the timer is already disposed, so it can
     * be called repeatedly.
     */
    public void stopBanner() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }

    /**
     * Page index advanced by the banner timer. It starts at 0 and is never reset by stopBanner or
     * startBanner.
     */
    private int currentItem = 0;

    public void setAudioPlayListener(AudioPlayListener audioPlayListener) {
        this.audioPlayListener = audioPlayListener;
    }

    /**
     * Receives the position of each row as bindViewHolder binds it.
     */
    public interface AutoPositionListener {
        void onPositionChange(int position);
    }

    AutoPositionListener autoPositionListener;

    /**
     * Must be called before the adapter binds its first row, because bindViewHolder calls this
     * listener unconditionally.
     */
    public void setAutoPositionListener(AutoPositionListener autoPositionListener) {
        this.autoPositionListener = autoPositionListener;
    }
}
