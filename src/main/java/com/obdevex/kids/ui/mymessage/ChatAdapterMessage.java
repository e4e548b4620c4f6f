/*
 * Backs a RecyclerView of mixed message objects, each shown in a MessageView2. The list is
 * untyped; setData, addData, update and remove change it and send matching notifications, and
 * update and remove find items by identity. Binding fills simpleDateTime with a date header for
 * ChatMessage and GroupChatMessage, based on latestTime. For the device-event types it also finds
 * the Terminal whose id matches the message, then passes message, terminal, position and listener
 * to the view. The view reports read-state changes through refreshUnReadState, which rebinds every
 * row and posts a dot-refresh event.
 */
package com.obdevex.kids.ui.mymessage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.base.Event;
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
import com.obdevex.kids.entities.SportsMessage;
import com.obdevex.kids.entities.TaobaoMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.WeatherMessage;
import com.obdevex.kids.utils.Logger;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ChatAdapterMessage extends RecyclerView.Adapter<ChatAdapterMessage.ViewHolder> implements MessageView2.RefreshListener {
    private Context context;
    private List list;
    private List<Terminal> terminals;
    private Terminal terminal;

    /**
     * Parses and formats the full timestamps held by messages; latestTime is kept in this form
     * too.
     */
    private SimpleDateFormat baseDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats the date header shown above a message as year, month and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Set from the first ChatMessage or GroupChatMessage bound, which need not be at position 0,
     * then left unchanged for this adapter's lifetime, even by clear.
     */
    private boolean isLatestTime;
    private String latestTime;


    public ChatAdapterMessage(Context context) {
        this.context = context;
        isLatestTime = true;
        latestTime = null;
    }


    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
    }

    public void setTerminals(List<Terminal> terminals) {
        this.terminals = terminals;
    }

    /**
     * 初始化
     */
    public void setData(List<? extends Object> list) {
        // The first call adopts the caller's list itself, so later appends here also change that
        // list, and it must accept add.
        if (this.list == null) {
            this.list = list;
            notifyDataSetChanged();
        } else {
            // Later calls append and notify only the new range: 5 existing plus 3 new items
            // notifies positions 5 to 7.
            int start = this.list.size();
            for (int i = 0; i < list.size(); i++) {
                this.list.add(list.get(i));
            }
            notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * 添加一条
     */
    public void addData(Object obj) {
        if (list == null) {
            list = new ArrayList();
        }
        list.add(obj);
        // The new item is the last one, so its index is size - 1.
        notifyItemRangeInserted(list.size() - 1, 1);
    }

    /**
     * 更新一条
     */
    public void update(Object obj) {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            // Matches by identity, not equals, and refreshes only the first occurrence.
            if (list.get(i) == obj) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 移除一条
     */
    public void remove(Object obj) {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            // Removes by identity, first occurrence only, and notifies that single position.
            if (list.get(i) == obj) {
                list.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Returns how many items were removed; expects the list to exist, as it stays null until
     * setData or addData.
     */
    public int clear() {
        int count = getItemCount();
        list.clear();
        notifyDataSetChanged();
        return count;
    }

    /**
     * Keeps only ChatMessage items younger than time milliseconds and drops every other type.
     * Unlike clear(), it returns how many were kept: with time 3600000 a message from 30 minutes
     * ago stays and one from two hours ago goes.
     */
    public int clear(long time) {
        List tempList = new ArrayList();
        long currentTime = System.currentTimeMillis();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Object temp = it.next();
            if (temp instanceof ChatMessage) {
                ChatMessage msg = (ChatMessage) temp;
                long msgTime = getTime(msg);
                if (currentTime - msgTime < time) {//保留
                    tempList.add(msg);
                }
            }
        }
        int count = tempList.size();
        list.clear();
        list.addAll(tempList);
        notifyDataSetChanged();
        return count;
    }


    /**
     * Plain holder; onCreateViewHolder always creates a MessageView2, and onBindViewHolder casts
     * itemView back to it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Identity check against the current last item; false for a null or empty list.
     */
    public boolean isLastMessage(Object obj) {
        if (list != null && list.size() > 0) {
            return list.get(list.size() - 1) == obj;
        } else {
            return false;
        }
    }

    /**
     * Parses and caches ChatMessage.date on first use; any other object counts as created now.
     */
    private long getTime(Object obj) {
        if (obj instanceof ChatMessage) {
            ChatMessage msg = (ChatMessage) obj;
            if (msg.date == null) {
                msg.date = parseDate(msg.getTime());
            }
            return msg.date.getTime();
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * An unparseable time yields the current time, so that message looks brand new and survives
     * clear(long).
     */
    private Date parseDate(String dateForm) {
        try {
            return baseDataFormat.parse(dateForm);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use the same view class at full width.
        MessageView2 view = new MessageView2(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object msg = list.get(position);
        if (msg instanceof ChatMessage) {
            ChatMessage msg2 = (ChatMessage) msg;
            // latestTime comes from the first bound ChatMessage and stays fixed afterwards.
            if (isLatestTime) {
                latestTime = msg2.getTime();
                isLatestTime = false;
            }
            // A header is worked out only for messages flagged isCurrentData whose simpleDateTime
            // is still empty; the empty string set below also counts as empty, so same-day rows
            // are recomputed on each bind.
            if (!TextUtils.isEmpty(latestTime) && msg2.isCurrentData && TextUtils.isEmpty(msg2.simpleDateTime)) {
                Logger.i("latestTime           =" + latestTime);
                Logger.i("chatMessage.getTime()=" + msg2.getTime());

                // The message whose time equals latestTime gets its own date as a header.
                if (latestTime.equals(msg2.getTime())) {
                    try {
                        long index = baseDataFormat.parse(msg2.getTime()).getTime();
                        String ss = dateFormat.format(new Date(index));
                        msg2.simpleDateTime = ss;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Splitting "yyyy-MM-dd HH:mm:ss" on the space and then the dashes gives year,
                    // month and day; the three comparisons ask whether latestTime falls on today.
                    String[] srcDate = latestTime.split(" ")[0].split("-");
                    String[] currentData = baseDataFormat.format(new Date(System.currentTimeMillis())).split(" ")[0].split("-");

                    boolean isSameData = true;
                    if (!srcDate[0].equals(currentData[0])) {
                        isSameData = false;
                    } else if (!srcDate[1].equals(currentData[1])) {
                        isSameData = false;

                    } else if (!srcDate[2].equals(currentData[2])) {
                        isSameData = false;
                    }

                    // Other messages get no header when latestTime is today, and their own date
                    // otherwise.
                    if (isSameData) {
                        Logger.i("是同一天");
                        msg2.simpleDateTime = "";
                    } else {
                        try {
                            long index = baseDataFormat.parse(msg2.getTime()).getTime();
                            String ss = dateFormat.format(new Date(index));
                            msg2.simpleDateTime = ss;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (msg instanceof GroupChatMessage) {
            GroupChatMessage msg2 = (GroupChatMessage) msg;
            if (isLatestTime) {
                // Group messages carry epoch milliseconds, so they are formatted into the same
                // string form, and the match below works at whole-second precision.
                latestTime = baseDataFormat.format(new Date(msg2.getTime()));
                isLatestTime = false;
            }

            if (!TextUtils.isEmpty(latestTime) && msg2.isCurrentData && TextUtils.isEmpty(msg2.simpleDateTime)) {
                Logger.i("latestTime           =" + latestTime);
                Logger.i("chatMessage.getTime()=" + msg2.getTime());

                if (latestTime.equals(baseDataFormat.format(new Date(msg2.getTime())))) {
                    long index = msg2.getTime();
                    String ss = dateFormat.format(new Date(index));
                    msg2.simpleDateTime = ss;
                } else {
                    String[] srcDate = latestTime.split(" ")[0].split("-");
                    String[] currentData = baseDataFormat.format(new Date(System.currentTimeMillis())).split(" ")[0].split("-");

                    boolean isSameData = true;
                    if (!srcDate[0].equals(currentData[0])) {
                        isSameData = false;
                    } else if (!srcDate[1].equals(currentData[1])) {
                        isSameData = false;

                    } else if (!srcDate[2].equals(currentData[2])) {
                        isSameData = false;
                    }

                    if (isSameData) {
                        Logger.i("是同一天");
                        msg2.simpleDateTime = "";
                    } else {
                        long index = msg2.getTime();
                        String ss = dateFormat.format(new Date(index));
                        msg2.simpleDateTime = ss;
                    }
                }
            }
        }


        try {
            // Stays empty for types without a terminal id, so t1 stays null unless some terminal
            // has an empty id.
            String termianalId = "";
            Terminal t1 = null;
            if (msg instanceof SosMsg) {
                termianalId = ((SosMsg) msg).getTerminalid();
            } else if (msg instanceof IsLowbat) {
                termianalId = ((IsLowbat) msg).getTerminalid();
            } else if (msg instanceof IsChager) {
                termianalId = ((IsChager) msg).getTerminalid();
            } else if (msg instanceof IsDetached) {
                termianalId = ((IsDetached) msg).getTerminalid();
            } else if (msg instanceof PushFencing) {
                termianalId = ((PushFencing) msg).getTerminalid();
            } else if (msg instanceof AuthPass) {
                termianalId = ((AuthPass) msg).getTerminalid();
            } else if (msg instanceof AuthPhone) {
                termianalId = ((AuthPhone) msg).getTerminalid();
            } else if (msg instanceof OwnerChange) {
                termianalId = ((OwnerChange) msg).getTerminalid();
            } else if (msg instanceof WeatherMessage) {
                termianalId = ((WeatherMessage) msg).getTerminalid();
            } else if (msg instanceof TaobaoMessage) {
                termianalId = ((TaobaoMessage) msg).getTerminalid();
            } else if (msg instanceof SportsMessage) {
                termianalId = ((SportsMessage) msg).getTerminalid();
            }

            // No break, so if several terminals share the id the last one wins; terminals must be
            // set before any row binds.
            for (Terminal t : terminals) {
                if (t.terminalid.equals(termianalId)) {
                    t1 = t;
                }
            }
            Logger.i("listener=" + listener);
            ((MessageView2) holder.itemView).setListener(listener);
            ((MessageView2) holder.itemView).setData(msg, t1, position);
            ((MessageView2) holder.itemView).setRefreshListener(ChatAdapterMessage.this);
        } catch (Exception e) {
            // Any failure here, including a missing terminal list, is printed and skips the rest
            // of binding for this row.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Zero until a list has been supplied.
        return list == null ? 0 : list.size();
    }


    @Override
    public void refreshUnReadState() {
        // The callback carries no row, so every row is rebound, then PIPI_DOT_REFRESH goes to
        // subscribers on the default EventBus.
        notifyDataSetChanged();
        EventBus.getDefault().post(Event.PIPI_DOT_REFRESH);
    }


    /**
     * Handed to each MessageView2 at bind time, so a later change reaches only rows bound after
     * it.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Listener listener;

    /**
     * The adapter never calls this itself; it only forwards the listener to each row view.
     */
    public interface Listener {
        public void upDateReadStatus(Object o);
    }
}
