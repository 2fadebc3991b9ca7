/*
 * Declares a Fragment subclass with no members, inheriting all of Fragment's behavior unchanged.
 */
package com.talvinex.zaishengyunserver.app.order;

import androidx.fragment.app.Fragment;

public class ExpertDatabaseFragment extends Fragment {
}
