/*
 * Shows one page in a WebView with JavaScript and DOM storage turned on. The address comes from
 * pageUrl, applied to the r_url argument. goBack lets the hosting activity step back through the
 * page history before it closes.
 */
package com.torsavio.module.business.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralevex.library.baselibrary.config.EnvConfigManager;
import com.torsavio.module.business.R;

/**
 * A web page in a WebView. The address is the r_url argument: a full address as it is, otherwise a
 * path relative to the environment's web address (EnvConfigManager.webUrl).
 */
public class WebViewFragment extends BaseWebViewFragment {

    /**
     * The bundle is attached as given, so r_url and the other extras come straight from the
     * caller's intent.
     */
    public static WebViewFragment newInstance(Bundle args) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The page to load for url, or null for none. */
    public static String pageUrl(String url) {
        // Null, empty or whitespace-only input means no page, and onViewCreated then loads
        // nothing.
        if (url == null || url.trim().isEmpty()) return null;
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")) return url;
        // Trailing slashes on the base and leading slashes on the path are stripped, then the two
        // are joined with exactly one slash. For example, base "web/" and path "//page" give
        // "web/page".
        String base = EnvConfigManager.INSTANCE.getWebUrl().replaceAll("/+$", "");
        return base + "/" + url.replaceAll("^/+", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = webView();
        // Returning early leaves the view blank when the layout has no web_view.
        if (webView == null) return;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String page = pageUrl(getArguments() == null ? null : getArguments().getString("r_url"));
        if (page != null) webView.loadUrl(page);
    }

    private WebView webView() {
        return (WebView) _$_findCachedViewById(R.id.web_view);
    }

    @Override
    public boolean goBack() {
        WebView webView = webView();
        // False means the view is absent or already on its first page, which tells the activity to
        // handle back itself.
        if (webView == null || !webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }
}
