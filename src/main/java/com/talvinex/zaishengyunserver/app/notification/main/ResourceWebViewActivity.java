package com.talvinex.zaishengyunserver.app.notification.main;

/**
 * Agreement and resource pages (extras Title, url), PDF agreements included: the same page as
 * RubikscubeWebViewActivity.
 */
public class ResourceWebViewActivity extends RubikscubeWebViewActivity {
}
