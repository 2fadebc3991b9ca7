/*
 * Fragment that inflates the fragment_simple layout without attaching it to the container;
 * getLayoutId reports that same layout id.
 */
package com.talvinex.zaishengyunserver.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvinex.zaishengyunserver.R;
import com.youth.banner.Banner;

import java.util.List;

class SimpleFragment extends Fragment {

    private List<String> images;
    private Banner banner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple,container,false);
    }

    /**
     * Returns the same layout resource that onCreateView inflates.
     */
    protected int getLayoutId() {
        return R.layout.fragment_simple;
    }
}
