/*
 * Declares the request that updates a room's rules notice and emits the server's basic result.
 */
package com.obdevex.kids.ui.grouproomlaw;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.network.response.BasicResult;

import io.reactivex.Observable;

public interface GroupRoomLawModel extends Model {
	Observable<BasicResult> updataNotice(int roomid,GroupRoomLawMessage groupRoomLawMessage);
}
