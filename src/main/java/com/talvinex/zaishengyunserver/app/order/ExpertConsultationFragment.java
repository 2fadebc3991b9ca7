/*
 * Inflates the fragment_zjwz layout and returns it as is; it looks up no views, sets no listeners
 * and loads no data.
 */
package com.talvinex.zaishengyunserver.app.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvinex.zaishengyunserver.R;

public class ExpertConsultationFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zjwz,container,false);
		return view;
	}
}
