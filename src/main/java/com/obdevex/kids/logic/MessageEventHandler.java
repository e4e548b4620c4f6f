/*
 * Routes taps and long-presses on chat list items to callbacks that screens register in static
 * fields. Each wrapper listener captures its message, and possibly a terminal, when it is built
 * and forwards the event to a static method. That method calls whichever handler is registered at
 * that moment. With no handler set, the call does nothing. Each setter replaces the previous
 * handler. The class also tracks the voice item now playing, so a new voice tap first stops the
 * old one, and the prepared and completion callbacks refer to the current item.
 */
package com.obdevex.kids.logic;

import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.entities.GroupChatMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.view.chat.Listener;

/**
 * 消息事件处理
 */
public class MessageEventHandler {

    /**
     * Messages arrive as Object. The voice wrapper below handles GroupChatMessage and ChatMessage,
     * so implementations must check the type themselves.
     */
    public interface Handler { //语音播放接口

        /**
         * 停止播放
         */
        void onStopPlay(Object message);

        /**
         * 播放语音
         */
        void playVoice(Object message);

        /**
         * 准备好了，可以播放了
         */
        void prepared(Object message);


        /**
         * 打开图片
         */
        void playImage(Object message);

        void openUrl(Object message);
    }

    public interface LongPressHandler {

        /**
         * 长按消息时回调此接口
         */
        void onLongPress(View longPressView, boolean isLeft, Object message);
    }

    /**
     * Only one long-press handler exists app-wide. Setting null turns long-press menus off.
     */
    private static LongPressHandler longPressHandler;

    /**
     * A text long-press always reports isLeft as false, whichever side the message is on.
     */
    public static class TextListenerWrapper implements Listener { //文本点击监听器

        private Object chatMessage;

        public TextListenerWrapper(Object chatMessage) {
            this.chatMessage = chatMessage;
        }

        @Override
        public void onClick(View v) { //打开链接
            MessageEventHandler.onOpenUrl(chatMessage);
        }


        @Override
        public void onLongClick(View v) { //长按
            MessageEventHandler.showPopWindow(v, false, chatMessage);
        }
    }

    /**
     * An image long-press always reports isLeft as true.
     */
    public static class ImageListenerWrapper implements Listener { //图片点击监听器

        private Object chatMessage;

        public ImageListenerWrapper(Object chatMessage) {
            this.chatMessage = chatMessage;
        }

        @Override
        public void onClick(View v) { //打开图片
            MessageEventHandler.onClickImage(chatMessage);
        }


        @Override
        public void onLongClick(View v) { //长按
            MessageEventHandler.showPopWindow(v, true, chatMessage);
        }
    }

    /**
     * This listener covers tap only, for image views that need no long-press menu.
     */
    public static class ImageClickListenerWrapper implements View.OnClickListener { //图片点击监听器

        private Object chatMessage;

        public ImageClickListenerWrapper(Object chatMessage) {
            this.chatMessage = chatMessage;
        }

        @Override
        public void onClick(View v) { //打开图片
            MessageEventHandler.onClickImage(chatMessage);
        }

    }

    public static class VoiceListenerWrapper implements Listener { //语音播放监听器  自定义了onClick 和 onLongClick

        private Object chatMessage;

        public VoiceListenerWrapper(Object chatMessage) {
            this.chatMessage = chatMessage;
        }

        @Override
        public void onClick(View v) { //播放
            MessageEventHandler.onClickVoice(chatMessage);
        }


