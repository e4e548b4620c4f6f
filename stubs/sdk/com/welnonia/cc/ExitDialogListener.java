// Stand-in for the ad SDK com.welnonia (not served by any registry): the exit dialog's listener, passing on to the app's ExitListener.
package com.welnonia.cc;

import com.welnonia.angel.ExitListener;
import com.welnonia.angel.SdkAgent;

public class ExitDialogListener {

    public ExitDialogListener(SdkAgent agent, ExitListener listener) {
    }
}
