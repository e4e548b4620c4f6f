/*
 * Loads the signed-in user's list of watch terminals as an RxJava source whose subscribe method
 * runs blocking calls on the subscribing thread. It first authenticates when the application is
 * not logged in, then emits any terminals cached earlier. Next it fetches the user's config over
 * HTTP and, for each approved terminal, queries its watchers and group info over the socket client
 * before building a Terminal from three parallel JSON arrays. On success the terminals are cached,
 * OSS settings are fetched, and the fresh list is emitted and completed; on failure the cached
 * list is emitted and completed instead. The cache holds parcel bytes keyed by user-terminal id in
 * the "network3" ACache, and the ordered id list is kept in UserDefault joined by ";".
 */
package com.obdevex.kids.logic;

import android.net.Uri;
import android.text.TextUtils;

import com.obdevex.kids.base.Event;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.QueryGroupInfoParams;
import com.obdevex.kids.network.request.QueryWatcherListParams;
import com.obdevex.kids.network.response.QueryGroupInfoResult;
import com.obdevex.kids.network.response.QueryWatcherListResult;
import com.obdevex.kids.ui.oss.OssParameterResult;
import com.obdevex.kids.ui.oss.OssRequest;
import com.obdevex.kids.utils.ACache;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ImageUris;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.ParcelableUtil;
import com.obdevex.kids.utils.TerminalDefault;
import com.obdevex.kids.utils.UserDefault;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A subscriber can receive two onNext calls: the cached list first, then the fresh or fallback
 * list, followed by one onComplete.
 */
