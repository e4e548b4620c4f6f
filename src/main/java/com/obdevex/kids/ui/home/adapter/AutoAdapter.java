package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ChatRoomInfoListResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.ui.home.HomeModelImp;
import com.obdevex.kids.ui.home.OnItemClickListener;
import com.obdevex.kids.ui.home.fragment.AutoFragment;
import com.obdevex.kids.ui.home.fragment.DearFragment2;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.OpenBannerUrlUtil;
import com.obdevex.kids.view.FixHeightRecyclerView;
import com.obdevex.kids.view.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块列表（AutoFragment）：每行是一个模块，showtype 决定用哪个 AdapterStyle* 画模块里的内容。
 * 点击内容经 OpenBannerUrlUtil 打开并记一次浏览；音频模块的“播放全部”交给 AudioPlayListener；
 * 聊天室位（YS-0010，contentsource 5）显示推送来的聊天室；信息流广告位（YS-1004，advertype 14）显示拿到的广告。
 */
public class AutoAdapter extends SimpleAdapter<ModelDataAdResult.Result, RecyclerView.ViewHolder> {

    private static final int STYLE_0000 = 9999;
    private static final int STYLE_MODULE = 1;
    private static final int STYLE_FEED_AD = 1004;

    /**
     * 服务器数据里的 showtype
     */
    public static String TYPE0000 = "YS-0000";//加载更多
    public static String TYPE0001 = "YS-0001";//音频
    public static String TYPE0002 = "YS-0002";
    public static String TYPE0003 = "YS-0003";
    public static String TYPE0004 = "YS-0004";
    public static String TYPE0005 = "YS-0005";
    public static String TYPE0006 = "YS-0006";
    public static String TYPE0007 = "YS-0007";
    public static String TYPE0008 = "YS-0008";
    public static String TYPE0009 = "YS-0009";
    public static String TYPE0010 = "YS-0010";//聊天室
    public static String TYPE0011 = "YS-0011";
    public static String TYPE1004 = "YS-1004";//软件广告
    public static String TYPE2001 = "YS-2001";

    private final Context context;
    private final HomeModelImp mode;
    private String moduleId = "";
    private GetUserInfoResult userInfoResult;
    private ModelDataAdResult.Contentinfolist tempInfo;

    public AutoAdapter(LayoutInflater inflater, Context context, HomeModelImp mode) {
        super(inflater);
        this.context = context;
        this.mode = mode;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public List<ModelDataAdResult.Result> getData() {
        return list;
    }

    public void setUserInfo(GetUserInfoResult userInfoResult) {
        this.userInfoResult = userInfoResult;
        notifyDataSetChanged();
    }

    /**
     * 音频模块所在的行，没有时是 -1
     */
    public int getSyle001Position() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (TYPE0001.equals(list.get(i).showtype)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 最后打开的内容买下了：标成已购买
     */
    public void updataBuyState(int contentID) {
        if (tempInfo != null && tempInfo.contentid == contentID) {
            tempInfo.ifbuy = 1;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        ModelDataAdResult.Result result = list.get(position);
        if (TYPE0000.equals(result.showtype)) {
            return STYLE_0000;
        } else if (TYPE1004.equals(result.showtype) && result.ttFeedAd != null) {
            return STYLE_FEED_AD;
        }
        return STYLE_MODULE;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == STYLE_0000) {
            return new NoLoadMoreHolder(inflater.inflate(R.layout.no_more_layout, parent, false));
        } else if (viewType == STYLE_FEED_AD) {
            return new FeedAdHolder(inflater.inflate(R.layout.item_style1004, parent, false));
        }
        return new ModuleHolder(inflater.inflate(R.layout.item_auto_module, parent, false));
    }

    @Override
    protected void bindViewHolder(final ModelDataAdResult.Result result, RecyclerView.ViewHolder viewHolder, int position) {
        if (autoPositionListener != null) {
            autoPositionListener.onPositionChange(position);
        }
        if (viewHolder instanceof FeedAdHolder) {
            bindFeedAd(result.ttFeedAd, (FeedAdHolder) viewHolder);
        } else if (viewHolder instanceof ModuleHolder) {
            bindModule(result, (ModuleHolder) viewHolder);
        }
    }

    private void bindModule(final ModelDataAdResult.Result result, ModuleHolder holder) {
        holder.item_title.setText(result.sortname);

        holder.item_more.setVisibility(result.ifshowmore == 1 ? View.VISIBLE : View.GONE);
        holder.item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpMoreActivity(result);
            }
        });

