/*
 * Loads the signed-in user's watch terminals as an RxJava source, doing all work with blocking
 * calls on the subscribing thread. It reads the stored user id and key, logs in if the app is not
 * yet logged in, and emits any cached terminals first. It then fetches a JSON config over HTTP
 * and, for each approved entry, makes two blocking socket requests (watchers, group info) to build
 * a Terminal. On full success it fetches OSS parameters, caches the list and emits it. On any
 * failure it emits the cached list instead. Either way the stream completes. The cache is the
 * ACache store "network3", keyed by userterminalid, plus a ';'-joined id list held in UserDefault.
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
 * 加载设备列表
 * 1. 授权
 * 2. 拉取设备列表
 * 3. 拉取管理员
 * 4. 拉取群组信息
 */


public class LoadTerminalList3 implements ObservableOnSubscribe<List<Terminal>> {


    @Override
    public void subscribe(@NonNull ObservableEmitter<List<Terminal>> emitter) throws Exception {

        // AppDefault supplies the current user's id and key. UserDefault is built from that id, so
        // the login details and cached id list read below belong to this user only.
        AppDefault appDefault = new AppDefault();

        String userid = appDefault.getUserid();
        String userkey = appDefault.getUserkey();

        UserDefault userDefault = new UserDefault(userid);

        Logger.i("userid=" + userid);
        // An empty user id or this one specific id completes the stream at once, with no items and
        // not even cached ones.
        if ("f13f8764a3c430d1".equals(appDefault.getUserid())
                || TextUtils.isEmpty(appDefault.getUserid())) {

            emitter.onComplete();
            return;
        }


        // Login runs only when the app is not already logged in. Auth type 0 signs in with
        // username, password and country. Any other type uses the other eiotAuth overload, passing
        // the stored password, the display name and 1.
        if (!MyApplication.getInstance().isLogin) {
            AuthService authService = new AuthService();
            Observable<Boolean> auth;
            if (userDefault.getAuthType() == 0) {

                if ("com.selravan.kids.leer".equals("com.selravan.kids.boxin")) {
                    try {
                        Class<?> clazz = Class.forName("com.obdevex.kids.XiaotaoService");
                        Method method = clazz.getMethod("login", String.class, String.class, String.class, boolean.class);

                        auth = (Observable<Boolean>) method.invoke(null, userDefault.getLoginUsername(), userDefault.getLoginPassword(), userDefault.getLoginCountry(), true);
                    } catch (Exception e) {
                        // fall back to the default login
                        auth = authService.eiotAuth(userDefault.getLoginUsername(), userDefault.getLoginPassword(), userDefault.getLoginCountry(), true);
                    }

                } else {
                    auth = authService.eiotAuth(userDefault.getLoginUsername(), userDefault.getLoginPassword(), userDefault.getLoginCountry(), true);
                }

            } else {
                auth = authService.eiotAuth(userDefault.getLoginPassword(), userDefault.getDisplayUsername(), 1, true);
            }

            try {
                // blockingFirst waits on this thread for the auth result. A false result posts
                // LOGIN_ERROR on the EventBus and completes without emitting cache. If auth
                // throws, the exception is only printed and loading continues.
                Boolean aBoolean = auth.blockingFirst();
                if (!aBoolean) {
                    EventBus.getDefault().post(Event.LOGIN_ERROR);
                    emitter.onComplete();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 缓存旧值
        postCachedTerminals(emitter, userDefault);

        String url;

        // This one client is used for both the HTTP config call and the blocking socket requests
        // below.
        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();


        try {
            url = "http://api.app-server.example:28081/api/user/getconfig?userid=" + userid + "&userkey=" + userkey;
            // Only the part before "&userkey=" is logged, so the key is not written to the log.
            Logger.i("url=" + url.substring(0, url.indexOf("&userkey=")));
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Call call = networkClient.okHttpClient().newCall(request);
            // execute() is synchronous. A non-2xx status closes the response and falls back to the
            // cached list.
            Response execute = call.execute();
            if (!execute.isSuccessful()) {
                execute.close();
                postError(emitter, userDefault);
                return;
            }

            String string = execute.body().string();


            JSONObject jsonObject = new JSONObject(string);
            // All three arrays must be present. A missing key throws a JSONException, which is
            // caught below and leads to postError.
            JSONArray user_terminal_array = jsonObject.getJSONArray("user_terminal");
            Logger.i("user_terminal_array" + user_terminal_array.length());
            JSONArray terminal_array = jsonObject.getJSONArray("terminal");
            JSONArray userterm_info_array = jsonObject.getJSONArray("userterm_info");

            ArrayList<Terminal> terminals = new ArrayList<>();

            int size = user_terminal_array.length();

            // Entries whose IS_PASS is not "1" are skipped, so the result may hold fewer terminals
            // than the array has entries. The same index i is used on terminal_array and
            // userterm_info_array, which assumes the three arrays line up by position.
            for (int i = 0; i < size; i++) {
                JSONObject user_terminal = user_terminal_array.getJSONObject(i);
                if (!"1".equals(user_terminal.getString("IS_PASS"))) {
                    continue;
                }

                Logger.i("queryWatcherListParams");
                // One failed watcher-list request aborts the whole load. The terminals built so
                // far are dropped, and the cached list is emitted instead.
                QueryWatcherListResult watcherListResult = networkClient.socketBlockingRequest(QueryWatcherListResult.class, new QueryWatcherListParams(userkey, user_terminal.getString("TERMINAL_ID")));
                if (watcherListResult == null || watcherListResult.code != 0) {
                    postError(emitter, userDefault);
                    return;
                }

                // The group-info request goes through socketBlockingRequestNew. A null result or a
                // non-zero code aborts the load the same way.
                QueryGroupInfoResult groupInfoResult = networkClient.socketBlockingRequestNew(QueryGroupInfoResult.class, new QueryGroupInfoParams(userkey, user_terminal.getString("TERMINAL_ID")));
                if (groupInfoResult != null) {
                    if (groupInfoResult.code == 0) {
                        JSONObject terminal_config = terminal_array.getJSONObject(i);
                        JSONObject userterm_info = userterm_info_array.getJSONObject(i);
                        Terminal terminal = new Terminal();
                        terminal.groupInfos = groupInfoResult.result;
                        terminal.guardians = watcherListResult.result;
                        // The three ids are stored lower-cased. userterminalid later serves as the
                        // cache key and TerminalDefault is keyed by terminalid.
                        terminal.terminalid = user_terminal.getString("TERMINAL_ID").toLowerCase();

                        terminal.childrenid = user_terminal.getString("CHILDREN_ID").toLowerCase();
                        terminal.userterminalid = user_terminal.getString("USER_TERMINAL_ID").toLowerCase();
                        terminal.videoterminalid = terminal_config.getString("VIDEOTERMINALID");
                        terminal.isowner = parseInt(user_terminal.getString("IS_OWNER"));
                        terminal.groupIsDistrub = parseInt(user_terminal.getString("IS_DISTURB"));
                        // As a side effect, the do-not-disturb flag is saved per terminal, and it
                        // is true only when IS_DISTURB parses to 1.
                        new TerminalDefault(terminal.terminalid).setGroupIsDistrub(terminal.groupIsDistrub == 1);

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

                        String icon = userterm_info.getString("NARROWIMAGEURL");
                        // An empty NARROWIMAGEURL gets a bundled default icon, chosen by
                        // Controller from imei and gender. Otherwise the server URL is parsed into
                        // a Uri.
                        if (TextUtils.isEmpty(icon)) {
                            int defaultIcon;
                            defaultIcon = Controller.getDefaultIcon(terminal.imei, terminal.gender);
                            terminal.icon = ImageUris.getResUri(defaultIcon);
                        } else {
                            terminal.icon = Uri.parse(icon);
                        }


                        String strparm = terminal_config.getString("STRPARM");
                        // STRPARM is a positional comma list of feature settings, decoded by
                        // parseStrParam.
                        parseStrParam(strparm, terminal);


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
                        postError(emitter, userDefault);
                        return;
                    }
                } else {
                    postError(emitter, userDefault);
                    return;
                }

            }

            // OSS parameters are fetched only after every terminal succeeded. Their outcome does
            // not affect what is emitted.
            getOssConfig();

            // The return keeps the success path from falling through to postError.
            postResult(emitter, userDefault, terminals);
            return;


        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached only when an exception was caught above.
        postError(emitter, userDefault);

    }

    /**
     * Null or "" gives 0, and "12" gives 12. Text Integer.parseInt rejects, such as "abc" or " 5"
     * (it does not trim), prints the exception and also gives 0.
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

    private void parseStrParam(String strparm, Terminal terminal) {
        // String.split drops trailing empty fields, so "1,2,," has length 2. The length guards
        // below therefore count only up to the last non-empty field.
        String[] strs = strparm.split(",");

        // At least 24 fields (indices 0 to 23) are needed, or the terminal's settings stay
        // untouched. Fields are read by fixed position, not in order, and indices 2 to 6 are not
        // read.
        if (strs.length > 23) {
            terminal.ring_vol = parseInt(strs[0]);
            terminal.call_vol = parseInt(strs[1]);

            //camera
            terminal.camera = strs[7];

            terminal.monitor = parseInt(strs[15]);

            terminal.check_bill = parseInt(strs[16]);

            terminal.behavior_mode = parseInt(strs[13]);

            terminal.time_set = parseInt(strs[23]);

            // More than 32 fields covers indices 27 to 32, with index 31 not read.
            if (strs.length > 32) {
                terminal.make_call = parseInt(strs[27]);

                terminal.search_terminal = parseInt(strs[28]);

                terminal.alarm = parseInt(strs[29]);

                terminal.silent = parseInt(strs[30]);

                terminal.url_download = parseInt(strs[32]);
            }

            // q_a is set to 1 whenever the list has 24 or more fields, regardless of its contents.
            terminal.q_a = 1;
            if (strs.length > 36) {
                terminal.voice_notice = parseInt(strs[35]);
            }

            // More than 40 fields covers indices 37, 39 and 40 read here.
            if (strs.length > 40) {
                terminal.gps = parseInt(strs[37]);
                terminal.reboot = parseInt(strs[39]);

                terminal.relatives = parseInt(strs[40]);
            }

            if (strs.length > 41) {
                terminal.heart_rate = parseInt(strs[41]);
            }

            if (strs.length > 46) {
                terminal.video_jf = parseInt(strs[46]);
            }

            if (strs.length > 48) {
                terminal.wifi_setting = parseInt(strs[48]);
            }
        }
    }

    /**
     * Caching happens whether or not the emitter is still live. An empty list clears the stored id
     * list. Otherwise ids are joined with a leading ';', and deleteCharAt(0) strips it: ";a;b"
     * becomes "a;b". Each terminal's bytes are also written to ACache.
     */
    private void postResult(ObservableEmitter<List<Terminal>> emitter, UserDefault userDefault, List<Terminal> terminals) {
        //缓存
        if (terminals.size() == 0) {
            userDefault.setTerminals(null);
        } else {
            StringBuilder builder = new StringBuilder();
            for (Terminal terminal : terminals) {
                builder.append(";");
                builder.append(terminal.userterminalid);
                cache(terminal);
            }
            builder.deleteCharAt(0);
            userDefault.setTerminals(builder.toString());
            Logger.i("缓存数据");
        }

        // A subscriber that already got the cached list in postCachedTerminals receives this fresh
        // list as a second onNext.
        if (!emitter.isDisposed()) {
            emitter.onNext(terminals);
            emitter.onComplete();
            Logger.i("返回数据");
        }
    }

    /**
     * The cached list is emitted even when empty, then the stream completes, so a subscriber still
     * gets a list after a failure.
     */
    private void postError(ObservableEmitter<List<Terminal>> emitter, UserDefault userDefault) {
        String[] split = userDefault.getTerminals().split(";");
        List<Terminal> terminals = cachedTerminals(userDefault.getUserid(), split);
        if (!emitter.isDisposed()) {
            emitter.onNext(terminals);
            emitter.onComplete();
        }
    }

    /**
     * Only a non-empty cached list is emitted, and the stream is not completed here, so the fresh
     * or fallback list can follow.
     */
    private void postCachedTerminals(ObservableEmitter<List<Terminal>> emitter, UserDefault userDefault) {
        String[] split = userDefault.getTerminals().split(";");
        List<Terminal> terminals = cachedTerminals(userDefault.getUserid(), split);
        if (!emitter.isDisposed() && terminals != null && terminals.size() > 0) {
            emitter.onNext(terminals);
            Logger.i("返回缓存");
        }
    }

    /**
     * The terminal is flattened to Parcel bytes with ParcelableUtil. It is stored under its
     * userterminalid in the same "network3" store that cachedTerminals reads.
     */
    private void cache(Terminal terminal) {
        byte[] marshall = ParcelableUtil.marshall(terminal);
        ACache cache = ACache.get("network3");
        cache.put(terminal.userterminalid, marshall);
    }


    /**
     * Ids are looked up in order, and ids with no cache entry are skipped. For example, ids "a;b"
     * with only "b" cached give a one-item list.
     */
    private List<Terminal> cachedTerminals(String userid, String[] terminals) {
        ACache cache = ACache.get("network3");

        ArrayList<Terminal> list = new ArrayList<>();
        for (int i = 0; i < terminals.length; i++) {
            byte[] byteArray = cache.getByteArray(terminals[i]);
            if (byteArray != null) {
                Terminal terminal = ParcelableUtil.unmarshall(byteArray, Terminal.CREATOR);
                list.add(terminal);

            }
        }

        return list;
    }

    /**
     * The OSS settings are saved only when the access key id, secret and endpoint are all
     * non-empty. The bucket may be empty. Otherwise only a log line is written.
     */
    private void getOssConfig() {
        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        OssParameterResult result = networkClient.socketBlockingRequestNew(OssParameterResult.class, new OssRequest());
        if (result != null && result.code == 0) {
            OssParameterResult.Result mParameterResult=result.result;
            String accessKeyId = mParameterResult.accesskeyid;
            String accessKeySecret = mParameterResult.accesskeysecret;
            String bucketName = mParameterResult.bucket;
            String endpoint = mParameterResult.url;
            if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(endpoint)) {
                Logger.i("oss failed");
            } else {
                Logger.i("oss success");
                new UserDefault(new AppDefault().getUserid()).setOssConfig(accessKeyId, accessKeySecret, bucketName, endpoint);
            }
        } else {
            Logger.i("oss error");
        }
    }

}