public class LoadTerminalList2 implements ObservableOnSubscribe<List<Terminal>> {

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<Terminal>> e) throws Exception {
        AppDefault appDefault = new AppDefault();
        String userid = appDefault.getUserid();
        String userkey = appDefault.getUserkey();
        UserDefault userDefault = new UserDefault(userid);
        Logger.i("userid=" + userid);
        // When the stored userid is empty or equals this one fixed value, the method returns
        // without emitting or completing, so the subscriber sees no events at all.
        if ("f13f8764a3c430d1".equals(appDefault.getUserid()) || TextUtils.isEmpty(appDefault.getUserid())) {
            return;
        }
        // Authentication runs only when the application-wide isLogin flag is false. Auth type 0
        // passes the stored username, password and country; any other type passes the stored
        // password, the display name and 1.
        if (!MyApplication.getInstance().isLogin) {
            AuthService authService = new AuthService();
            Observable<Boolean> authObservable;

            if (userDefault.getAuthType() == 0) {
                if ("com.selravan.kids.leer".equals("com.selravan.kids.boxin")) {
                    try {
                        // If the class or method cannot be found, or the reflective call throws,
                        // the code falls back to eiotAuth with the same stored credentials.
                        Class clazz = Class.forName("com.obdevex.kids.XiaotaoService");
                        Method method = clazz.getMethod("login", String.class, String.class, String.class, boolean.class);
                        authObservable = (Observable<Boolean>) method.invoke(null, userDefault.getLoginUsername(), userDefault.getLoginPassword(), userDefault.getLoginCountry(), true);
                    } catch (Exception e3) {
                        authObservable = authService.eiotAuth(userDefault.getLoginUsername(),
                                userDefault.getLoginPassword(), userDefault.getLoginCountry(), true);
                    }
                } else {
                    authObservable = authService.eiotAuth(userDefault.getLoginUsername(),
                            userDefault.getLoginPassword(), userDefault.getLoginCountry(), true);
                }

            } else {
                authObservable = authService.eiotAuth(userDefault.getLoginPassword(),
                        userDefault.getDisplayUsername(), 1, true);
            }

            // blockingFirst waits for the first auth result. A false result posts LOGIN_ERROR on
            // the EventBus and stops without emitting. An exception thrown while authenticating is
            // only printed, and loading continues.
            try {
                Boolean isAuth = authObservable.blockingFirst();
                if (!isAuth) {
                    EventBus.getDefault().post(Event.LOGIN_ERROR);
                    return;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // The cached list is emitted before the network round trip, so the subscriber can show
        // stored data at once; completion comes later from postResult or postError.
        postCachedTerminals(e, userDefault);


        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        try {
            String baseUrl = "http://api.vendor.example:28081/api/user/getconfig?userid=" + userid;

            // Only the URL without the userkey is written to the log.
            Logger.i("url=" + baseUrl);
            String url = baseUrl + "&userkey=" + userkey;
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Call call = networkClient.okHttpClient().newCall(request);
            Response response = call.execute();
            // A non-successful status skips parsing, closes the response and falls through to
            // postError. Any exception in this block, such as a missing JSON key or a short array,
            // also ends in postError.
            if (response.isSuccessful()) {
                String json = response.body().string();
                Logger.i(json);
                JSONObject rootObject = new JSONObject(json);
                // The three arrays are read by the same index, so terminal[i] and userterm_info[i]
                // must describe the same device as user_terminal[i]; if either array is shorter,
                // getJSONObject throws.
                JSONArray user_terminal_array = rootObject.getJSONArray("user_terminal");
                Logger.i("user_terminal_array" + user_terminal_array.length());
                JSONArray terminal_array = rootObject.getJSONArray("terminal");
                JSONArray userterm_info_array = rootObject.getJSONArray("userterm_info");
                JSONObject user_terminal;
                JSONObject terminal_config;
                JSONObject userterm_info;
                List<Terminal> terminals = new ArrayList<>();
                for (int i = 0, size = user_terminal_array.length(); i < size; i++) {
                    user_terminal = user_terminal_array.getJSONObject(i);
                    // Only entries whose IS_PASS is "1" produce a Terminal, so the result can be
                    // shorter than the array, or empty.
                    if ("1".equals(user_terminal.getString("IS_PASS"))) {
                        Logger.i("queryWatcherListParams");
                        QueryWatcherListParams queryWatcherListParams = new QueryWatcherListParams(userkey, user_terminal.getString("TERMINAL_ID"));
                        QueryWatcherListResult watcherListResult = networkClient.socketBlockingRequest(QueryWatcherListResult.class, queryWatcherListParams);
                        // If the watcher or group query fails for any single terminal, the whole
                        // fresh list is dropped and the cached list is emitted instead.
                        if (watcherListResult == null || watcherListResult.code != 0) {
                            postError(e, userDefault);
                            return;
                        } else {
                            QueryGroupInfoParams queryGroupInfoParams = new QueryGroupInfoParams(userkey, user_terminal.getString("TERMINAL_ID"));
                            QueryGroupInfoResult groupInfoResult = networkClient.socketBlockingRequestNew(QueryGroupInfoResult.class, queryGroupInfoParams);
                            if (groupInfoResult != null) {
                                if (groupInfoResult.code == 0) {
                                    terminal_config = terminal_array.getJSONObject(i);
                                    userterm_info = userterm_info_array.getJSONObject(i);
                                    Terminal terminal = new Terminal();
                                    terminal.groupInfos = groupInfoResult.result;
                                    terminal.guardians = watcherListResult.result;
                                    // Both ids are lowercased. The user-terminal id becomes the
                                    // cache key and an element of the stored id list.
                                    terminal.terminalid = user_terminal.getString("TERMINAL_ID").toLowerCase();
                                    terminal.userterminalid = user_terminal.getString("USER_TERMINAL_ID").toLowerCase();

                                    terminal.videoterminalid = terminal_config.getString("VIDEOTERMINALID");
                                    // Missing, empty or non-numeric text becomes 0 here, so an
                                    // IS_OWNER of "" yields isowner 0.
                                    terminal.isowner = parseInt(user_terminal.getString("IS_OWNER"));
                                    terminal.groupIsDistrub = parseInt(user_terminal.getString("IS_DISTURB"));

                                    TerminalDefault terminalDefault = new TerminalDefault(terminal.terminalid);
                                    // The flag is stored per terminal id and is true only when
                                    // IS_DISTURB parses to exactly 1; for example, "2" stores
                                    // false.
                                    terminalDefault.setGroupIsDistrub(terminal.groupIsDistrub == 1);
                                    terminal.imei = terminal_config.getString("IMEI");
                                    terminal.name = userterm_info.getString("NAME");
                                    terminal.relation = userterm_info.getString("RELATION");
                                    terminal.birthday = userterm_info.getString("BIRTHDAY");
                                    terminal.height = parseInt(userterm_info.getString("HEIGHT"));
                                    terminal.weight = parseInt(userterm_info.getString("WEIGHT"));
                                    terminal.gender = parseInt(userterm_info.getString("GENDER"));
                                    terminal.mobiletype = parseInt(userterm_info.getString("MOBILETYPE"));
                                    terminal.mobile = userterm_info.getString("MOBILE");
                                    terminal.mobile2 = userterm_info.getString("MOBILE2");
                                    terminal.areacode = userterm_info.getString("AREACODE");
                                    terminal.areacode2 = userterm_info.getString("AREACODE2");
                                    String narrowImageUrl = userterm_info.getString("NARROWIMAGEURL");
                                    // With no image URL, an icon resource chosen from the IMEI and
                                    // gender is wrapped as a resource Uri.
                                    if (TextUtils.isEmpty(narrowImageUrl)) {
                                        int icon = Controller.getDefaultIcon(terminal.imei, terminal.gender);
                                        terminal.icon = ImageUris.getResUri(icon);
                                    } else {
                                        terminal.icon = Uri.parse(narrowImageUrl);
                                    }

                                    // STRPARM is a comma-separated settings string that
                                    // parseStrParam decodes by position.
                                    String STRPARM = terminal_config.getString("STRPARM");
                                    parseStrParam(STRPARM, terminal);


                                    terminal.whitenum = parseInt(terminal_config.getString("WHITENUM"));
                                    terminal.confirmstate = parseInt(terminal_config.getString("ISADDUSER"));
                                    terminal.antioff = parseInt(terminal_config.getString("ANTIOFF"));
                                    terminal.pedometer = parseInt(terminal_config.getString("PEDOMETER"));

                                    terminal.schpower = parseInt(terminal_config.getString("SCHPOWER"));
                                    terminal.shake = parseInt(terminal_config.getString("SHAKE"));
                                    terminal.volume = parseInt(terminal_config.getString("VOLUME"));
                                    terminal.wechat = parseInt(terminal_config.getString("WECHAT"));
                                    terminal.workmode = terminal_config.getString("WORKMODE");
                                    terminals.add(terminal);
                                } else {
                                    postError(e, userDefault);
                                    return;
                                }
                            } else {
                                postError(e, userDefault);
                                return;
                            }
                        }
                    }
                }
                // The OSS settings are fetched before the list is emitted; whether that fetch
                // succeeds has no effect on the terminal list.
                getOssConfig();
                postResult(e, userDefault, terminals);
                return;
            }
            response.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logger.i("postError");
        postError(e, userDefault);

    }

    /**
     * Returns 0 for null, empty or unparsable text after printing the stack trace. For example,
     * "12" gives 12, while "1.5" and " 3" both give 0.
     */
    public static int parseInt(String str) {
        if (str == null || "".equals(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fields are read by fixed index, and only when the string has at least 24 fields; a shorter
     * string leaves every field unset, including q_a. Each later group needs more fields. For
     * example, 40 fields set the base values, indexes 27 to 32 and voice_notice, but not gps,
     * reboot or relatives, which need 41. Because split drops trailing empty strings, trailing
     * blank fields do not count toward these lengths.
     */
    private void parseStrParam(String strparm, Terminal terminal) {
        String[] list = strparm.split(",");
        if (list.length > 23) {
            terminal.ring_vol = parseInt(list[0]);
            terminal.call_vol = parseInt(list[1]);
            terminal.camera = list[7];
            terminal.monitor = parseInt(list[15]);
            terminal.check_bill = parseInt(list[16]);

            terminal.behavior_mode = parseInt(list[13]);
            terminal.time_set = parseInt(list[23]);
            if (list.length > 32) {
                terminal.make_call = parseInt(list[27]);
                terminal.search_terminal = parseInt(list[28]);
                terminal.alarm = parseInt(list[29]);
                terminal.silent = parseInt(list[30]);
                terminal.url_download = parseInt(list[32]);
            }
            // q_a is set to 1 whenever the 24-field minimum is met, whatever the string contains.
            terminal.q_a = 1;
            if (list.length > 36) {
                terminal.voice_notice = parseInt(list[35]);
            }

            if (list.length > 40) {
                terminal.gps = parseInt(list[37]);
                terminal.reboot = parseInt(list[39]);
                terminal.relatives = parseInt(list[40]);
            }

            if (list.length > 41) {
                terminal.heart_rate = parseInt(list[41]);
            }
            if (list.length > 46) {
                terminal.video_jf = parseInt(list[46]);
            }
            if (list.length > 48) {
                terminal.wifi_setting = parseInt(list[48]);
            }

        }

    }


    /**
     * An empty list clears the stored id list to null. Otherwise each terminal is cached and its
     * id appended after ";", and deleteCharAt(0) removes the leading separator; ids "a" and "b"
     * are stored as "a;b". The list is non-empty on that branch, so index 0 exists.
     */
    private void postResult(ObservableEmitter<List<Terminal>> e, UserDefault userDefault, List<Terminal> terminals) {
        if (terminals.size() == 0) {
            userDefault.setTerminals(null);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (Terminal terminal : terminals) {
                stringBuilder.append(";").append(terminal.userterminalid);
                cache(terminal);
            }
            stringBuilder.deleteCharAt(0);
            userDefault.setTerminals(stringBuilder.toString());
            Logger.i("缓存数据");
        }

        // Caching and the id list update happen even when the subscriber has already disposed;
        // only the emission is skipped.
        if (!e.isDisposed()) {
            e.onNext(terminals);
            e.onComplete();
            Logger.i("返回数据");
        }
    }

    /**
     * Emits whatever the stored id list yields from the cache, possibly an empty list, and then
     * completes. A failed load therefore ends in a normal onNext and onComplete, never in onError.
     */
    private void postError(ObservableEmitter<List<Terminal>> e, UserDefault userDefault) {
        String terminals = userDefault.getTerminals();
        String[] usertermids = terminals.split(";");
        List<Terminal> cachedTerminals = cachedTerminals(userDefault.getUserid(), usertermids);
        if (!e.isDisposed()) {
            e.onNext(cachedTerminals);
            e.onComplete();
        }
    }

    /**
     * Unlike postError, this emits nothing when the id list is empty or no entries are found, and
     * it never completes the stream.
     */
    private void postCachedTerminals(ObservableEmitter<List<Terminal>> e, UserDefault userDefault) {
        String terminal = userDefault.getTerminals();
        if (TextUtils.isEmpty(terminal)) {
            return;
        }
        String[] usertermids = terminal.split(";");
        List<Terminal> cachedTerminals = cachedTerminals(userDefault.getUserid(), usertermids);
        if (!e.isDisposed() && cachedTerminals != null && cachedTerminals.size() > 0) {
            e.onNext(cachedTerminals);
            Logger.i("返回缓存");
        }
    }

    /**
     * Serializes the terminal with ParcelableUtil and stores the bytes under its user-terminal id,
     * replacing any earlier entry for that id.
     */
    private void cache(Terminal terminal) {
        byte[] bytes = ParcelableUtil.marshall(terminal);
        ACache aCache = ACache.get("network3");
        aCache.put(terminal.userterminalid, bytes);
    }

    /**
     * Returns terminals in the order of the given ids. Ids with no cached bytes are skipped, and
     * so are entries whose terminalid is null after unmarshalling.
     */
    private List<Terminal> cachedTerminals(String userid, String[] ids) {
        ACache aCache = ACache.get("network3");
        List<Terminal> cachedTerminals = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            byte[] bytes = aCache.getByteArray(id);
            if (bytes != null) {
                Terminal terminal = ParcelableUtil.unmarshall(bytes, Terminal.CREATOR);
                if (terminal.terminalid != null) {
                    cachedTerminals.add(terminal);
                }
            }
        }
        return cachedTerminals;
    }
    /**
     * Requests the OSS parameters over the socket client. Only when the code is 0 and the id,
     * secret and url are all non-empty does it set MyApplication.ossInit and store those values
     * with the bucket for the current user; the bucket is not checked. Every failure is only
     * logged.
     */
    private void getOssConfig(){
        NetworkClient client = MyApplication.getInstance().getNetworkClient();

        OssRequest ossRequest = new OssRequest();
        OssParameterResult parameterResult = client.socketBlockingRequestNew(OssParameterResult.class, ossRequest);
        if (parameterResult != null && parameterResult.code == 0){
            OssParameterResult.Result mParameterResult = parameterResult.result;
            String id = mParameterResult.accesskeyid;
            String secret = mParameterResult.accesskeysecret;
            String bucket = mParameterResult.bucket;
            String url = mParameterResult.url;
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(secret) && !TextUtils.isEmpty(url)){
                Logger.i("oss success");
                MyApplication.ossInit = true;
                AppDefault appDefault = new AppDefault();
                UserDefault userDefault = new UserDefault(appDefault.getUserid());
                userDefault.setOssConfig(id, secret, bucket, url);
            }else{
                Logger.i("oss failed");
            }

        }else{
            Logger.i("oss error");
        }
    }
}
