/*
 * Logs a user in over the app's NetworkClient socket and stores the resulting identity. There are
 * two login paths: account login by username, password and country, and a third-party login where
 * doOauthVerifyWX gets the WEIXIN profile through OauthObservable, keeps the nickname and head URL
 * in AppDefault and the static iconurl, then calls the third-party eiotAuth. Each request maps the
 * server result to a Boolean, with false for any nonzero code. On success, user id and key go to
 * MyApplication's static fields and AppDefault, per-user details go into a UserDefault keyed by
 * user id, and isLogin is set. A third-party login with no phone posts its params on EventBus
 * instead; bindOldAccount and wxRegist then finish the link and save through the same
 * saveUserInfo.
 */
package com.obdevex.kids.logic;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.BindUserRelationParams;
import com.obdevex.kids.network.request.BindUserRelationSetParams;
import com.obdevex.kids.network.request.LoginOtherParams;
import com.obdevex.kids.network.request.LoginOtherUpdateParams;
import com.obdevex.kids.network.request.LoginParams;
import com.obdevex.kids.network.response.LoginOtherResult;
import com.obdevex.kids.network.response.LoginResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.ThreadTransformer;
import com.obdevex.kids.utils.UserDefault;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Map;

public class AuthService {

    /**
     * Static, so it is shared by every instance. doOauthVerifyWX sets it from the platform
     * profile, and updateUserIcon clears it after a successful third-party login or link.
     */
    private static String iconurl;

