// Stand-in for the pocket-story SDK (cn.seldatra.android.opensdk, not served by any registry).
package cn.seldatra.android.opensdk.lib;

public class IDYConfig {
    /** the SDK's story home page; a web page of the story service */
    public static final String SELDATRA_SDK_MAIN_PAGE = "https://story.example/";
}
