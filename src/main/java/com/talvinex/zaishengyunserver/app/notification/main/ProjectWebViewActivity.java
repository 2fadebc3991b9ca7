package com.talvinex.zaishengyunserver.app.notification.main;

/**
 * Project pages and the privacy policy / user agreement links (extras Title, url): the same page
 * as RubikscubeWebViewActivity.
 */
public class ProjectWebViewActivity extends RubikscubeWebViewActivity {
}
