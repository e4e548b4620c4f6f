/*
 * Sends a room rules notice update through the application's shared network client; the lifecycle
 * hooks do nothing.
 */
package com.obdevex.kids.ui.grouproomlaw;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.UpDataGroupRoomNoticeParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;

import org.androidannotations.annotations.EBean;

@EBean
public class GroupRoomLawModelImp extends SimpleModel implements GroupRoomLawModel {

	@Override public void onStart() {

	}

	@Override public void onStop() {

	}

	@Override public void onDestroy() {

	}

	@Override public Observable<BasicResult> updataNotice(int roomid,GroupRoomLawMessage groupRoomLawMessage) {
		NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();

		// The user id and key are read from AppDefault on every call, whereas the course model
		// reads them once at construction.
		AppDefault appDefault = new AppDefault();
		String userid = appDefault.getUserid();
		String userkey = appDefault.getUserkey();

		// Parameters go in this order: user id, key, room id as a string, then time, title and
		// body. The response is parsed as BasicResult before ThreadTransformer is applied.
		Observable<BasicResult> observer = networkClient.socketRequestChatRoomInfo(BasicResult.class,new
				UpDataGroupRoomNoticeParams(userid,userkey, String.valueOf(roomid), groupRoomLawMessage
				.noticeTime,groupRoomLawMessage.noticeTitle, groupRoomLawMessage.notice))
				.compose(new ThreadTransformer<BasicResult>());
		return observer;
	}
}
