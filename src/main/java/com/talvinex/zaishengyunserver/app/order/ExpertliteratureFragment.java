/*
 * Shows the first page of expert records in a one-column vertical list and opens an expert's
 * details when an item is tapped. onViewCreated attaches a WxStaggerAdapter over datas and
 * registers a callback. The callback stores the tapped expert's id and passes it as the expertId
 * extra to ExpertDetailsActivity. It then requests page 1 with ten items from
 * InformationApi.ExpertDatabase. On a code of 200 the records array is parsed into
 * ExpertDatabaseVO objects, swapped into datas in place and the adapter is notified; other codes
 * and failures leave the list unchanged.
 */
package com.talvinex.zaishengyunserver.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.WxStaggerAdapter;
import com.talvinex.zaishengyunserver.api.InformationApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.app.shopMy.ExpertDetailsActivity;
import com.talvinex.zaishengyunserver.entity.InformationDTO;
import com.talvinex.zaishengyunserver.vo.ExpertDatabaseVO;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.ArrayList;
import java.util.List;

public class ExpertliteratureFragment extends Fragment {
	/**
	 * Final and shared with the adapter, so updates must change this list in place rather than
	 * replace it.
	 */
	private final List<ExpertDatabaseVO> datas = new ArrayList<>();
	private String expertId;
	private RecyclerView recycler_zjwx;
	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zjwx,container,false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recycler_zjwx = view.findViewById(R.id.recycler_zjwx);
		// single column
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		recycler_zjwx.setLayoutManager(layoutManager);
		WxStaggerAdapter wxStaggerAdapter = new WxStaggerAdapter(getActivity(), datas);
		recycler_zjwx.setAdapter(wxStaggerAdapter);

		wxStaggerAdapter.setCallBack(new WxStaggerAdapter.CallBack() {
			@Override
			public void call(ExpertDatabaseVO vo) {
				// expertId is set here before the helper reads it, so the extra carries the expert
				// just tapped.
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
					// The payload is reparsed from its string form to reach the records array.
					JSONObject object = JSON.parseObject(result.getData().toString());
					List<ExpertDatabaseVO> users = JSON.parseArray(object.getString("records"), ExpertDatabaseVO.class);
					datas.clear();
					datas.addAll(users);
					wxStaggerAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}
}
