/*
 * Collects invoice details for one order and submits them as an invoice request. The order number,
 * pay amount and invoice type come from the fragment arguments when the view is created, and the
 * type decides which section is shown, which fields are required and which request object is
 * built. On confirm, the form is checked, turned into JSON with GsonUtils and sent through
 * InvoiceApi. The reply is parsed with fastjson, and a code of 200 closes the hosting activity.
 */
package com.talvinex.zaishengyunserver.app.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.InvoiceApi;
import com.talvinex.zaishengyunserver.vo.AddInvoiceVo;

public class InvoiceDetailsFragment extends Fragment {
    /**
     * Read once from the arguments; 1 selects the form without a tax number, and any other value
     * takes the path that includes it.
     */
    private int invoiceType;
    private String orderNo;
    private LinearLayout dwshao;
    private EditText etInvoiceName;
    /**
     * A TextView rather than an EditText, so the invoice amount is the order's pay amount and is
     * not typed by the user.
     */
    private TextView etInvoiceMoney;
    private EditText etDutyParagraph;
    private EditText etMobile;
    private EditText etEmail;
    private EditText etRemark;
    private String orderPayAmount;
    private Button btSure;
    /**
     * Root view from onCreateView; initView finds every child through it, so it must be set before
     * initView runs.
     */
    private View inflate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         inflate = inflater.inflate(R.layout.invoice_details, container, false);
        // getArguments() must return a bundle, or this line throws; a missing int key reads as 0,
        // which counts as a non-1 type.
        invoiceType = getArguments().getInt("invoiceType");
        orderNo = getArguments().getString("orderNo");
        orderPayAmount = getArguments().getString("orderPayAmount");

        initView();

        return inflate;
    }

    private void initView() {
        dwshao = inflate.findViewById(R.id.dwshao);
        // Type 1 hides the dwshao block; every other type shows it.
        if (invoiceType == 1) {
            dwshao.setVisibility(View.GONE);
        } else {
            dwshao.setVisibility(View.VISIBLE);
        }


        etInvoiceName = inflate.findViewById(R.id.etInvoiceName);
        etInvoiceMoney = inflate.findViewById(R.id.etInvoiceMoney);
        etInvoiceMoney.setText(orderPayAmount);
        etDutyParagraph = inflate.findViewById(R.id.etDutyParagraph);
        etMobile = inflate.findViewById(R.id.etMobile);
        etEmail = inflate.findViewById(R.id.etEmail);
        etRemark = inflate.findViewById(R.id.etRemark);

        btSure = inflate.findViewById(R.id.bt_sure);
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so one tap shows at most one
                // toast: title first, then email, then tax number.
                if (etInvoiceName.getText().toString() == null || etInvoiceName.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "发票抬头不能为空", Toast.LENGTH_SHORT).show();
                } else if (etEmail.getText().toString() == null || etEmail.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "邮箱不能为空", Toast.LENGTH_SHORT).show();
                } else if (invoiceType == 2 && (etDutyParagraph.getText().toString() == null || etDutyParagraph.getText().toString().equals(""))) {
                    Toast.makeText(getActivity(), "单位税号不能为空", Toast.LENGTH_SHORT).show();
                } else {

                    String s;
                    // Type 1 builds InvoiceVo1, which carries no tax number; every other type
                    // builds InvoiceVo2 with the same fields plus dutyParagraph.
                    if (invoiceType == 1) {
                         AddInvoiceVo.InvoiceVo1 invoiceVo1 = new AddInvoiceVo.InvoiceVo1();
                        invoiceVo1.setInvoiceType(invoiceType);
                        // invoiceFormType and type are sent as 1 on both branches; only
                        // invoiceType comes from the arguments.
                        invoiceVo1.setInvoiceFormType(1);
                        invoiceVo1.setType(1);
                        invoiceVo1.setInvoiceName(etInvoiceName.getText().toString());
                        // The amount is read back from the display field, which initView filled
                        // with orderPayAmount.
                        invoiceVo1.setInvoiceMoney(etInvoiceMoney.getText().toString());
                        invoiceVo1.setMobile(etMobile.getText().toString());
                        invoiceVo1.setEmail(etEmail.getText().toString());
                        invoiceVo1.setRemark(etRemark.getText().toString());
                        invoiceVo1.setOrderNo(orderNo);

                        s = GsonUtils.toJson(invoiceVo1);
                    } else {
                         AddInvoiceVo.InvoiceVo2 invoiceVo2 = new AddInvoiceVo.InvoiceVo2();
                        invoiceVo2.setInvoiceType(invoiceType);
                        invoiceVo2.setInvoiceFormType(1);
                        invoiceVo2.setType(1);
                        invoiceVo2.setInvoiceName(etInvoiceName.getText().toString());
                        invoiceVo2.setInvoiceMoney(etInvoiceMoney.getText().toString());
                        invoiceVo2.setMobile(etMobile.getText().toString());
                        invoiceVo2.setEmail(etEmail.getText().toString());
                        invoiceVo2.setRemark(etRemark.getText().toString());
                        invoiceVo2.setOrderNo(orderNo);
                        invoiceVo2.setDutyParagraph(etDutyParagraph.getText().toString());

                        s = GsonUtils.toJson(invoiceVo2);
                    }

                    InvoiceApi.AddInvoice(s, new InvoiceApi.Callback() {
                        @Override
                        public void onSuccessful(String result) {
                            // The reply can arrive after the fragment has left its activity;
                            // returning early keeps the toast and finish from running against a
                            // null activity.
                            if (getActivity() == null) {
                                return;
                            }
                            // Expects a JSON object with an integer code and a message.
                            JSONObject jsonObject2 = JSON.parseObject(result);
                            int code1 = jsonObject2.getInteger("code");
                            String message = jsonObject2.getString("message");
                            // Any other code shows the server's message, and the screen closes
                            // only on code 200.
                            Toast.makeText(getActivity(), code1 == 200 ? "提交申请成功" : message, Toast.LENGTH_SHORT).show();
                            if (code1 == 200) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // Transport failures show a fixed message, and the form stays open.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "提交申请失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

}
