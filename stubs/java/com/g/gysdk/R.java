/*
 * Stand-in for the Getui one-click login SDK (a carrier sign-in service; not served by the registry):
 * only the members this app calls. The SDK's own resources are not here: drawable.loading is the
 * platform's indeterminate progress drawable (an id known when compiling, unlike one aapt would assign
 * to a drawable added to the app's res/ outside the committed R.java).
 */
package com.g.gysdk;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int loading = android.R.drawable.progress_indeterminate_horizontal;
    }
}
