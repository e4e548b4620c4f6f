/*
 * Draws one chat-room message row. It inflates a left or right bubble layout and fills it from a
 * ChatRoomChatMessage, and any other object shows a small "unsupported type" text instead.
 * bindData reuses the inflated layout and avatar while they are unchanged. It then resets every
 * child view and fills them by message type: voice, text, picture, video, or system notices 10 to
 * 12. Last, it overlays the send status. Taps go to MessageEventHandler wrapper objects, and some
 * notice types post events to the default EventBus whenever they are bound.
 */
package com.obdevex.kids.view.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.logic.MessageEventHandler;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.utils.ImageUris;
import com.obdevex.kids.utils.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChatRoomMessageView extends RelativeLayout {
    /**
     * Layout currently inflated into this view. Zero means bindData must inflate again.
     */
    private int mLayoutId;
    /**
     * Avatar URL last applied to icon_sdv. When it is null, the next bind reloads the avatar.
     */
    private String mIcon;
    private static Uri ICON_SYSTEM_MSG = ImageUris.getResUri(R.drawable.icon_system_msg);
    private Context mContext;

    public ChatRoomMessageView(Context context) {
        this(context, null);
    }

    public ChatRoomMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Anything that is not a ChatRoomChatMessage, null included, takes the fallback branch.
     */
    public void setData(Object o, JoinChatRoomResult.Result chatRoomInfo) {
        if (o instanceof ChatRoomChatMessage) {
            bindData((ChatRoomChatMessage) o, chatRoomInfo);
        } else {
            // The fallback removed the bubble views, so both caches are cleared to force
            // re-inflation and an avatar reload on the next bindData.
            mLayoutId = 0;
            mIcon = null;
            removeAllViews();
            TextView textView = new TextView(getContext());
            textView.setTextSize(12);
            textView.setText("暂不支持的类型");
            addView(textView);
        }
    }

    private void bindData(ChatRoomChatMessage chatMessage, JoinChatRoomResult.Result chatRoomInfo) {
        int layoutId;
        if (chatMessage.isLeft) {
            layoutId = R.layout.item_chat_room_chat_left;
        } else {
            layoutId = R.layout.item_chat_room_chat_right;
        }
        // Inflates only when the side changes. With attachToRoot true, the layout's children
        // become children of this view, so the findViewById calls below find them.
        if (mLayoutId != layoutId) {
            mLayoutId = layoutId;
            // The freshly inflated avatar view is blank, so the cached URL no longer matches what
            // is on screen.
            mIcon = null;
            removeAllViews();
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }

        String icon = chatMessage.getIcon();
        //判断icon,一样则不刷新,防止叠加问题
        if (TextUtils.isEmpty(mIcon) || !mIcon.equals(icon)) {
            mIcon = icon;
            SimpleDraweeView icon_sdv = (SimpleDraweeView) findViewById(R.id.icon_sdv);
            // An empty icon URL shows the bundled default_icon resource instead.
            icon_sdv.setImageURI(TextUtils.isEmpty(mIcon) ? ImageUris.getResUri(R.drawable.default_icon) : Uri.parse(mIcon));
        }
        TextView date_tv = (TextView) findViewById(R.id.date_tv);
        TextView chat_message_name = (TextView) findViewById(R.id.chat_message_name);
        TextView chat_message_content = (TextView) findViewById(R.id.chat_message_content);
        GifImageView chat_message_voice_pic = (GifImageView) findViewById(R.id.chat_message_voice_pic);
        TextView chat_message_voice_time = (TextView) findViewById(R.id.chat_message_voice_time);

        RelativeLayout text_content_ll = (RelativeLayout) findViewById(R.id.text_content_ll);
        SimpleDraweeView image_content = (SimpleDraweeView) findViewById(R.id.image_content);
        ImageView video_icon = (ImageView) findViewById(R.id.video_icon);
        ImageView icon_error = (ImageView) findViewById(R.id.send_message_error);
        ProgressBar icon_loading = (ProgressBar) findViewById(R.id.loading_pb);

        // Every optional view and listener is reset here because the layout may still hold state
        // from the message bound before.
        icon_error.setVisibility(GONE);
        icon_loading.setVisibility(GONE);
        String data = chatMessage.getTime();
        // Takes the text after the first space and cuts it to five characters, so "... 14:23:05"
        // gives "14:23". The time must have a space followed by at least five characters,
        // otherwise split or substring throws.
        String time = data.split(" ")[1].substring(0, 5);
        chat_message_voice_time.setVisibility(GONE);
        chat_message_voice_pic.setVisibility(GONE);
        image_content.setVisibility(GONE);
        video_icon.setVisibility(GONE);
        chat_message_content.setText("");
        chat_message_name.setText("");
        text_content_ll.setOnClickListener(null);
        text_content_ll.setOnLongClickListener(null);


        // The date header shows only when simpleDateTime is non-empty.
        if (!TextUtils.isEmpty(chatMessage.simpleDateTime)) {
            date_tv.setVisibility(VISIBLE);
            date_tv.setText(chatMessage.simpleDateTime);
        } else {
            date_tv.setVisibility(GONE);
        }

        // A non-zero isowner selects the admin bubble background.
        if (chatMessage.getIsowner() != 0) {
            text_content_ll.setBackground(mContext.getResources().getDrawable(R.drawable.bg_chat_room_chat_message_admin));
        } else {
            text_content_ll.setBackground(mContext.getResources().getDrawable(R.drawable.bg_chat_room_chat_message));
        }

        // type 1 : 语音 2:图片 3:文字 4:视频
        switch (chatMessage.getType()) {
            // For voice, the label is followed by getExtraInfo formatted by formatDuration, which
            // treats it as seconds.
            case 1:
                video_icon.setVisibility(GONE);
                chat_message_voice_time.setVisibility(VISIBLE);
                chat_message_voice_pic.setVisibility(VISIBLE);
                chat_message_content.setText(mContext.getResources().getString(R.string.chat_room_voice) + " " + formatDuration(chatMessage.getExtraInfo()));
                chat_message_voice_time.setText(time);
                chat_message_name.setText((TextUtils.isEmpty(chatMessage.getName())) ? mContext.getString(R.string.no_name) : chatMessage.getName());
                try {
                    // A new GifDrawable is made on each bind and kept on the message so other code
                    // can reach it. It is stopped at once so the icon stays still until played.
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.chat_room_chat_message_voice_play);
                    chat_message_voice_pic.setImageDrawable(gifDrawable);
                    chatMessage.gifDrawable = gifDrawable;
                    if (gifDrawable.isRunning()) {
                        gifDrawable.stop();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The wrapper captures this message, and the bubble's listeners are replaced on
                // every bind so they never point at an earlier message.
                final MessageEventHandler.VoiceListenerWrapper voiceListenerWrapper = new MessageEventHandler.VoiceListenerWrapper(chatMessage);
                text_content_ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        voiceListenerWrapper.onClick(view);
                    }
                });
                text_content_ll.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        voiceListenerWrapper.onLongClick(view);
                        // Returning true consumes the long press, so a click is not also
                        // delivered.
                        return true;
                    }
                });
                break;
            case 3:
                video_icon.setVisibility(GONE);
                // The sender name is merged into the text, which is why chat_message_name is
                // cleared below.
                String name_content = (TextUtils.isEmpty(chatMessage.getName()) ? mContext.getString(R.string.no_name) : chatMessage.getName()) + " : " + chatMessage.getContent();
                String content = name_content + "  " + time;
                Spannable sp = new SpannableString(content);
                // The spans cover only the time suffix. For name "A", content "hi" and time
                // "14:23", the text is "A : hi  14:23" and indices 6 to 13 become 10dp,
                // time-coloured and italic.
                sp.setSpan(new AbsoluteSizeSpan(10, true), name_content.length(), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_chat_room_time)), name_content.length(), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.ITALIC), name_content.length(), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // Links appear only for owner messages in rooms whose type is 2. This branch needs
                // chatRoomInfo to be non-null.
                if (chatMessage.getIsowner() != 0 && chatRoomInfo.type == 2) {
                    Linkify.addLinks(sp, Linkify.ALL);
                    URLSpan[] spans = sp.getSpans(0, content.length(), URLSpan.class);
                    // Only the first link found gets the link colour.
                    if (spans.length > 0) {
                        sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_url_link)), sp.getSpanStart(spans[0]), sp.getSpanEnd(spans[0]), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }

                chat_message_content.setText(sp);
                final MessageEventHandler.TextListenerWrapper textListenerWrapper = new MessageEventHandler.TextListenerWrapper(chatMessage);
                chat_message_name.setText("");
                text_content_ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        textListenerWrapper.onClick(view);
                    }
                });
                text_content_ll.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        textListenerWrapper.onLongClick(view);
                        return true;
                    }
                });
                break;
            case 2:
            case 4:
                image_content.setVisibility(VISIBLE);
                chat_message_voice_time.setVisibility(VISIBLE);
                String imageContent; //图片路径
                // Type 4 shows the thumbnail with the video overlay, and type 2 shows the picture
                // from getContent.
                if (chatMessage.getType() == 4) {
                    chat_message_content.setText(mContext.getResources().getString(R.string.chat_room_chat_send_video));
                    video_icon.setVisibility(VISIBLE);
                    imageContent = chatMessage.getThumbnailContent();
                } else {
                    chat_message_content.setText(mContext.getResources().getString(R.string.chat_room_chat_send_pic));
                    video_icon.setVisibility(GONE);
                    imageContent = chatMessage.getContent();
                }
                chat_message_voice_time.setText(time);
                chat_message_name.setText((TextUtils.isEmpty(chatMessage.getName())) ? mContext.getString(R.string.no_name) : chatMessage.getName());
                Uri uri;
                if (imageContent.contains("https://")) {
                    uri = Uri.parse(imageContent);
                } else {
                    uri = ImageUris.getFileUri(imageContent);
                }
                try {
                    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                            ViewGroup.LayoutParams layoutParams = null;

                            layoutParams = image_content.getLayoutParams();

                            if (null == imageInfo) {
                                return;
                            }
                            int height = imageInfo.getHeight();
                            int width = imageInfo.getWidth();
                            layoutParams.width = width;
                            layoutParams.height = height;

                            int imageHeight = 300;
                            int imageWidth = 300;
                            // For 600x400, width is 300 and height is 300*400/600 = 200. For
                            // 400x800, width is 150 and height is 300. The int cast truncates
                            // fractions.
                            if (width >= height) {
                                layoutParams.width = imageWidth;
                                layoutParams.height = (int) ((float) (imageHeight * height) / width);
                            } else {
                                layoutParams.width = (int) ((float) (imageWidth * width) / height);
                                layoutParams.height = imageHeight;
                            }
                            image_content.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    };

                    // Setting a new controller replaces any earlier image request on
                    // image_content.
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setControllerListener(controllerListener)
                            .setUri(uri)
                            .build();

                    image_content.setController(controller);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                final MessageEventHandler.ImageListenerWrapper imageListenerWrapper = new MessageEventHandler.ImageListenerWrapper(chatMessage);
                // Picture and video taps go to the image view, not the bubble.
                image_content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imageListenerWrapper.onClick(view);
                    }
                });
                image_content.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        imageListenerWrapper.onLongClick(view);
                        return true;
                    }
                });
                break;
            // Notice type 10 posts REFRESH_CHAT_ROOM_INFO on every bindData call for such a
            // message, not only the first time.
            case 10:
                video_icon.setVisibility(GONE);
                chat_message_voice_time.setVisibility(VISIBLE);
                chat_message_content.setText(chatMessage.getContent());
                chat_message_voice_time.setText(time);
                chat_message_name.setText((TextUtils.isEmpty(chatMessage.getName())) ? mContext.getString(R.string.no_name) : chatMessage.getName());
                EventBus.getDefault().post(Event.REFRESH_CHAT_ROOM_INFO);
                break;
            // Type 11 only posts the disband event, so the row keeps the reset state from above.
            case 11:
                EventBus.getDefault().post(Event.CHAT_ROOM_DISBAND);
                break;
            case 12:
                Logger.i("chatMessage.getUserid()=" + chatMessage.getUserid());
                Logger.i("chatMessage.getTerminalid()=" + chatMessage.getTerminalid());
                // Type 12 acts like 11 when the user id equals the terminal id and like 10
                // otherwise. getUserid() must be non-null here.
                if (chatMessage.getUserid().equals(chatMessage.getTerminalid())) {
                    EventBus.getDefault().post(Event.CHAT_ROOM_DISBAND);
                    break;
                }
                video_icon.setVisibility(GONE);
                chat_message_voice_time.setVisibility(VISIBLE);
                chat_message_content.setText(chatMessage.getContent());
                chat_message_voice_time.setText(time);
                chat_message_name.setText((TextUtils.isEmpty(chatMessage.getName())) ? mContext.getString(R.string.no_name) : chatMessage.getName());
                EventBus.getDefault().post(Event.REFRESH_CHAT_ROOM_INFO);
                break;
        }
        // Runs after the type switch for every type. Status 0 shows the spinner, status 1 shows
        // the error icon, and any other value leaves both hidden.
        if (chatMessage.getStatus() == 0) {
            Logger.i("加载中");
            icon_loading.setVisibility(VISIBLE);
            video_icon.setVisibility(GONE);
        } else if (chatMessage.getStatus() == 1) {
            Logger.i("加载失败");
            icon_error.setVisibility(VISIBLE);
            video_icon.setVisibility(GONE);
            // Tapping the error icon calls ImageListenerWrapper whatever the message type is.
            final MessageEventHandler.ImageListenerWrapper imageListenerWrapper = new MessageEventHandler.ImageListenerWrapper(chatMessage);
            icon_error.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageListenerWrapper.onClick(view);
                }
            });
        }

    }

    /**
     * 75 gives 1'15" and 45 gives 45". Minutes are omitted when they are zero.
     */
    private String formatDuration(int duration) {
        int m = duration / 60;
        int s = duration % 60;
        if (m > 0) {
            return m + "\'" + s + "\"";
        }
        return s + "\"";
    }

}
