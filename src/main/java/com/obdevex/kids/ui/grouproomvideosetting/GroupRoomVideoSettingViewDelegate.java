/*
 * Declares the screen's view side: a stream of room infos to submit, a hook for picker results,
 * and a setter that fills the views.
 */
package com.obdevex.kids.ui.grouproomvideosetting;

import android.content.Intent;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.JoinChatRoomResult;

import io.reactivex.Observable;

public interface GroupRoomVideoSettingViewDelegate extends ViewDelegate {


    Observable<JoinChatRoomResult.Result> updataVedeoUrl();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setChatRoomInfo(JoinChatRoomResult.Result chatRoomInfo);
}
