package com.obdevex.kids.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdevex.kids.R;

/**
 * 工具宫格的 1px 格线：每格右边和下边各画一条
 */
public class ToolDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public ToolDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.lightGray));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 1, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            c.drawRect(right, top, right + 1, bottom + 1, paint);
            c.drawRect(left, bottom, right, bottom + 1, paint);
        }
    }
}
