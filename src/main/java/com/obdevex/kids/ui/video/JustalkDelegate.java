/*
 * Wraps the call SDK's login and call APIs for the app. Static initJustTalk sets up the SDK for
 * the application. An instance then routes login results to a JustalkLoginCallback. After a
 * successful login, it also listens for call-state local broadcasts and relays them to a
 * VideoCallListener. The static loginOk flag is shared by every instance and follows the last
 * login outcome. Expected order: initJustTalk, then startLogin, then call; unregister removes the
 * receivers and drops both listeners.
 */
package com.obdevex.kids.ui.video;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.utils.Logger;
import com.justalk.cloud.juscall.JusCallConfig;
import com.justalk.cloud.juscall.MtcCallDelegate;
import com.justalk.cloud.juscall.MtcResource;
import com.justalk.cloud.juslogin.LoginDelegate;
import com.justalk.cloud.lemon.MtcCallDb;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JustalkDelegate implements LoginDelegate.Callback {

    /**
     * Set true only in mtcLoginOk and false on login failure, logout and forced logout; being
     * static, every instance and caller sees the same value.
     */
    public static boolean loginOk = false;

    public static void initJustTalk(Application application){
        try{
            // Any result other than 1 from LoginDelegate.init returns early, skipping the call
            // delegate, capacity and resource setup below.
            if(LoginDelegate.init(application,"YOUR_JUSTALK_APP_KEY")!=1)return;

            MtcCallDelegate.init(application);

            JusCallConfig.setCapacityEnabled("magnifier_enabled_key",false);

            MtcResource.setPackageName("com.obdevex.kids");
        }catch (Exception e){
            // Failures are only printed; the caller of initJustTalk gets no signal.
            e.printStackTrace();
        }
    }

    public static void logout(){
        try{
            LoginDelegate.logout();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private JustalkLoginCallback loginCallback;

    private VideoCallListener videoListener;

    /**
     * The four receivers stay null until the first successful login and are rebuilt on every later
     * one.
     */
    BroadcastReceiver  callinReceiver;

    BroadcastReceiver  callConnectedReceiver;

    BroadcastReceiver callFinishedReceiver ;

    BroadcastReceiver callBeFinishedReceiver;



    public interface JustalkLoginCallback{
        public void onLoginSuccess();
        public void onLoginFailed();
        public void onLoginOutOk();
        public void beLoginouted();
        /**
         * Receives the name and nonce from mtcAuthRequire as authName and authValue.
         */
        public void onLoginAuthRequire(String authName,String authValue);
    }

    public interface VideoCallListener{
        public void onCallinComing();
        public void onCallconnected();
        public void onCallFinished();
    }

    public JustalkDelegate(JustalkLoginCallback callback,VideoCallListener listener){
        this.loginCallback = callback;
        this.videoListener = listener;
    }

    public void startLogin(String name,String pwd,String id){
        try{
            // Registering this object as the SDK callback before login makes the login result
            // arrive in the mtc methods below; exceptions are only printed, so the caller hears
            // nothing back from this method.
            LoginDelegate.setCallback(this);

            LoginDelegate.login(name,pwd,id);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void call(String calleeExt,
                     String authName,
                     String authPasswd,
                     boolean video,
                     Map<String, String> userData){
        try{

            // Arguments pass straight to the SDK; thrown exceptions are printed and swallowed.
            MtcCallDelegate.call(calleeExt, authName, authPasswd, video, userData);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void mtcLoginOk() {
        if(loginCallback!=null){
            loginCallback.onLoginSuccess();
        }
        // Call receivers are set up only here, so call-state events reach videoListener only after
        // a login succeeds.
        setBroadcastListener();

        loginOk=true;

        // Codec setup after each login: opus and AMR are turned off, and G729 is turned on and
        // given priority 0.
        MtcCallDb.Mtc_CallDbSetAudioCodecEnable("opus", false);
        MtcCallDb.Mtc_CallDbSetAudioCodecEnable("AMR", false);
        MtcCallDb.Mtc_CallDbSetAudioCodecEnable("G729",true);
        MtcCallDb.Mtc_CallDbSetAudioCodecByPriority("G729",(short)0);
    }

    @Override
    public void mtcLoginDidFail() {
        if(loginCallback!=null){
            loginCallback.onLoginFailed();
        }
        loginOk=false;
    }

    @Override
    public void mtcLogoutOk() {
        if(loginCallback!=null){
            loginCallback.onLoginOutOk();
        }
        loginOk=false;
    }

    @Override
    public void mtcLogouted() {
        if(loginCallback!=null){
            loginCallback.beLoginouted();
        }
        loginOk=false;
    }

    @Override
    public void mtcAuthRequire(String name, String nonce) {
        if(loginCallback!=null){
            loginCallback.onLoginAuthRequire(name,nonce);
        }
    }

    private void setBroadcastListener() {
        Context context = MyApplication.getInstance().getApplicationContext();
        // Dropping receivers from an earlier login first keeps repeated logins from registering
        // duplicates that would fire each listener more than once.
        if(callinReceiver!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(callinReceiver);
        }
        if(callConnectedReceiver!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(callConnectedReceiver);

        }
        if(callFinishedReceiver!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(callFinishedReceiver);

        }
        if(callBeFinishedReceiver!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(callBeFinishedReceiver);

        }

       callinReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
               if(videoListener !=null){
                   videoListener.onCallinComing();
               }
            }
        };
        // Registered with LocalBroadcastManager on the application context, so only in-process
        // broadcasts with these action names arrive.
        LocalBroadcastManager.getInstance(context).registerReceiver(callinReceiver, new IntentFilter("MtcCallIncomingNotification"));

        callConnectedReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if(videoListener !=null){
                    videoListener.onCallconnected();
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(callConnectedReceiver, new IntentFilter("MtcCallTalkingNotification"));

        // Both the DidTerm and Termed actions call onCallFinished, so a listener can get it twice
        // for one call if both are sent.
        callFinishedReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if(videoListener !=null){
                    videoListener.onCallFinished();
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(callFinishedReceiver, new IntentFilter("MtcCallDidTermNotification"));

        callBeFinishedReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // The listener is told before the extra is parsed, so a JSON failure cannot stop
                // the notification.
                if(videoListener !=null){
                    videoListener.onCallFinished();
                }
                try {
                    String jsonString = intent.getStringExtra("extra_info");
                    JSONObject data = null;
                    JSONTokener jsonParser = new JSONTokener(jsonString);
                    data = (JSONObject) jsonParser.nextValue();
                    // Missing keys fall back to -1 for the id and code and null for the
                    // description; the values are only logged.
                    int callid = data.optInt("MtcCallIdKey",-1);
                    int reasonCode = data.optInt("MtcCallStatusCodeKey",-1);
                    String reason = data.optString("MtcCallDescriptionKey",null);
                    Logger.i("MtcCallIdKey  "+callid);
                    Logger.i("MtcCallStatusCodeKey  "+reasonCode);
                    Logger.i("MtcCallDescriptionKey  "+reason);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(callBeFinishedReceiver, new IntentFilter("MtcCallTermedNotification"));


    }

    /**
     * Undoes setBroadcastListener and drops both listeners; the receiver fields and the static
     * loginOk keep their values, and later SDK callbacks find null listeners and do nothing.
     */
    public void unregister(){
        Context context = MyApplication.getInstance().getApplicationContext();
        if(callinReceiver!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(callinReceiver);
        }
        if(callConnectedReceiver!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(callConnectedReceiver);

        }
        if(callFinishedReceiver!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(callFinishedReceiver);

        }
        if(callBeFinishedReceiver!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(callBeFinishedReceiver);

        }
        this.loginCallback = null;
        this.videoListener = null;
    }


}