    public Observable<Boolean> doOauthVerifyWX(final Activity activity) {
        // OauthObservable always emits one three-slot array (uid, name, icon URL), even on error
        // or cancel, so failure is detected from its contents rather than through onError.
        return Observable.create(new OauthObservable(SHARE_MEDIA.WEIXIN, activity))
        .flatMap(new Function<String[], ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(@NonNull String[] values) throws Exception {
                // A null uid means the profile lookup failed, was cancelled or returned nothing;
                // the login then resolves to false without a network request.
                if (values[0] == null) {
                    return Observable.just(false);
                }
                // Null name and icon become empty strings, so the stored preferences and the log
                // lines never hold null.
                values[1] = values[1] == null ? "" : values[1];
                values[2] = values[2] == null ? "" : values[2];

                String nickName = values[1];
                iconurl = values[2];
                AppDefault appDefault = new AppDefault();
                appDefault.setWXUserHeadUrl(values[2]);
                appDefault.setWXNickName(nickName);
                Logger.i("WXUserHeadUrl=" + values[2]);
                Logger.i("WXNickName=" + nickName);
                // registtype 1 is the value used for this platform. isAutoLogin false makes
                // saveUserInfo record auth type 1, the platform uid and the saved WX nickname.
                return eiotAuth(values[0], nickName, 1, false)
                        .compose(new ThreadTransformer<Boolean>());
            }
        });
    }

    public Observable<Boolean> eiotAuth(final String username, final String password, final String country, final boolean isAutoLogin) {
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        PackageManager packageManager = MyApplication.getInstance().getPackageManager();
        // Stays 0 when the package lookup fails, and is then sent as "0".
        int versionCode = 0;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final LoginParams params = new LoginParams(username, password, country, String.valueOf(versionCode));
        return client.socketRequest(LoginResult.class,params)
            .map(new Function<LoginResult, Boolean>() {
                @Override
                public Boolean apply(@NonNull LoginResult result) throws Exception {
                    // Any nonzero code means failure, and nothing is stored.
                    if (result.code != 0) {
                        return false;
                    } else {
                        AppDefault appDefault = new AppDefault();

                        // The static fields change only when the server value is non-empty, so an
                        // empty value keeps the previous in-memory id or key while AppDefault is
                        // overwritten with it.
                        if (!TextUtils.isEmpty(result.result.userid)) {
                            MyApplication.USER_ID = result.result.userid;
                        }
                        if (!TextUtils.isEmpty(result.result.userkey)) {
                            MyApplication.USER_KEY = result.result.userkey;
                        }
                        appDefault.setUserid(result.result.userid);
                        appDefault.setUserkey(result.result.userkey);

                        UserDefault userDefault = new UserDefault(result.result.userid);
                        // Login credentials and auth type 0 are written only on a manual login; an
                        // auto-login leaves the stored ones as they are.
                        if (!isAutoLogin) {
                            userDefault.setAuthType(0);
                            userDefault.setLoginUsername(username);
                            userDefault.setLoginPassword(password);
                            userDefault.setLoginCountry(country);
                        }
                        userDefault.setDisplayUsername(result.result.nickname);
                        userDefault.setApiUsername(result.result.username);
                        userDefault.setProducts(result.result.products);
                        userDefault.setVideoUserid(result.result.videouserid);
                        MyApplication.getInstance().isLogin = true;
                        return true;
                    }
                }
            });
    }

    /**
     * The int registtype is what tells this overload apart from the password one; unnid is the
     * platform uid. LoginOtherParams takes the nickname first.
     */
    public Observable<Boolean> eiotAuth(final String unnid, final String nickname,
                                        final int registtype, final boolean isAutoLogin) {
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        PackageManager packageManager = MyApplication.getInstance().getPackageManager();
        // Falls back to 0 in the same way as the password login.
        int versionCode = 0;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final LoginOtherParams params = new LoginOtherParams(nickname, unnid, registtype,String.valueOf(versionCode));
        return client.socketRequest(LoginOtherResult.class, params)
            .map(new Function<LoginOtherResult, Boolean>() {
                @Override
                public Boolean apply(@NonNull LoginOtherResult result) throws Exception {
                    if (result.code != 0) {
                        return false;
                    } else {
                        // An account with no phone number counts as not yet linked. The request
                        // params are posted on the default EventBus for subscribers, and the call
                        // reports false without saving anything.
                        if (TextUtils.isEmpty(result.result.phone)) {
                            EventBus.getDefault().post(params);
                            return false;
                        }
                        saveUserInfo(unnid,result,isAutoLogin);

                        // The icon URL from the profile lookup is handed on once and then cleared
                        // by updateUserIcon.
                        if (!TextUtils.isEmpty(iconurl)) {
                            updateUserIcon(iconurl);
                        }
                        return true;
                    }
                }
            });
    }

    /**
     * Only resets the shared static field, so a later login does not see an icon from an earlier
     * profile lookup.
     */
    private void updateUserIcon(String iconurl) {
        AuthService.iconurl = null;
    }

    /**
     * Common success handler for every third-party path. Unlike the password login, it writes the
     * static id and key without checking for empty values.
     */
    private void saveUserInfo(String unnid, LoginOtherResult result,boolean isAutoLogin) {
        AppDefault appDefault = new AppDefault();
        MyApplication.USER_ID = result.result.userid;
        MyApplication.USER_KEY = result.result.userkey;
        appDefault.setUserid(result.result.userid);
        appDefault.setUserkey(result.result.userkey);

        UserDefault userDefault = new UserDefault(result.result.userid);
        // On a manual login the platform uid is stored as the login password, and the display name
        // comes from the nickname saved by doOauthVerifyWX.
        if (!isAutoLogin) {
            userDefault.setAuthType(1);
            userDefault.setLoginPassword(unnid);
            userDefault.setDisplayUsername(appDefault.getWXNickName());
        }
        // A server type of "1" marks an account that is bound to a phone. The login username and
        // country are taken from the phone and area code the server returns.
        userDefault.setIsBindPhoneAccount("1".equals(result.result.type));
        userDefault.setLoginUsername(result.result.phonea);
        userDefault.setLoginCountry(result.result.areacode);
        userDefault.setApiUsername(result.result.username);
        userDefault.setProducts(result.result.products);
        userDefault.setVideoUserid(result.result.videouserid);

        MyApplication.getInstance().isLogin = true;
    }

    /**
     * Links the platform identity to an existing account given by user name, area and password.
     * Success is saved as a manual login, with auth type 1.
     */
    public Observable<Boolean> bindOldAccount(final String unnid, final String nickname,
                                              final int registtype,String user_name,String area,String pwd) {
        final BindUserRelationParams params = new BindUserRelationParams(nickname, unnid,registtype,area,user_name,pwd);
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        return client.socketRequest(LoginOtherResult.class, params)
            .map(new Function<LoginOtherResult, Boolean>() {
                @Override
                public Boolean apply(@NonNull LoginOtherResult result) throws Exception {
                    if (result.code != 0) {
                        return false;
                    } else {
                        saveUserInfo(unnid, result, false);
                        if (!TextUtils.isEmpty(iconurl)) {
                            updateUserIcon(iconurl);
                        }
                        return true;
                    }
                }
            });
    }

    /**
     * Creates an account for the platform identity from a user name and area, with no password. A
     * successful result is saved the same way as bindOldAccount.
     */
    public Observable<Boolean> wxRegist(final String unnid, final String nickname,
                                              final int registtype,String user_name,String area) {
        final LoginOtherUpdateParams params = new LoginOtherUpdateParams(nickname, unnid,registtype,area,user_name);
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        return client.socketRequest(LoginOtherResult.class, params)
                .map(new Function<LoginOtherResult, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull LoginOtherResult result) throws Exception {
                        if (result.code != 0) {
                            return false;
                        } else {
                            saveUserInfo(unnid, result, false);
                            if (!TextUtils.isEmpty(iconurl)) {
                                updateUserIcon(iconurl);
                            }
                            return true;
                        }
                    }
                });
    }

    /**
     * Variant for a user already known by userkey and userid. On success it saves the returned
     * identity but leaves iconurl untouched.
     */
    public Observable<Boolean> bindOldAccount(final String userkey,String userid,final String unnid, String user_name,String area,String pwd) {
        final BindUserRelationSetParams params = new BindUserRelationSetParams(userid, userkey,unnid,area,user_name,pwd);
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        return client.socketRequest(LoginOtherResult.class, params)
                 .map(new Function<LoginOtherResult, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull LoginOtherResult result) throws Exception {
                        if (result.code != 0) {
                            return false;
                        } else {
                            saveUserInfo(unnid, result, false);
                            return true;
                        }
                    }
                });
    }

    /**
     * Turns the UMShareAPI profile callback into a single onNext followed by onComplete. Every
     * callback except onStart emits, and none calls onError.
     */
    private static class OauthObservable implements ObservableOnSubscribe<String[]> {

        SHARE_MEDIA platform;
        Activity activity;
        /**
         * One array per OauthObservable. Slots that the callback never fills stay null, and
         * doOauthVerifyWX treats a null first slot as failure.
         */
        String[] userInfo;

        public OauthObservable(SHARE_MEDIA platform, Activity activity) {
            this.platform = platform;
            this.activity = activity;
            userInfo = new String[3];
        }


        @Override
        public void subscribe(@NonNull final ObservableEmitter<String[]> e) throws Exception {

            UMShareAPI umShareAPI = UMShareAPI.get(activity);
            umShareAPI.getPlatformInfo(activity, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // A null or empty map emits the array unfilled, so the uid is null and the
                    // login resolves to false.
                    if (map != null && !map.isEmpty()) {
                        userInfo[0] = map.get("uid");
                        userInfo[1] = map.get("name");
                        userInfo[2] = map.get("iconurl");
                        // Skipping emission after disposal keeps a late platform callback from
                        // reaching a subscriber that has already gone.
                        if (!e.isDisposed()) {
                            e.onNext(userInfo);
                            e.onComplete();
                        }
                    } else {
                        if (!e.isDisposed()) {
                            e.onNext(userInfo);
                            e.onComplete();
                        }
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    // The error is only logged. The unfilled array is still emitted so the chain
                    // ends with false instead of an error.
                    throwable.printStackTrace();
                    if (!e.isDisposed()) {
                        e.onNext(userInfo);
                        e.onComplete();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    if (!e.isDisposed()) {
                        e.onNext(userInfo);
                        e.onComplete();
                    }
                }
            });
        }
    }

}
