// Stand-in for the pocket-story SDK (cn.seldatra.android.opensdk, not served by any registry):
// a fragment holding a WebView on the given url, reporting page titles and handling back.
package cn.seldatra.android.opensdk.lib.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class IDYWebViewFragment extends Fragment {

    public interface WebTitleListener {
        void onWebTitleChanged(String title);
    }

    private WebView webView;
    private WebTitleListener webTitleListener;

    public static IDYWebViewFragment getInstance(String title, String url, boolean flag) {
        IDYWebViewFragment fragment = new IDYWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public void setWebTitleListener(WebTitleListener listener) {
        webTitleListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webTitleListener != null && title != null) {
                    webTitleListener.onWebTitleChanged(title);
                }
            }
        });
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }

    /** true when the page went back itself */
    public boolean onBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
