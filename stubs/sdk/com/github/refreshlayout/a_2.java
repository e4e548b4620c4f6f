// Stand-in for the BGARefreshLayout fork repackaged under com.github.refreshlayout (no registry serves
// it): the refresh header, a line of text that tells the user to pull (a), to let go (b) or that it
// refreshes (c); e is how far the header follows the finger.
package com.github.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class a_2 {

    public String a;
    public String b;
    public String c;
    public float e = 1f;

    final TextView header;

    public a_2(Context context) {
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
    }
}
