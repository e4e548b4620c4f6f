/*
 * Subclass of SettingsModelImp that keeps a Context. Instances are created only through
 * getInstance_, and rebind replaces the context and reruns init_, which has an empty body.
 */
package com.obdevex.kids.ui.groupchatsettings;

import android.content.Context;

public final class SettingsModelImp_ extends SettingsModelImp {

    private Context context_;

    private SettingsModelImp_(Context context) {
        context_ = context;
        init_();
    }

    public static SettingsModelImp_ getInstance_(Context context) {
        return new SettingsModelImp_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
