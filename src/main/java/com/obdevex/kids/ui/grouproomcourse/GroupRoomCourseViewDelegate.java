/*
 * View contract for the course screen: it takes the room info to show and exposes a stream of room
 * info.
 */
package com.obdevex.kids.ui.grouproomcourse;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.JoinChatRoomResult;

import io.reactivex.Observable;

public interface GroupRoomCourseViewDelegate extends ViewDelegate {
	void setChatRoomInfo(JoinChatRoomResult.Result chatRoomInfo);

	Observable<JoinChatRoomResult.Result> updataUrl();
}
