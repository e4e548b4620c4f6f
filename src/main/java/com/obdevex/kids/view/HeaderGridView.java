package com.obdevex.kids.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部的 GridView。每个头部占满一整行：在网格里占 getNumColumns() 个位置，
 * 第一个位置放头部（宽度撑满整行），其余位置放同高的空白占位。
 * 所以点击回调里的 position 要减去 getHeaderViewCount() * getNumColumns() 才是原适配器里的位置。
 * 头部不可点击。
 */
public class HeaderGridView extends GridView {

    private final List<View> headers = new ArrayList<>();
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (headers.remove(view) && headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerAdapter != null) {
            headerAdapter.release();
        }
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /**
     * 头部外面包一层：测量时按整个网格的宽度来量，网格按这个宽度摆放它
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * 头部那一行后面几格的空白，高度跟头部一样
     */
    private static class PlaceHolderView extends View {
        private final View header;

        PlaceHolderView(Context context, View header) {
            super(context);
            this.header = header;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(header.getMeasuredHeight(),
                    MeasureSpec.EXACTLY));
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        private int headerCells() {
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int headerCells = headerCells();
            return position < headerCells ? null : adapter.getItem(position - headerCells);
        }

        @Override
        public long getItemId(int position) {
            int headerCells = headerCells();
            return position < headerCells ? -1 : adapter.getItemId(position - headerCells);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return headers.isEmpty() && adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int headerCells = headerCells();
            return position >= headerCells && adapter.isEnabled(position - headerCells);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int headerCells = headerCells();
            // 头部格不参与复用
            return position < headerCells ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - headerCells);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = headerCells();
            if (position >= headerCells) {
                return adapter.getView(position - headerCells, convertView, parent);
            }
            View header = headers.get(position / columns());
            if (position % columns() != 0) {
                return new PlaceHolderView(getContext(), header);
            }
            ViewGroup oldParent = (ViewGroup) header.getParent();
            if (oldParent instanceof FullWidthLayout) {
                return oldParent;
            }
            if (oldParent != null) {
                oldParent.removeView(header);
            }
            FullWidthLayout wrapper = new FullWidthLayout(getContext());
            wrapper.addView(header);
            return wrapper;
        }
    }
}
