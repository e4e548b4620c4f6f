/*
 * View contract for the rules screen: it shows the room info, emits each notice the user submits,
 * and takes activity results forwarded from the host.
 */
package com.obdevex.kids.ui.grouproomlaw;

import android.content.Intent;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.JoinChatRoomResult;

import io.reactivex.Observable;

public interface GroupRoomLawViewDelegate extends ViewDelegate {
	void setChatRoomInfo(JoinChatRoomResult.Result chatRoomInfo);

	Observable<GroupRoomLawMessage> updataNotice();

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
