/*
 * Shows the first page of lecture entries in a one-column list and links a tab to a full lecture
 * screen. onViewCreated wires the tab to start ExpertIectureActivity, attaches a JzStaggerAdapter
 * over the datas list, then asks InformationApi.Iecture for page 1 with ten items. On a code of
 * 200 the callback parses the records array into IectureVo objects, swaps them into datas in place
 * and notifies the adapter. Any other code, or a failure, leaves the list unchanged.
 */
package com.talvinex.zaishengyunserver.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.JzStaggerAdapter;
import com.talvinex.zaishengyunserver.api.InformationApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.app.shopMy.ExpertIectureActivity;
import com.talvinex.zaishengyunserver.entity.InformationDTO;
import com.talvinex.zaishengyunserver.vo.IectureVo;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.ArrayList;
import java.util.List;

public class ExpertIectureFragment extends Fragment {
	private VideoView bof;
	private RecyclerView recycler_zjjz;
	/**
	 * The adapter keeps a reference to this list, so it is refilled in place rather than
	 * reassigned.
	 */
	private List<IectureVo> datas = new ArrayList<>();
	private String Url ;
	private String lectureId;
	private TextView text_tab;
	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zjjz,container,false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bof = view.findViewById(R.id.bofq);
		text_tab = view.findViewById(R.id.text_tab);
		text_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ExpertIectureActivity.class);
				startActivity(intent);
			}
		});
		recycler_zjjz = view.findViewById(R.id.recycler_zjjz);
		// single column
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		recycler_zjjz.setLayoutManager(layoutManager);
		JzStaggerAdapter jzStaggerAdapter = new JzStaggerAdapter(getActivity(), datas);
		recycler_zjjz.setAdapter(jzStaggerAdapter);



		InformationDTO informationDTO = new InformationDTO();
		// The request asks for page 1 of size 10, and no later page is requested here.
		informationDTO.setPageSize(10);
		informationDTO.setPageIndex(1);
		InformationApi.Iecture(informationDTO, new MyCallBack() {
			@Override
			public void onSuccessful(Result result) {
				System.out.println("\u4e13\u5bb6=" + result);
				if (result.getCode() == 200) {
					// The data payload is turned back into a string and reparsed so its records
					// field can be read as a JSON array.
					JSONObject object = JSON.parseObject(result.getData().toString());
					List<IectureVo> users = JSON.parseArray(object.getString("records"), IectureVo.class);
					datas.clear();
					datas.addAll(users);
					jzStaggerAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}
}
