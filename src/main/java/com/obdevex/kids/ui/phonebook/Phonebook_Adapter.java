package com.obdevex.kids.ui.phonebook;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Contact;
import com.obdevex.kids.view.SimpleAdapter;

/**
 * 电话本的一组：称谓和号码，点一项交给 Listener
 */
public class Phonebook_Adapter extends SimpleAdapter<Contact, Phonebook_Adapter.ViewHolder> {

    public interface Listener {
        void onClick(Contact data);

        void onDelete(Contact data);
    }

    private Listener listener;

    public Phonebook_Adapter(LayoutInflater inflater) {
        super(inflater);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_phone_book, parent, false));
    }

    @Override
    protected void bindViewHolder(final Contact item, ViewHolder holder, int position) {
        holder.bindData(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(item);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView relation_tv;
        TextView phone_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            relation_tv = (TextView) itemView.findViewById(R.id.relation_tv);
            phone_tv = (TextView) itemView.findViewById(R.id.phone_tv);
        }

        public void bindData(Contact contact) {
            relation_tv.setText(contact.relation);
            phone_tv.setText(contact.phonenumber);
        }
    }
}
