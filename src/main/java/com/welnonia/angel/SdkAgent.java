/*
 * Coordinates an ad SDK as a process-wide singleton: init sets up the vendor SDK and preferences
 * store and then asks for the remote configuration. requestConfigInfo either runs the callback at
 * once, reuses a cached config under a day old, or downloads a fresh one through ConfigLoader.
 * parseConfig reads the JSON, sets up the log service, extracts one ad id per format and saves the
 * raw text, and the load methods wrap each request in a task that waits for this configuration
 * step. The static fields are shared state, and init must run before any request because
 * requestConfigInfo reads spMagr.
 */
package com.welnonia.angel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.welnonia.cc.AdManager;
import com.welnonia.cc.AdManagerHolder;
import com.welnonia.cc.BannerLoadTask;
import com.welnonia.cc.ConfigLoader;
import com.welnonia.cc.ConfigResponseHandler;
import com.welnonia.cc.ExitDialogListener;
import com.welnonia.cc.FeedAdListEntry;
import com.welnonia.cc.FeedAdLoadTask;
import com.welnonia.cc.FeedAdWrapper;
import com.welnonia.cc.InterstitialLoadTask;
import com.welnonia.cc.LogService;
import com.welnonia.cc.LogServiceConfig;
import com.welnonia.cc.NativeAdImpl;
import com.welnonia.cc.NativeLoadTask;
import com.welnonia.cc.RawFeedAd;
import com.welnonia.cc.RawNativeAd;
import com.welnonia.cc.RewardVideoLoadTask;
import com.welnonia.cc.SdkConfig;
import com.welnonia.cc.SdkInitializer;
import com.welnonia.cc.SdkLog;
import com.welnonia.cc.SharedPrefManager;
import com.welnonia.cc.SplashLoadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SdkAgent {
    public static final int ERROR_NOCONFIG = 1024;
    public static final int ERROR_ADIDNOTREADY = 1025;
    public static final int ERROR_NOADVIEW = 1026;
    public static final int ERROR_LOADTIMEOUT = 1027;
    /**
     * Application context saved by the first getInstance call and used for all AdManagerHolder
     * lookups.
     */
    public static Context sContext;
    /**
     * Preferences store that holds the cached config text and its timestamp; assigned only in
     * init.
     */
    public static SharedPrefManager spMagr;
    public static SdkAgent sInstance;
    public static Application sApplication;
    /**
     * Replaced by the "id" object of the ad section in parseAdInfo; each ad format is a child
     * object of it.
     */
    public JSONObject adConfig = new JSONObject();
    public String flashAdId;
    public String videoAdId;
    public String interstitialAdId;
    public String bannerAdId;
    public String nativeAdId;
    public String feedAdId;
    /**
     * Set only after a config parses in full; once true, requestConfigInfo skips all loading and
     * init does nothing.
     */
    public boolean initialized = false;

    /**
     * Static accessors that forward to instance methods and fields, used by the helper classes
     * that receive this agent.
     */
    public static NativeAd createNativeAdFor(SdkAgent agent, RawNativeAd rawAd) {
        return agent.createNativeAd(rawAd);
    }

    public static SdkFeedAd createFeedAdFor(SdkAgent agent, RawFeedAd rawAd) {
        return agent.createFeedAd(rawAd);
    }

    public static String getFeedAdId(SdkAgent agent) {
        return agent.feedAdId;
    }

    public static List createFeedAdsFor(SdkAgent agent, List list) {
        return agent.createFeedAds(list);
    }

    public static boolean parseConfigFor(SdkAgent agent, String configText) {
        return agent.parseConfig(configText);
    }

    public static String getFlashAdId(SdkAgent agent) {
        return agent.flashAdId;
    }

    public static String getVideoAdId(SdkAgent agent) {
        return agent.videoAdId;
    }

    public static String getInterstitialAdId(SdkAgent agent) {
        return agent.interstitialAdId;
    }

    public static String getBannerAdId(SdkAgent agent) {
        return agent.bannerAdId;
    }

    public static String getNativeAdId(SdkAgent agent) {
        return agent.nativeAdId;
    }

    /**
     * Lazy singleton without locking; the context is taken only on first creation, and later
     * context arguments are ignored.
     */
    public static SdkAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SdkAgent();
            sContext = context.getApplicationContext();
        }

        return sInstance;
    }

    public final NativeAd createNativeAd(RawNativeAd rawAd) {
        return new NativeAdImpl(this, rawAd);
    }

    public final SdkFeedAd createFeedAd(RawFeedAd rawAd) {
        return new FeedAdWrapper(this, rawAd);
    }

    /**
     * Wraps each raw ad in order; a null or empty input returns null rather than an empty list.
     */
    public final List<SdkFeedAd> createFeedAds(List<RawFeedAd> rawAds) {
        if (rawAds != null && !rawAds.isEmpty()) {
            List<SdkFeedAd> feedAds = new ArrayList<>();
            Iterator<RawFeedAd> iterator = rawAds.iterator();

            while (iterator.hasNext()) {
                RawFeedAd rawAd = iterator.next();
                feedAds.add(new FeedAdListEntry(this, rawAd));
            }

            return feedAds;
        } else {
            return null;
        }
    }

    /**
     * Returns false for null, empty or unparsable text, or when a required object is missing,
     * since the NullPointerException from a missing "cfg" or ad entry is caught here before
     * initialized is set.
     */
    public final boolean parseConfig(String configText) {
        if (configText != null) {
            if (configText.equals("")) {
                return false;
            }

            try {
                JSONObject json = new JSONObject(configText);
                SdkConfig.configVersion = json.optString("version");
                JSONObject cfg = json.optJSONObject("cfg");
                JSONObject logService = cfg.optJSONObject("aliyun_log_service");
                // The log service section is optional; when present its fields are copied into a
                // shared config object, created on first use, and the log service is started.
                if (logService != null) {
                    if (SdkConfig.logServiceConfig == null) {
                        SdkConfig.logServiceConfig = new LogServiceConfig();
                    }

                    SdkConfig.logServiceConfig.accessKeyId = logService.optString("access_key_id");
                    SdkConfig.logServiceConfig.accessKeySecret = logService.optString("access_key_secret");
                    SdkConfig.logServiceConfig.endpoint = logService.optString("endpoint");
                    SdkConfig.logServiceConfig.logTopic = logService.optString("log_topic");
                    SdkConfig.logServiceConfig.logSource = logService.optString("log_source");
                    SdkConfig.logServiceConfig.projectName = logService.optString("project_name");
                    LogService.init();
                }

                this.parseAdInfo(cfg.optJSONObject("ad"));
                // spMagr is assigned only in init(). Before that this line throws, the catch
                // logs it, and the method returns false.
                spMagr.put("last_app_data", configText);
                this.initialized = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public final String parseAdId(String idText) {
        // Id text must be longer than 8 characters; the first 8 are dropped and the rest is split
        // on "_", and at least 5 parts are needed.
        if (idText != null && idText.length() > 8) {
            String[] parts = idText.substring(8).split("_");
            if (parts.length < 5) {
                return null;
            }
            // Parts are passed to setup in the order 0, 2, 1, 4 and part 3 becomes the id; for
            // "XXXXXXXXa_b_c_d_e" setup gets a, c, b, e and the method returns d.
            AdManagerHolder.setup(AdManagerHolder.get(sContext), parts[0], parts[2], parts[1], parts[4]);
            return parts[3];
        } else {
            return null;
        }
    }

    public AdManager getAdManager() {
        return AdManagerHolder.get(sContext);
    }

    public void init(Application app, String channel, String appId) {
        // Runs only while no config has been parsed, so calling it after success does nothing.
        if (!this.isInitOk()) {
            try {
                (new SdkInitializer()).init(app, appId, channel);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Must come before requestConfigInfo, which reads spMagr when the agent is not yet
            // initialized.
            if (spMagr == null) {
                spMagr = SharedPrefManager.getInstance(app);
            }

            SdkConfig.channel = channel;
            sApplication = app;
            SdkLog.setDebug(false);
            // A null callback fetches and parses the config with no one to notify.
            this.requestConfigInfo((ConfigCallback) null);
        }

    }

    public boolean isInitOk() {
        return this.initialized;
    }

    /**
     * Each load method wraps its arguments in a task passed as the config callback, so the ad
     * request only proceeds once a config is available.
     */
    public void loadBanner(Activity activity, AdConfig adConfig, SdkAdListener adListener) {
        this.requestConfigInfo(new BannerLoadTask(this, adListener, adConfig, activity));
    }

    public void loadFeedAd(Activity activity, AdConfig adConfig, SdkFeedAdListener adListener) {
        this.requestConfigInfo(new FeedAdLoadTask(this, adListener, adConfig, activity));
    }

    public void loadInterstitial(Activity activity, AdConfig adConfig, SdkAdListener adListener) {
        this.requestConfigInfo(new InterstitialLoadTask(this, adListener, adConfig, activity));
    }

    public void loadNative(Activity activity, AdConfig adConfig, SdkAdListener adListener) {
        this.requestConfigInfo(new NativeLoadTask(this, adListener, adConfig, activity));
    }

    public void loadRewardVideo(Activity activity, AdConfig adConfig, int timeOut, SdkAdListener adListener) {
        this.requestConfigInfo(new RewardVideoLoadTask(this, adListener, adConfig, timeOut, activity));
    }

    public void loadSplashAd(Activity activity, AdConfig adConfig, int timeOut, SdkAdListener adListener) {
        this.requestConfigInfo(new SplashLoadTask(this, adListener, adConfig, activity, timeOut));
    }

    public void parseAdInfo(JSONObject json) {
        // optJSONObject returns null for a missing key, so a missing "id" or format object throws
        // here, and parseConfig then returns false.
        this.adConfig = json.optJSONObject("id");
        this.flashAdId = this.parseAdId(this.adConfig.optJSONObject("flash").optString("tt"));
        this.videoAdId = this.parseAdId(this.adConfig.optJSONObject("video").optString("tt"));
        this.interstitialAdId = this.parseAdId(this.adConfig.optJSONObject("interstitial").optString("tt"));
        this.bannerAdId = this.parseAdId(this.adConfig.optJSONObject("banner").optString("tt"));
        this.nativeAdId = this.parseAdId(this.adConfig.optJSONObject("native").optString("tt"));
        this.feedAdId = this.parseAdId(this.adConfig.optJSONObject("feed").optString("tt"));
    }

    public void requestConfigInfo(final ConfigCallback configCallback) {
        if (this.isInitOk()) {
            if (configCallback != null) {
                configCallback.onSuccess();
            }

        } else {
            // The stored time is compared in seconds; for example, saved at 1000 and now at 50000
            // gives 49000, under 86400, so the cached text is parsed again instead of downloaded.
            long lastUpdateTime = spMagr.getLong("update_data_time");
            long now = System.currentTimeMillis() / 1000L;
            // reuse the cached config when it is less than a day old
            if (now - lastUpdateTime < 86400L && this.parseConfig(spMagr.getString("last_app_data"))) {
                if (configCallback != null) {
                    configCallback.onSuccess();
                }

            } else {
                // Used when the cache is stale, missing or fails to parse; the handler receives
                // this agent and the original callback.
                ConfigLoader.load(SdkConfig.getConfigUrl(), new ConfigResponseHandler(this, configCallback));
            }
        }
    }

    public void requestPermission() {
        this.getAdManager().requestPermission(sContext);
    }

    public boolean tryShowInstallDialogWhenExit(Context ctx, final ExitListener listener) {
        return this.getAdManager().tryShowInstallDialogWhenExit(ctx, new ExitDialogListener(this, listener));
    }

    /**
     * Completion hook for config loading; onSuccess is called directly here, and onFailure is
     * never called in this file.
     */
    public interface ConfigCallback {
        void onFailure();

        void onSuccess();
    }
}