        boolean audio = TYPE0001.equals(result.showtype);
        holder.play_state_icon.setVisibility(audio ? View.VISIBLE : View.GONE);
        holder.play_state_text.setVisibility(audio ? View.VISIBLE : View.GONE);
        if (audio) {
            boolean playing = result.isPlaying && moduleId.equals(DearFragment2.currentModuleId)
                    && AutoFragment.PLAY_STATE == AutoFragment.PLAYER_START;
            holder.play_state_icon.setImageResource(playing ? R.drawable.audio_playing : R.drawable.audio_gray);
            holder.play_state_text.setText(playing ? R.string.play_pause : R.string.play_all);
            View.OnClickListener playAll = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioPlayListener != null) {
                        audioPlayListener.onAudioClick(result);
                    }
                }
            };
            holder.play_state_icon.setOnClickListener(playAll);
            holder.play_state_text.setOnClickListener(playAll);
        }

        List<ModelDataAdResult.Contentinfolist> contents = TYPE0010.equals(result.showtype) && result.contentsource == 5
                ? chatRooms(result.chatRoomHomes) : result.contentinfolist;
        if (contents == null) {
            contents = new ArrayList<>();
        }
        for (ModelDataAdResult.Contentinfolist contentinfo : contents) {
            if (userInfoResult != null) {
                contentinfo.userInfoResult = userInfoResult;
            }
        }

        OnItemClickListener itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(ModelDataAdResult.Contentinfolist contentinfolist, int type) {
                jumpDetailActivity(contentinfolist);
            }
        };
        // 音频条目点一下就播这个模块
        OnItemClickListener audioClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(ModelDataAdResult.Contentinfolist contentinfolist, int type) {
                if (audioPlayListener != null) {
                    audioPlayListener.onAudioClick(result);
                }
            }
        };
        int columns = 1;
        RecyclerView.Adapter adapter;
        String type = result.showtype == null ? "" : result.showtype;
        if (type.equals(TYPE0001)) {
            AdapterStyle1 style = new AdapterStyle1(inflater, context, moduleId);
            style.setListener(audioClickListener);
            style.setData(contents);
            adapter = style;
        } else if (type.equals(TYPE0003)) {
            AdapterStyle3 style = new AdapterStyle3(inflater, context);
            style.setListener(itemClickListener);
            style.setData(contents);
            adapter = style;
            columns = 2;
        } else if (type.equals(TYPE0004)) {
            AdapterStyle4 style = new AdapterStyle4(inflater, context);
            style.setListener(itemClickListener);
            style.setData(contents);
            adapter = style;
            columns = 3;
        } else if (type.equals(TYPE0005)) {
            AdapterStyle5 style = new AdapterStyle5(inflater, context);
            style.setListener(itemClickListener);
            style.setData(contents);
            adapter = style;
        } else if (type.equals(TYPE0006)) {
            AdapterStyle6 style = new AdapterStyle6(inflater, context);
            style.setListener(itemClickListener);
            style.setData(contents);
            adapter = style;
            columns = 2;
        } else if (type.equals(TYPE0007)) {
            AdapterStyle7 style = new AdapterStyle7(inflater, context);
            style.setListener(itemClickListener);
            style.setData(contents);
            adapter = style;
        } else if (type.equals(TYPE0008)) {
            AdapterStyle8 style = new AdapterStyle8(inflater, context);
            style.setListener(itemClickListener);
            style.setData(contents);
            adapter = style;
            columns = 2;
        } else if (type.equals(TYPE0009)) {
            AdapterStyle9 style = new AdapterStyle9(inflater);
            style.setListener(itemClickListener);
            style.setData(contents);
            adapter = style;
        } else if (type.equals(TYPE0011)) {
            AdapterStyle11 style = new AdapterStyle11(inflater, context);
            style.setListener(itemClickListener);
            style.setData(contents);
            adapter = style;
        } else if (type.equals(TYPE1004)) {
            AdapterStyle1004 style = new AdapterStyle1004(inflater, context);
            style.setListener(itemClickListener);
            style.setData(contents);
            adapter = style;
        } else if (type.equals(TYPE2001) || type.equals(TYPE0010)) {
            AdapterStyle2001 style = new AdapterStyle2001(inflater);
            style.setListener(itemClickListener);
            style.setData(contents);
            adapter = style;
            columns = 4;
        } else {
            AdapterStyle2 style = new AdapterStyle2(inflater, context);
            style.setListener(itemClickListener);
            style.setData(contents);
            adapter = style;
        }
        holder.recyclerView.setLayoutManager(columns > 1 ? new GridLayoutManager(context, columns) : new LinearLayoutManager(context));
        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * 聊天室位：每个房间当作一条内容，地址是房间号
     */
    private List<ModelDataAdResult.Contentinfolist> chatRooms(ChatRoomInfoListResult.Result chatRoomHomes) {
        List<ModelDataAdResult.Contentinfolist> contents = new ArrayList<>();
        if (chatRoomHomes == null || chatRoomHomes.list == null) {
            return contents;
        }
        for (ChatRoomInfoListResult.ChatRoomInfo room : chatRoomHomes.list) {
            ModelDataAdResult.Contentinfolist contentinfo = ModelDataAdResult.getContentinfo();
            contentinfo.advertype = "2";
            contentinfo.contentid = room.roomid;
            contentinfo.contentname = room.roomname;
            contentinfo.contenthttpurl = String.valueOf(room.roomid);
            contentinfo.contentimageurl = room.createuserimageurl == null ? "" : room.createuserimageurl;
            contents.add(contentinfo);
        }
        return contents;
    }

    private void bindFeedAd(TTNativeAd ad, FeedAdHolder holder) {
        holder.ad_flag.setVisibility(View.VISIBLE);
        holder.ad_date.setVisibility(View.GONE);
        holder.item_title.setText(ad.getTitle());
        holder.item_title2.setText(ad.getDescription());
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            holder.item_image.setImageURI(Uri.parse(ad.getImageList().get(0).getImageUrl()));
        }
        ad.registerViewForInteraction(holder.app_message_container, holder.app_message_container, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.i("信息流广告点击 " + ad.getTitle());
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Logger.i("信息流广告创意点击 " + ad.getTitle());
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Logger.i("信息流广告展示 " + ad.getTitle());
            }
        });
    }

    private void jumpDetailActivity(ModelDataAdResult.Contentinfolist info) {
        // 先在本地加一次点击，再打开并上报浏览
        info.allclicknum++;
        tempInfo = info;
        notifyDataSetChanged();
        OpenBannerUrlUtil.openUrl(context, info);
        mode.calculateClickNumV6(String.valueOf(info.contentid)).subscribe();
    }

    /**
     * “更多”按模块自己的 advertype / 地址打开，sortid 当内容 id，sortname 当名称
     */
    private void jumpMoreActivity(ModelDataAdResult.Result data) {
        ModelDataAdResult.Contentinfolist contentinfo = ModelDataAdResult.getContentinfo();
        contentinfo.contenthttpurl = data.contenthttpurl;
        contentinfo.advertype = data.advertype;
        contentinfo.contentid = data.sortid;
        contentinfo.contentname = data.sortname;
        OpenBannerUrlUtil.openUrl(context, contentinfo);
    }

    public interface AudioPlayListener {
        void onAudioClick(ModelDataAdResult.Result data);
    }

    AudioPlayListener audioPlayListener;

    public void setAudioPlayListener(AudioPlayListener audioPlayListener) {
        this.audioPlayListener = audioPlayListener;
    }

    /**
     * 每绑定一行就报告它的位置（用来加载下一页）
     */
    public interface AutoPositionListener {
        void onPositionChange(int position);
    }

    AutoPositionListener autoPositionListener;

    public void setAutoPositionListener(AutoPositionListener autoPositionListener) {
        this.autoPositionListener = autoPositionListener;
    }

    static class ModuleHolder extends RecyclerView.ViewHolder {
        TextView item_title;
        RelativeLayout item_more;
        ImageView play_state_icon;
        TextView play_state_text;
        FixHeightRecyclerView recyclerView;

        ModuleHolder(@NonNull View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);
            item_more = itemView.findViewById(R.id.item_more);
            play_state_icon = itemView.findViewById(R.id.play_state_icon);
            play_state_text = itemView.findViewById(R.id.play_state_text);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

    static class FeedAdHolder extends RecyclerView.ViewHolder {
        RelativeLayout app_message_container;
        SimpleDraweeView item_image;
        TextView item_title;
        TextView item_title2;
        TextView ad_date;
        TextView ad_flag;

        FeedAdHolder(@NonNull View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
            item_title = itemView.findViewById(R.id.item_title);
            item_title2 = itemView.findViewById(R.id.item_title2);
            ad_date = itemView.findViewById(R.id.ad_date);
            ad_flag = itemView.findViewById(R.id.ad_flag);
            app_message_container = itemView.findViewById(R.id.app_message_container);
        }
    }

    static class NoLoadMoreHolder extends RecyclerView.ViewHolder {
        NoLoadMoreHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
