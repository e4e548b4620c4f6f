// Stand-in for the pocket-story SDK (cn.seldatra.android.opensdk, not served by any registry):
// a title bar with a back image on the left and a title text.
package cn.seldatra.android.opensdk.lib.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {
    private final ImageView left;
    private final TextView title;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(left);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColor(int colorRes) {
        title.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLeftImageResource(int resId) {
        left.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }
}
