package com.evretia.app;

import static org.junit.Assert.*;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsTheBridgeOnTheBundledWebApp() throws Exception {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "120.0";
        // Registered before the activity is built, because setup() runs its whole lifecycle at
        // once.
        ShadowWebView.setCurrentWebViewPackage(webView);
        var bridge = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge();
        assertEquals("https://localhost", bridge.getWebView().getUrl());

        // The proxy answers getUrl with the root URL and every other call with an empty map, which
        // suits getRequestHeaders.
        var page = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { WebResourceRequest.class },
            (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse("https://localhost/") : java.util.Map.of());
        // The request goes straight to shouldInterceptRequest, so no network is used; the bytes
        // are decoded with the default charset.
        var html = new String(bridge.getLocalServer().shouldInterceptRequest(page).getData().readAllBytes());
        assertTrue(html.contains("<script"));
    }
}
