package com.obdevex.kids.ui.groupchat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.view.chat.MessageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 单聊和群聊的消息列表：每行一个 MessageView，按消息的类型画成气泡或通知
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private final Context context;
    private List<Object> list = new ArrayList<>();
    private Terminal terminal;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
        notifyDataSetChanged();
    }

    public void setData(List<?> list) {
        this.list = new ArrayList<Object>(list);
        notifyDataSetChanged();
    }

    public void addData(Object message) {
        list.add(message);
        notifyItemInserted(list.size() - 1);
    }

    /**
     * 按对象（不是 equals）找到那一行重画
     */
    public void update(Object message) {
        int index = indexOf(message);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void remove(Object message) {
        int index = indexOf(message);
        if (index >= 0) {
            list.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * 清空，返回清空前的条数
     */
    public int clear() {
        int count = list.size();
        list.clear();
        notifyDataSetChanged();
        return count;
    }

    /**
     * 只留下 time 毫秒以内的单聊消息，返回留下的条数
     */
    public int clear(long time) {
        long now = System.currentTimeMillis();
        for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
            Object message = it.next();
            if (!(message instanceof ChatMessage) || now - timeOf((ChatMessage) message) >= time) {
                it.remove();
            }
        }
        notifyDataSetChanged();
        return list.size();
    }

    private long timeOf(ChatMessage message) {
        try {
            return dateFormat.parse(message.getTime()).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

    private int indexOf(Object message) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == message) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageView view = new MessageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((MessageView) holder.itemView).setData(list.get(position), terminal, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(MessageView itemView) {
            super(itemView);
        }
    }
}
