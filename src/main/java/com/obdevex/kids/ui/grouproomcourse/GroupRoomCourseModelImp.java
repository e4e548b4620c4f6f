/*
 * Builds and sends the banner upload request for a chat room through the application's shared
 * network client. The user id and key are read once from AppDefault when the bean is created. They
 * are reused for every request. The lifecycle hooks do nothing.
 */
package com.obdevex.kids.ui.grouproomcourse;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.UpLoadRoomGuangGaoParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;

import org.androidannotations.annotations.EBean;

@EBean
public class GroupRoomCourseModelImp extends SimpleModel implements GroupRoomCourseModel {
	private final String userid;
	private final String userkey;

	public GroupRoomCourseModelImp() {
		AppDefault appDefault = new AppDefault();
		userid = appDefault.getUserid();
		userkey = appDefault.getUserkey();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public Observable<BasicResult> sendUrlToServer(JoinChatRoomResult.Result chatRoomInfo) {
		NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
		// The room id is sent as a string, and the banner url, type and title come straight from
		// the passed room info. The response is parsed as BasicResult before ThreadTransformer is
		// applied.
		Observable<BasicResult> o = networkClient.socketRequestChatRoomInfo(BasicResult.class,
				new UpLoadRoomGuangGaoParams(userid, userkey, String.valueOf(chatRoomInfo.roomid),
						chatRoomInfo.bannerurl, chatRoomInfo.advertype, chatRoomInfo.bannertitle)).compose(
				new ThreadTransformer<BasicResult>());

		return o;
	}
}
