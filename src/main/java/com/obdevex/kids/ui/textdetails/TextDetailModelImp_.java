/*
 * Builds a fresh model instance bound to a Android Context on each getInstance_ call. The rebind
 * method swaps in a new context and reruns the initialisation step, which is empty.
 */
package com.obdevex.kids.ui.textdetails;

import android.content.Context;

public final class TextDetailModelImp_
    extends TextDetailModelImp
{

    private Context context_;

    private TextDetailModelImp_(Context context) {
        context_ = context;
        init_();
    }

    public static TextDetailModelImp_ getInstance_(Context context) {
        return new TextDetailModelImp_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
