/*
 * Declares the step that sends a room's video link and cover picture to the server and emits the
 * server's reply.
 */
package com.obdevex.kids.ui.grouproomvideosetting;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;

import io.reactivex.ObservableSource;

public interface GroupRoomVideoSettingModel extends Model {
    ObservableSource<BasicResult> sendVedeoUrlToServer(JoinChatRoomResult.Result chatRoomInfo);
}
