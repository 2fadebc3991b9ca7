/*
 * Shows one of two invoice-detail child fragments under two toggle buttons and passes the order
 * number and paid amount down to them. onCreateView reads both values from the arguments and calls
 * intView. intView builds a single Bundle, maps each button's view id to its own
 * InvoiceDetailsFragment and shows the VAT one first. Clicking a button sets invoiceType, then
 * setBundle writes it into that same Bundle, gives it to the mapped fragment and replaces the
 * child container. The listener then swaps the two buttons' backgrounds and text colors.
 */
package com.talvinex.zaishengyunserver.app.order;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talvinex.zaishengyunserver.R;

public class ElectronicInvoiceFragement extends Fragment {

	private TextView vat_ckbo,electronic_ckbo;
	/**
	 * 1 while the VAT button is selected and 2 for the electronic one; it reaches a child fragment
	 * only when setBundle copies it into the Bundle.
	 */
	private int invoiceType = 1;
	private String orderNo;
	private String orderPayAmount;
	/**
	 * Keyed by button view id, so a click finds its child fragment with the id of the button
	 * pressed.
	 */
	private SparseArray<Fragment> mFragmentSparseArray;
	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_electronic_invoice,container,false);
		Bundle bundle = getArguments();
		orderNo = bundle.getString("orderNo");
		orderPayAmount = bundle.getString("orderPayAmount");
		intView(view);
		return view;
	}
	
	public void intView(View view){
		vat_ckbo = view.findViewById(R.id.vat_ckbo);
		electronic_ckbo = view.findViewById(R.id.electronic_ckbo);
		
		// One Bundle is shared by both child fragments and both listeners, so each click
		// overwrites invoiceType for whichever fragment reads it next.
		Bundle bundle = new Bundle();
		bundle.putString("orderNo", orderNo);
		bundle.putString("orderPayAmount", orderPayAmount);

		mFragmentSparseArray = new SparseArray<>();
		mFragmentSparseArray.append(R.id.electronic_ckbo, new InvoiceDetailsFragment());
		mFragmentSparseArray.append(R.id.vat_ckbo, new InvoiceDetailsFragment());
        
		
		bundle.putInt("invoiceType", invoiceType);
		
		mFragmentSparseArray.get(R.id.vat_ckbo).setArguments(bundle);
		// The first display uses replace too, so a restored child fragment is swapped out rather than stacked.
		getChildFragmentManager().beginTransaction().replace(R.id.electronic_framelayout, mFragmentSparseArray.get(R.id.vat_ckbo)).commit();
		
		onClick(bundle);
	}
	
	public void onClick(final Bundle bundle){
		
		vat_ckbo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Must be set before setBundle, which reads this field into the Bundle.
				invoiceType = 1;
				setBundle(bundle, R.id.vat_ckbo);
				vat_ckbo.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_electronic_shape));
				electronic_ckbo.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_electronic2_shape));
				
				vat_ckbo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1D7AD6));
				electronic_ckbo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4C525A));
			}
		});
		electronic_ckbo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				invoiceType = 2;
				setBundle(bundle, R.id.electronic_ckbo);
				vat_ckbo.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_electronic2_shape));
				electronic_ckbo.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_electronic_shape));
				
				vat_ckbo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4C525A));
				electronic_ckbo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1D7AD6));
			}
		});
	}
	
	public void setBundle(Bundle bundle, int buttonId){
		bundle.putInt("invoiceType", invoiceType);
		mFragmentSparseArray.get(buttonId).setArguments(bundle);
		getChildFragmentManager().beginTransaction().replace(R.id.electronic_framelayout, mFragmentSparseArray.get(buttonId)).commit();
	}
	
	
	
}
