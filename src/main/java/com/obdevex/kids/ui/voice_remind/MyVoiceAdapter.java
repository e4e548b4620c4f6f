/*
 * Binds voice reminder entries into swipe-to-delete RecyclerView rows and routes taps to a
 * Listener. createViewHolder wraps each inflated row with SwipeInit and caches its child views in
 * ViewHolder. bindViewHolder sets the unread dot and the texts, and attaches one ListenerWrapper
 * per bind to both the row and its delete button. ListenerWrapper tells the two apart by view id,
 * so a tap on the delete button goes to onDelete and any other tap goes to onClick.
 */
package com.obdevex.kids.ui.voice_remind;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.VoiceScheduleListResult;
import com.obdevex.kids.view.SimpleAdapter;
import com.obdevex.kids.view.SwipeInit;

class MyVoiceAdapter extends SimpleAdapter<VoiceScheduleListResult.Data, MyVoiceAdapter.ViewHolder> {

    /**
     * Captures the entry and the listener that are current at bind time, so a listener set later
     * through setListener reaches only rows bound after that call.
     */
    static class ListenerWrapper implements View.OnClickListener {
        private VoiceScheduleListResult.Data data;
        private Listener listener;

        public ListenerWrapper(VoiceScheduleListResult.Data data, Listener listener) {
            this.data = data;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.swipe_delete_button) {
                listener.onDelete(data);
            } else {
                listener.onClick(data);
            }
        }
    }

    private Listener listener;

    public MyVoiceAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_voiceremind, parent, false);
        // The view returned by swipeDeleteSupport becomes itemView, and ViewHolder looks up
        // swipe_delete_button inside it.
        return new ViewHolder(SwipeInit.swipeDeleteSupport(view, true));
    }

    @Override
    protected void bindViewHolder(VoiceScheduleListResult.Data data, ViewHolder holder, int position) {

        // isDown 0 shows the dot and 1 hides it with INVISIBLE, so the row keeps its layout space;
        // any other value leaves whatever visibility the recycled holder already had.
        switch (data.isDown) {
            case 0:
                holder.item_voice_redpoint.setVisibility(View.VISIBLE);
                break;

            case 1:
                holder.item_voice_redpoint.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        // A new wrapper is made on every bind, so a recycled holder's clicks always carry the
        // entry it currently shows.
        ListenerWrapper listenerWrapper = new ListenerWrapper(data, listener);
        holder.swipe_delete_button.setOnClickListener(listenerWrapper);
        holder.itemView.setOnClickListener(listenerWrapper);

        // With an empty warnTime, the texts are not rebound, so a recycled holder keeps the
        // previous row's texts.
        if (TextUtils.isEmpty(data.warnTime)) {
            return;
        }


        // warnTime is split on single spaces: the part before the first space is shown as the
        // date, and the part between the first and second space is shown as the time.
        String[] date_short = data.warnTime.split(" ");

        holder.item_voice_time.setText(date_short[1]);
        holder.item_voice_content.setText(data.warnContent);
        holder.item_voice_date.setText(date_short[0]);
    }

    public interface Listener {
        void onClick(VoiceScheduleListResult.Data data);

        void onDelete(VoiceScheduleListResult.Data data);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView item_voice_time;
        public final TextView item_voice_content;
        public final TextView item_voice_date;
        public final ImageView item_voice_redpoint;
        public final View swipe_delete_button;

        public ViewHolder(View itemView) {
            super(itemView);
            item_voice_time = (TextView) itemView.findViewById(R.id.item_voice_time);
            item_voice_content = (TextView) itemView.findViewById(R.id.item_voice_content);
            item_voice_date = (TextView) itemView.findViewById(R.id.item_voice_date);
            item_voice_redpoint = (ImageView) itemView.findViewById(R.id.item_voice_redpoint);

            swipe_delete_button = itemView.findViewById(R.id.swipe_delete_button);
        }
    }
}
