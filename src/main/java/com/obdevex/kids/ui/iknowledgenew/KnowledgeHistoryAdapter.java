/*
 * Binds a history of asked questions to RecyclerView rows, each showing the ask date, category,
 * question text, a foldable answer, and an optional picture or voice clip. All of a row's text and
 * media come from one bracketed askinfo string, which getStrings splits into parts. Rows with
 * completestate 0 show a make-up button that passes the item's asklistid and position to the
 * registered listener, and the caller then calls refresh to mark that row done. The adapter owns a
 * QusetionPresenter, attached to itself at construction, which loads blackboard data and plays
 * voice clips. stopPlay stops and detaches that presenter.
 */
package com.obdevex.kids.ui.iknowledgenew;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.QueryKnowledgeHistoryResult;
import com.obdevex.kids.ui.giiso.view.LoadMoreRecycleAdapter;
import com.obdevex.kids.ui.iknowledge.IChildQuestionView;
import com.obdevex.kids.ui.iknowledge.QusetionPresenter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KnowledgeHistoryAdapter extends LoadMoreRecycleAdapter<KnowledgeHistoryAdapter.ViewHolder> implements IChildQuestionView {
    /**
     * Looks up each row's child views once, when the row is inflated, so that binding reuses them
     * instead of searching again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView title;
        TextView content;
        TextView praise_tv;
        TextView praise_stare;
        TextView answer;
        TextView answer_tv;
        SimpleDraweeView content_iv;
        ImageView frame_anim_iv;    //添加录音图标
        LinearLayout current_praise;
        LinearLayout make_up_btn;

        public ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            praise_tv = (TextView) itemView.findViewById(R.id.praise_tv);
            praise_stare = (TextView) itemView.findViewById(R.id.praise_star);
            answer = (TextView) itemView.findViewById(R.id.answer);
            answer_tv = (TextView) itemView.findViewById(R.id.answer_tv);
            content_iv = (SimpleDraweeView) itemView.findViewById(R.id.content_iv);
            frame_anim_iv = (ImageView) itemView.findViewById(R.id.frame_anim_iv); //添加录音图标
            current_praise = (LinearLayout) itemView.findViewById(R.id.current_praise);
            make_up_btn = (LinearLayout) itemView.findViewById(R.id.make_up_btn);
        }
    }

    /**
     * Stays null until setMakeUpListener is called, and the make-up click calls it directly, so it
     * must be set before such a row is tapped.
     */
    private OnMakeUpClassClickListener listener;
    /**
     * Either adopted from setData or created by addAll; once it exists, setData refills this same
     * object.
     */
    List<QueryKnowledgeHistoryResult.Result> list;
    Context context;
    LayoutInflater inflater;
    QusetionPresenter presenter;

    public KnowledgeHistoryAdapter(LayoutInflater inflater, Context context, String terminalid) {
        this.inflater = inflater;
        this.context = context;
        // The presenter is attached before getBlackboardData so its callbacks reach this adapter,
        // though every view callback here is empty.
        presenter = new QusetionPresenter(context,terminalid);
        presenter.attach(this);
        presenter.getBlackboardData();
    }

    @Override
    public int getDataSize() {
        // Reports 0 until data has been set or added.
        return list == null ? 0 : list.size();
    }

    public void setData(List<QueryKnowledgeHistoryResult.Result> list) {
        // If the same list is passed, only a redraw follows. If a list already exists, it is
        // cleared and refilled, so null leaves it empty but keeps the object. If there is none
        // yet, the argument is adopted as is, so later clears and adds act on the caller's list.
        if (this.list != list) {
            if (this.list != null) {
                this.list.clear();
                if (list != null)
                    this.list.addAll(list);
            } else
                this.list = list;
        }
        notifyDataSetChanged();
    }

    public void addAll(List<QueryKnowledgeHistoryResult.Result> list) {
        if (this.list == null)
            this.list = new ArrayList<>();
        // The old size is the first new index: with 10 rows and 5 added, rows 10 to 14 are
        // reported as inserted.
        int positionStart = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_knowledge_history, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * 得到数据中的问题和答案和语音内容
     */
    private String getStrings(String content, int i) {
        String str = "";
        try {
            // Drops the first character and the last five, then splits on "][". For example,
            // "[t][why][because][12.mp3]abcd" becomes "t][why][because][12.mp3", which splits into
            // 4 parts, so i=1 gives "why" and i=3 gives "12.mp3". Part 0 is never returned.
            String str1 = content.substring(1, content.length() - 5);
            String[] split = str1.split("]\\[");
            if (i == 1)
                str = split[1];
            else if (i == 2)
                str = split[2];
            else if (i == 3)
                str = split[3];
        } catch (Exception e) {
            // Any failure gives "": null content, fewer than 6 characters, or too few parts for
            // the index asked. An i other than 1 to 3 also gives "".
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public void onBindView(final ViewHolder holder, final int position) {
        final QueryKnowledgeHistoryResult.Result data = list.get(position);

        holder.date.setText(data.askdate);
        holder.title.setText(data.ctype);
        holder.content.setText(getStrings(data.askinfo, 1));/**问题内容*/
        holder.answer.setText(getStrings(data.askinfo, 2)); /*答案内容*/
        // Tapping toggles the answer. isShown is also false when an ancestor is hidden, and in
        // that case the tap makes the answer visible.
        holder.answer_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.answer.isShown()) {
                    holder.answer.setVisibility(View.GONE);
                    // Both branches set the same colour, so only the selected state marks whether
                    // the answer is open.
                    holder.answer_tv.setTextColor(context.getResources().getColor(R.color.knowledge_color1));
                    holder.answer_tv.setSelected(false);
                } else {
                    holder.answer.setVisibility(View.VISIBLE);
                    holder.answer_tv.setTextColor(context.getResources().getColor(R.color.knowledge_color1));
                    holder.answer_tv.setSelected(true);
                }
            }
        });
        // Rows are recycled, so each branch sets the visibility and state of every view it
        // touches. Otherwise a row could keep a previous item's make-up button or answer.
        if (data.completestate == 0) {
            /**补记课程*/
            holder.answer.setVisibility(View.GONE);
            holder.answer_tv.setTextColor(context.getResources().getColor(R.color.knowledge_color1));
            holder.answer_tv.setSelected(false);

            holder.current_praise.setVisibility(View.GONE);
            holder.make_up_btn.setVisibility(View.VISIBLE);
            holder.make_up_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time and passed on; refresh uses it to find
                    // the item.
                    listener.onMakeUpClick(data.asklistid, position);
                }
            });
        } else {
            /**赞回答*/
            holder.answer.setVisibility(View.VISIBLE);
            holder.answer_tv.setTextColor(context.getResources().getColor(R.color.knowledge_color1));
            holder.answer_tv.setSelected(true);

            holder.current_praise.setVisibility(View.VISIBLE);
            holder.make_up_btn.setVisibility(View.GONE);
            holder.current_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping praise only shows a toast message.
                    Toast.makeText(context, context.getResources().getString(R.string.knowledge_click_not), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**判断问题中是否存在图片或语音，并做出相应处理*/
        String[] num = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        // Used only to test whether part 3 starts with a digit.
        List<String> arr = Arrays.asList(num);
        try {
            // An image is shown only when part 3 starts with a digit and names a .png or .jpg. On
            // an empty part the substring throws, both branches are skipped, and content_iv is
            // hidden in the catch.
            String str = getStrings(data.askinfo, 3).substring(0, 1);
            if ((arr.contains(str) && getStrings(data.askinfo, 3).contains(".png")) || (arr.contains(str) && getStrings(data.askinfo, 3).contains(".jpg"))) {
                holder.content_iv.setVisibility(View.VISIBLE);
                // The picture address is picurl with the part-3 file name appended.
                holder.content_iv.setImageURI(Uri.parse(data.picurl + getStrings(data.askinfo, 3)));
            } else {
                holder.content_iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.content_iv.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // This check runs separately from the picture check and cannot throw, because getStrings
        // returns "" on failure.
        if (getStrings(data.askinfo, 3).contains(".mp3")) {
            holder.frame_anim_iv.setVisibility(View.VISIBLE);
            /**语音播放*/
            holder.frame_anim_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped row's icon in the adapter field, replacing the one from
                    // any earlier tap.
                    frame_anim_iv = holder.frame_anim_iv;
                    // The same icon both starts and stops playback: if any clip is playing, even
                    // one from another row, it is stopped; otherwise this row's clip is played
                    // from vicurl plus the part-3 file name.
                    if (presenter.isPlayingVoice()) {
                        presenter.stopVoicePlay();
                    } else {
                        presenter.playVoiceAgain(data.vicurl + getStrings(data.askinfo, 3));
                    }
                }
            });
        } else {
            holder.frame_anim_iv.setVisibility(View.GONE);
        }

    }

    /**
     * The presenter's view callbacks are all left empty, so its question, picture, animation,
     * blackboard, message and progress updates have no effect on the list.
     */
    @Override
    public void showQuestion(String audioStrUrl, int responseType) {

    }

    @Override
    public void showPicture(Drawable drawable) {

    }

    @Override
    public void startVoiceAnimation() {

    }

    @Override
    public void stopVoiceAnimation() {

    }

    @Override
    public void setBlackboard(int isOpenBack, String strBlackcontext) {

    }

    @Override
    public void setImageViewUnvisiable() {

    }

    @Override
    public void showMessage(String str){

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Holds the voice icon of the row whose voice button was tapped last.
     */
    ImageView frame_anim_iv;

    public interface OnMakeUpClassClickListener {
        void onMakeUpClick(String asklistid, int position);
    }

    public void setMakeUpListener(OnMakeUpClassClickListener listener) {
        this.listener = listener;
    }

    public void refresh(String asklistid, int position) {
        // asklistid is not used. The position must still index the same item, and the full redraw
        // rebinds that row into the answered state, showing the answer and the praise row.
        list.get(position).completestate = 1;
        notifyDataSetChanged();
    }
    public void stopPlay() {
        // Playback is stopped first, while the presenter is still attached, and only then is it
        // detached.
        presenter.onStop();
        presenter.detach();
    }
}
