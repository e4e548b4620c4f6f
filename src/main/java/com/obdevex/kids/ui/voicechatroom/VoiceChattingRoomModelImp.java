package com.obdevex.kids.ui.voicechatroom;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.logic.DbManager;
import com.obdevex.kids.network.request.ChatRoomHotListParams;
import com.obdevex.kids.network.request.ChatRoomMeListParams;
import com.obdevex.kids.network.request.CreateChatRoomParams;
import com.obdevex.kids.network.request.JoinChatRoomParams;
import com.obdevex.kids.network.response.ChatRoomHotListResult;
import com.obdevex.kids.network.response.ChatRoomMeListResult;
import com.obdevex.kids.network.response.CreateRoomResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class VoiceChattingRoomModelImp extends SimpleModel implements VoiceChattingRoomModel {
    /** 私密聊天室之外的默认开放方式：公开 */
    private static final String OPEN_TYPE_PUBLIC = "1";
    private final String userid;
    private final String userkey;
    private String userName = "";

    public VoiceChattingRoomModelImp() {
        AppDefault appDefault = new AppDefault();
        userid = appDefault.getUserid();
        userkey = appDefault.getUserkey();
    }

    @Override
    public void setUserInfoResult(GetUserInfoResult userInfoResult) {
        if (userInfoResult != null && userInfoResult.name != null) {
            userName = userInfoResult.name;
        }
    }

    @Override
    public Observable<ChatRoomHotListResult.Result> getChatRoomHotInfo(int page, String key) {
        return MyApplication.getInstance().getNetworkClient()
                .socketRequestChatRoomInfo(ChatRoomHotListResult.class, new ChatRoomHotListParams(userid, userkey, page, key))
                .filter(new Predicate<ChatRoomHotListResult>() {
                    @Override
                    public boolean test(ChatRoomHotListResult result) throws Exception {
                        return result.code == 0 && result.result != null;
                    }
                }).map(new Function<ChatRoomHotListResult, ChatRoomHotListResult.Result>() {
                    @Override
                    public ChatRoomHotListResult.Result apply(ChatRoomHotListResult result) throws Exception {
                        return result.result;
                    }
                }).compose(new ThreadTransformer<ChatRoomHotListResult.Result>());
    }

    @Override
    public Observable<List<ChatRoomMeListResult.Data>> getChatRoomMeInfo() {
        return MyApplication.getInstance().getNetworkClient()
                .socketRequestChatRoomInfo(ChatRoomMeListResult.class, new ChatRoomMeListParams(userid, userkey))
                .filter(new Predicate<ChatRoomMeListResult>() {
                    @Override
                    public boolean test(ChatRoomMeListResult result) throws Exception {
                        return result.code == 0 && result.result != null;
                    }
                }).map(new Function<ChatRoomMeListResult, List<ChatRoomMeListResult.Data>>() {
                    @Override
                    public List<ChatRoomMeListResult.Data> apply(ChatRoomMeListResult result) throws Exception {
                        return result.result;
                    }
                }).compose(new ThreadTransformer<List<ChatRoomMeListResult.Data>>());
    }

    @Override
    public Observable<CreateRoomResult> createChatRoom(String roomName) {
        return MyApplication.getInstance().getNetworkClient()
                .socketRequestChatRoomInfo(CreateRoomResult.class, new CreateChatRoomParams(userid, userkey, roomName, OPEN_TYPE_PUBLIC, userName, ""))
                .compose(new ThreadTransformer<CreateRoomResult>());
    }

    @Override
    public Observable<JoinChatRoomResult> joinChatRoom(String roomId) {
        return MyApplication.getInstance().getNetworkClient()
                .socketRequestChatRoomInfo(JoinChatRoomResult.class, new JoinChatRoomParams(userid, userkey, roomId, userName, ""))
                .compose(new ThreadTransformer<JoinChatRoomResult>());
    }

    @Override
    public void saveSearchText(String text) {
        DbManager.saveOrQuerySearchText(text, true);
    }
}
