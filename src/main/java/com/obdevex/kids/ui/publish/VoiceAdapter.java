package com.obdevex.kids.ui.publish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.GrowUpVoice;
import com.obdevex.kids.logic.MessageEventHandler;
import com.obdevex.kids.view.SimpleAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 可选的聊天语音：点语音播放，勾选框选中或取消
 */
public class VoiceAdapter extends SimpleAdapter<GrowUpVoice, VoiceAdapter.ViewHolder> {

    public interface Listener {
        /**
         * 返回 false 时不让选中（已经选满）
         */
        boolean onCheckedChanged(GrowUpVoice growUpVoice);
    }

    private final Listener listener;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public VoiceAdapter(LayoutInflater inflater, Listener listener) {
        super(inflater);
        this.listener = listener;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_grow_up_voice, parent, false));
    }

    @Override
    protected void bindViewHolder(final GrowUpVoice item, ViewHolder holder, int position) {
        holder.voice_tv.setText(item.duration + "\"");
        final MessageEventHandler.VoiceListenerWrapper voiceListenerWrapper = new MessageEventHandler.VoiceListenerWrapper(item);
        holder.voice_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceListenerWrapper.onClick(v);
            }
        });
        holder.time_tv.setText(dateFormat.format(new Date(item.timeMillis)));
        holder.check_box.setOnCheckedChangeListener(null);
        holder.check_box.setChecked(item.isChecked);
        holder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isChecked = isChecked;
                if (!listener.onCheckedChanged(item)) {
                    buttonView.setChecked(false);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView voice_tv;
        public final TextView time_tv;
        public final CheckBox check_box;

        public ViewHolder(View itemView) {
            super(itemView);
            voice_tv = (TextView) itemView.findViewById(R.id.voice_tv);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            check_box = (CheckBox) itemView.findViewById(R.id.check_box);
        }
    }
}
