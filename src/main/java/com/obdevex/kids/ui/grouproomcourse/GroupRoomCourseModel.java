/*
 * Declares the model call that uploads a chat room's banner details and emits the server's basic
 * result.
 */
package com.obdevex.kids.ui.grouproomcourse;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;

import io.reactivex.Observable;

public interface GroupRoomCourseModel extends Model {

	Observable<BasicResult> sendUrlToServer(JoinChatRoomResult.Result chatRoomInfo);
}
