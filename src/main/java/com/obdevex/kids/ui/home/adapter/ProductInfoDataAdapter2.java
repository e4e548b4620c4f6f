/*
 * Binds "recent activity" entries into find_fragment_near_acticity rows for a RecyclerView through
 * the SimpleAdapter base. Only the row at position 0 shows a section title bar. Each row shows the
 * product image and name, the end time reduced to a date, and a participant count capped at
 * 100000. A huodongstate of "0" marks the activity as ended and reveals out_time_layout. Row,
 * title and "more" taps go to the registered OnItemClickListener.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.QueryNearActivityInfoResult;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProductInfoDataAdapter2 extends SimpleAdapter<QueryNearActivityInfoResult.Jinqihuodonglist, ProductInfoDataAdapter2.ViewHolder> {

    /**
     * Parses endtime as full date-time text; dateFormat below re-renders the same instant as
     * year.month.day only.
     */
    private SimpleDateFormat baseDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    private int VIEW_NORMAL, VIEW_AD;
    private Context context;

    /**
     * The context supplies strings and drawables during binding.
     */
    public ProductInfoDataAdapter2(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater);
        this.context = context;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

        // The viewType argument is ignored, so every row uses the same layout.
        View view = inflater.inflate(R.layout.find_fragment_near_acticity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final QueryNearActivityInfoResult.Jinqihuodonglist productInfo, ViewHolder holder, final int position) {

        // The title bar is hidden on recycled rows at other positions so it only appears at the
        // top.
        if (position == 0) {
            holder.item_ll.setVisibility(View.VISIBLE);
            holder.title.setText(R.string.lately_activity);
            holder.item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the title bar has the same effect as the row's "more" link.
                    onItemClickListener.OnClickMore();
                }
            });
        } else {
            holder.item_ll.setVisibility(View.GONE);
        }

        holder.item_image.setImageURI(productInfo.productimageurl);
        holder.item_product_dec.setText(productInfo.productname);

        // Comparing from the constant side means a null huodongstate falls into the "going"
        // branch.
        if ("0".equals(productInfo.huodongstate)) {
            holder.time_out_text.setText(context.getString(R.string.time_out));
            holder.time_out_text.setBackground(context.getResources().getDrawable(R.drawable.find_time_out_bg2));
            holder.out_time_layout.setVisibility(View.VISIBLE);
        } else {
            holder.time_out_text.setText(context.getString(R.string.going));
            holder.time_out_text.setBackground(context.getResources().getDrawable(R.drawable.find_time_out_bg));
            holder.out_time_layout.setVisibility(View.GONE);
        }
        // This runs after both branches, so time_out_text is always hidden; only out_time_layout
        // reflects the state on screen.
        holder.time_out_text.setVisibility(View.GONE);

        try {
            // endtime must match the "yyyy-MM-dd HH:mm:ss" pattern and is shown as a date only. A
            // value that fails to parse is caught and the end-time text is cleared. A null
            // endtime is not caught.
            long time = baseDataFormat.parse(productInfo.endtime).getTime();
            String date = dateFormat.format(new Date(time));
            holder.item_end_time_tv.setText(String.format(context.getString(R.string.end_time_text), date));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.item_end_time_tv.setText("");
        }

        // clicknum is turned into display text by getJoinNumber.
        holder.item_join_number_tv.setText(getJoinNumber(productInfo.clicknum));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time along with the entry.
                onItemClickListener.OnItemClick(productInfo, position);
            }
        });

        holder.item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnClickMore();
            }
        });
    }

    /**
     * Looks up the child views once per inflated row so binding doesn't repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_more, item_product_dec, item_end_time_tv, title, item_join_number_tv, time_out_text;
        SimpleDraweeView item_image;
        FrameLayout out_time_layout;
        RelativeLayout item_ll;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            item_ll = itemView.findViewById(R.id.title_ll);
            item_more = itemView.findViewById(R.id.item_more);
            item_image = itemView.findViewById(R.id.item_image);
            item_product_dec = itemView.findViewById(R.id.item_product_dec);
            item_end_time_tv = itemView.findViewById(R.id.item_end_time_tv);
            item_join_number_tv = itemView.findViewById(R.id.item_join_number_tv);
            time_out_text = itemView.findViewById(R.id.time_out_text);
            out_time_layout = itemView.findViewById(R.id.out_time_layout);
        }
    }

    /**
     * Counts below 100000 show the number with join_number1, so 99999 becomes "99999" plus that
     * suffix. Any count of 100000 or more, for example 250000, is shown as the literal "100000"
     * with join_number2. Negative values take the first branch unchanged.
     */
    private String getJoinNumber(int number) {
        String num = null;
        if (number < 100000) {
            num = String.valueOf(number) + context.getString(R.string.join_number1);
        } else {
            num = "100000" + context.getString(R.string.join_number2);
        }
        return num;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;

    /**
     * OnItemClick fires for a row tap; OnClickMore fires for the title bar and the "more" link.
     */
    public interface OnItemClickListener {
        void OnItemClick(QueryNearActivityInfoResult.Jinqihuodonglist productInfo, int position);

        void OnClickMore();
    }
}
