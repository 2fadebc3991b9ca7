/*
 * Shows the first page of experts in a single horizontal row; tapping an expert opens its details,
 * and a tab opens the full expert list. onViewCreated wires the tab to ExpertIntroductionActivity,
 * attaches a ZjStaggerAdapter over datas, registers an item callback, then asks
 * InformationApi.ExpertDatabase for page 1 with ten items. The callback stores the tapped expert's
 * id, and its helper sends it as the expertId extra to ExpertDetailsActivity. On a code of 200 the
 * records array replaces datas in place and the adapter is notified; other codes and failures
 * leave the list unchanged.
 */
package com.talvinex.zaishengyunserver.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.ZjStaggerAdapter;
import com.talvinex.zaishengyunserver.api.InformationApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.app.shopMy.ExpertDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopMy.ExpertIntroductionActivity;
import com.talvinex.zaishengyunserver.entity.InformationDTO;
import com.talvinex.zaishengyunserver.vo.ExpertDatabaseVO;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.ArrayList;
import java.util.List;

public class ExpertIntroductionFragment extends Fragment {

	private final List<ExpertDatabaseVO> datas = new ArrayList<>();
	/**
	 * Written by the item callback just before its helper reads it, so it holds the most recently
	 * tapped expert.
	 */
	private String expertId;
	private RecyclerView recycler_zjjs;
	private TextView text_tab;
	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zjjs,container,false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		text_tab = view.findViewById(R.id.text_tab);
		text_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ExpertIntroductionActivity.class);
				startActivity(intent);
			}
		});
		recycler_zjjs = view.findViewById(R.id.recycler_zjjs);
		// single row
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
		recycler_zjjs.setLayoutManager(layoutManager);
		ZjStaggerAdapter zjStaggerAdapter = new ZjStaggerAdapter(getActivity(), datas);
		recycler_zjjs.setAdapter(zjStaggerAdapter);

		zjStaggerAdapter.setCallBack(new ZjStaggerAdapter.CallBack() {
			@Override
			public void call(ExpertDatabaseVO vo) {
				// The id is converted with toString, so ExpertDetailsActivity receives the
				// expertId extra as a String.
				expertId = vo.getExpertId().toString();
				JumpGoodDetailsActivity();
			}

			private void JumpGoodDetailsActivity() {
				Intent intent = new Intent(getActivity(), ExpertDetailsActivity.class);
				intent.putExtra("expertId", expertId);
				startActivity(intent);
			}
		});


		InformationDTO informationDTO = new InformationDTO();
		informationDTO.setPageSize(10);
		informationDTO.setPageIndex(1);
		InformationApi.ExpertDatabase(informationDTO, new MyCallBack() {
			@Override
			public void onSuccessful(Result result) {
				System.out.println("\u4e13\u5bb6=" + result);
				if (result.getCode() == 200) {
					JSONObject object = JSON.parseObject(result.getData().toString());
					List<ExpertDatabaseVO> users = JSON.parseArray(object.getString("records"), ExpertDatabaseVO.class);
					// Clearing before addAll makes each successful response replace the list
					// instead of appending to it; notifyDataSetChanged then redraws the row.
					datas.clear();
					datas.addAll(users);
					zjStaggerAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}
}
