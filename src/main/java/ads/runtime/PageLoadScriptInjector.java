/*
 * WebView client that runs a script both when a page starts and when it finishes loading, then
 * hands each event to the cv base. The script is a format template read from configuration key
 * mo.r9 and filled with the settings holder's argument on every call, so each injection reflects
 * the current settings.
 */
package ads.runtime;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.ads.cv;
import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.zy1;

import java.util.Locale;

public final class PageLoadScriptInjector extends cv {
    public WebViewClient delegateClient;
    public final WebView webView;
    public final SettingsHolder settingsHolder;
    public final zy1 executor;

    public PageLoadScriptInjector(WebView webView, SettingsHolder settingsHolder, zy1 executor) {
        super(0);
        this.webView = webView;
        this.settingsHolder = settingsHolder;
        this.executor = executor;
    }

    // Runs the configured script template, filled with the current settings, in the page.
    public final void injectScript() {
        // Locale.getDefault() controls how numbers in the template are formatted; the null
        // callback discards the script's result.
        this.webView.evaluateJavascript(String.format(Locale.getDefault(), (String) q6.s_2.d.c.a(mo.r9), this.settingsHolder.getScriptArgument()), null);
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        // Injection is queued before the base class sees the event, on both start and finish.
        injectScript();
        super.onPageFinished(webView, str);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        injectScript();
        super.onPageStarted(webView, str, bitmap);
    }
}