        @Override
        public void onLongClick(View v) { //长按
            // A group message counts as left when it has no sender. A private message uses its own
            // isLeft flag. Long-presses on any other message type are ignored.
            if (chatMessage instanceof GroupChatMessage) {
                GroupChatMessage chatMessage = (GroupChatMessage) this.chatMessage;
                showPopWindow(v, chatMessage.getSender() == null, chatMessage);
            } else if (chatMessage instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) this.chatMessage;
                showPopWindow(v, chatMessage.isLeft, chatMessage);
            }
        }
    }

    /**
     * This callback is for taps that need the terminal as well as the message.
     */
    private static OtherClickHandler otherClickHandler;

    public interface OtherClickHandler {
        void onClickOthers(Object chatMessage, Terminal terminal);
    }

    public static class OthersClickListenerWrapper implements View.OnClickListener {

        private Object chatMessage;
        private Terminal terminal;

        public OthersClickListenerWrapper(Object chatMessage, Terminal terminal) {
            this.chatMessage = chatMessage;
            this.terminal = terminal;
        }

        @Override
        public void onClick(View v) {
            MessageEventHandler.onClickOthers(chatMessage, terminal);
        }
    }


    /**
     * The timestamp belongs to each listener instance and starts at 0, so the first tap always
     * passes. Taps within 1000 ms of the last accepted tap are ignored: accepted at 5000, ignored
     * at 5800, accepted at 6001. Only the pass_tv view approves. Every other view rejects.
     */
    public static class AuthPhoneClickListener implements View.OnClickListener {
        private AuthPhone authPhone;
        private long timeMillis;
        public AuthPhoneClickListener(AuthPhone authPhone) {
            this.authPhone = authPhone;
        }

        @Override
        public void onClick(View v) {
            long now = System.currentTimeMillis();
            if (now - timeMillis > 1000) {
                timeMillis = now;
                //防止连点
                if (v.getId() == R.id.pass_tv) {
                    //通过
                    MessageEventHandler.onAuthPhone(authPhone, true);
                } else {
                    //拒绝
                    MessageEventHandler.onAuthPhone(authPhone, false);
                }
            }

        }
    }

    public interface AuthPhoneHandler {
        void onAuthPhone(AuthPhone authPhone, boolean pass);
    }

    public static void setHandler(Handler handler) {
        MessageEventHandler.handler = handler;
    }

    public static void setAuthPhoneHandler(AuthPhoneHandler authPhoneHandler) {
        MessageEventHandler.authPhoneHandler = authPhoneHandler;
    }

    public static void setLongPressHandler(LongPressHandler longPressHandler) {
        MessageEventHandler.longPressHandler = longPressHandler;
    }

    public static void setOtherClickHandler(OtherClickHandler otherClickHandler) {
        MessageEventHandler.otherClickHandler = otherClickHandler;
    }


    /**
     * This is the voice message now playing, or null. It is set by onClickVoice and cleared by
     * onPlayCompletion.
     */
    private static Object currentPlayingItem;
    private static Handler handler;
    private static ImageViewSizeChangeListener onSizeChangeListener;


    /**
     * The current item is cleared even with no handler set, so a later prepared callback will not
     * fire for a finished item.
     */
    public static void onPlayCompletion() {
        if (handler != null && currentPlayingItem != null) {
            handler.onStopPlay(currentPlayingItem);
        }
        currentPlayingItem = null;
    }

    /**
     * The previous item is stopped first. The new item becomes current before playVoice runs, so
     * the prepared callback reports the new item. Tapping the same item again stops it and starts
     * it over.
     */
    private static void onClickVoice(Object chatMessage) {
        if (handler != null && currentPlayingItem != null) { //如果上一项还没播放完毕，就先停止
            handler.onStopPlay(currentPlayingItem);
        }
        currentPlayingItem = chatMessage;
        if (handler != null) {
            handler.playVoice(chatMessage);
        }
    }

    /**
     * The prepared callback goes out only while an item is current. A prepare that finishes after
     * completion or clearing is dropped.
     */
    public static void onMediaPlayerPrepared() {
        if (handler != null && currentPlayingItem != null) {
            handler.prepared(currentPlayingItem);
        }
    }

    private static void onClickImage(Object chatMessage) {
        if (handler != null) {
            handler.playImage(chatMessage);
        }
    }

    private static void onOpenUrl(Object chatMessage) {
        if (handler != null) {
            handler.openUrl(chatMessage);
        }
    }

    private static void onClickOthers(Object chatMessage, Terminal terminal) {
        if (otherClickHandler != null) {
            otherClickHandler.onClickOthers(chatMessage, terminal);
        }
    }

    private static AuthPhoneHandler authPhoneHandler;

    public static void onAuthPhone(AuthPhone phone, boolean pass) {
        if (authPhoneHandler != null) {
            authPhoneHandler.onAuthPhone(phone, pass);
        }
    }

    /**
     * A null view is ignored, so the handler always gets a view to anchor the menu to.
     */
    public static void showPopWindow(View itemView, boolean isLeft, Object message) {
        if (longPressHandler != null && itemView != null) {
            longPressHandler.onLongPress(itemView, isLeft, message);
        }
    }


    /**
     * The event is forwarded to the one registered size listener. With none set, nothing happens.
     */
    public static void onImageViewSizeChanged(View view) {
        if (onSizeChangeListener != null) {
            onSizeChangeListener.onImageViewSizeChanged(view);
        }
    }


    public interface ImageViewSizeChangeListener {
        void onImageViewSizeChanged(View view);
    }

    public static void setOnImageViewSizeChangeListener(ImageViewSizeChangeListener onSizeChangeListener) {
        MessageEventHandler.onSizeChangeListener = onSizeChangeListener;
    }


}
