/*
 * Shows the privacy policy in a WebView: onCreate loads AppConfigInfo.PRIVACY_URL, and when the
 * main page fails the WebViewClient swaps in HTML from localPage. That page is built from
 * PrivacyConstantsUtils' app and company names plus the JSON stored under WEB_PRIVACY_DATA, with
 * appendList adding one heading and bullet list per non-empty array.
 */
package com.zaltabex.libbasecoreui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltabex.libbasecoreui.R;
import com.zaltabex.libbasecoreui.constants.AppConfigInfo;
import com.zaltabex.libbasecoreui.constants.PrivacyConstantsUtils;
import com.zaltabex.libbasecoreui.utils.MmkvUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The privacy policy: the page at AppConfigInfo.PRIVACY_URL; when it can't be loaded, a page made
 * from the app's name, company and the stored WEB_PRIVACY_DATA (permission descriptions, SDK list).
 */
public class PrivacyWebActivity extends AppCompatActivity {

    /** Opens the document {@code type} (PRIVACY is the only one); a null context opens nothing. */
    public static void start(Context context, PrivacyConstantsUtils.ProtocolType type) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, PrivacyWebActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_privacy_web);
        findViewById(R.id.baseBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.baseTitle)).setText(R.string.base_privacy_title);
        WebView webView = findViewById(R.id.baseWebView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself brings in the fallback; a failed image or
                // script inside a loaded page is left alone.
                if (request.isForMainFrame()) {
                    view.loadDataWithBaseURL(null, localPage(), "text/html", "utf-8", null);
                }
            }
        });
        webView.loadUrl(AppConfigInfo.PRIVACY_URL);
    }

    private String localPage() {
        // Each text goes through htmlEncode before it enters a tag, so a name containing < or &
        // shows as text and cannot change the markup.
        StringBuilder html = new StringBuilder("<h3>").append(TextUtils.htmlEncode(PrivacyConstantsUtils.appName + getString(R.string.base_privacy_title)))
                .append("</h3><p>").append(TextUtils.htmlEncode(getString(R.string.base_privacy_company, PrivacyConstantsUtils.companyName))).append("</p>");
        try {
            // A missing key yields "{}", which parses to an object without arrays, so both lists
            // are skipped; stored text that is not valid JSON throws, and the page keeps only its
            // heading and company line.
            JSONObject data = new JSONObject(MmkvUtils.get("WEB_PRIVACY_DATA", "{}"));
            appendList(html, getString(R.string.base_privacy_permissions), data.optJSONArray("permissionDescription"));
            appendList(html, getString(R.string.base_privacy_sdks), data.optJSONArray("policyList"));
        } catch (Exception ignored) {
            // no stored data: the page keeps the name and company
        }
        return html.toString();
    }

    private static void appendList(StringBuilder html, String title, JSONArray items) {
        // A heading appears only with at least one item, e.g. ["camera","location"] gives one
        // heading and two list items.
        if (items == null || items.length() == 0) {
            return;
        }
        html.append("<h4>").append(TextUtils.htmlEncode(title)).append("</h4><ul>");
        for (int i = 0; i < items.length(); i++) {
            html.append("<li>").append(TextUtils.htmlEncode(String.valueOf(items.opt(i)))).append("</li>");
        }
        html.append("</ul>");
    }
}
