/*
 * Opens the web pages a row click jumps to. It checks that each WebView loads the url it was given
 * and that the stub server really serves that url with the expected text. Sharing from
 * AppWebViewActivity is also checked: with WeChat absent, the share dialog closes and no activity
 * starts.
 */
package com.talvinex.zaishengyunserver.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J33 and J24: the web pages that jumps open, and sharing one to WeChat where WeChat is not installed. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    /**
     * Reads the whole response body as UTF-8 over a plain HttpURLConnection. The finally
     * disconnects even when reading throws, and an error status surfaces as an IOException from
     * getInputStream.
     */
    private static String fetch(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    @Test
    public void aJumpOpensItsPageWithItsTitleAndTheServersContent() throws IOException {
        // No title extra is passed here, yet the web page below shows the clicked row's title.
        Intent i = new Intent(AppRun.context(), HomeSecondPageActivity.class).putExtra("appHomeContainerId", "2");
        HomeSecondPageActivity page = Robolectric.buildActivity(HomeSecondPageActivity.class, i).setup().get();
        AppRun.settle(500);
        page.findViewById(R.id.linear_zyjs).performClick();
        AppRun.settle(300);
        // The flag under key "5" defaults to true when unset, so reading false shows the click
        // stored it.
        assertFalse("the row's new marker is read", SharedPreferencesUtils.getBoolean(AppRun.context(), "5", true));
        Intent jump = AppRun.nextStarted(RubikscubeWebViewActivity.class);

        RubikscubeWebViewActivity web = Robolectric.buildActivity(RubikscubeWebViewActivity.class, jump).setup().get();
        assertEquals("细胞存储九步流程", ((TextView) web.findViewById(R.id.title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The WebView loaded exactly the url the jump carried; fetch then shows the server answers
        // it with the page's text.
        assertEquals(jump.getStringExtra("url"), url);
        assertTrue(fetch(url).contains("体检、采样、制备、检测"));

        // linear_image finishes the web page.
        web.findViewById(R.id.linear_image).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void anAppPageSharedWithoutWeChatClosesTheDialogAndOpensNothing() throws IOException {
        // The url is built on the app's Url.url_api base and handed in as the AppUrl extra.
        String url = Url.url_api + "StaticHtmlView?id=1";
        Intent i = new Intent(AppRun.context(), AppWebViewActivity.class).putExtra("AppUrl", url);
        AppWebViewActivity web = Robolectric.buildActivity(AppWebViewActivity.class, i).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(fetch(url).contains("再生云平台介绍"));

        web.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tx_scene_time_line).performClick();
        AppRun.settle(300);
        assertFalse(share.isShowing());
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
