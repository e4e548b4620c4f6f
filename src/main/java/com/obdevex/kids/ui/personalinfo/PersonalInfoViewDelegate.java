/*
 * Contract for the profile screen's view: it receives the terminal, exposes an icon-path stream
 * and two update streams for the activity to subscribe to, shows upload results, and handles
 * forwarded activity results and back presses.
 */
package com.obdevex.kids.ui.personalinfo;

import android.content.Intent;
import android.net.Uri;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;

import io.reactivex.Observable;

public interface PersonalInfoViewDelegate extends ViewDelegate {

  Observable<String> onUploadTerminalIcon();

  void setTerminal(Terminal terminal);
  void uploadSuccess(Uri uri);

  void onActivityResult(int requestCode, int resultCode, Intent data);
  void onBackPressed();

  Observable<Terminal> updateTerminalInfo();

  Observable<Terminal> updateBabyInfo();
}
