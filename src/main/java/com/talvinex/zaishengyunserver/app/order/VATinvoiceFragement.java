/*
 * Collects a VAT invoice request for one order and submits it through InvoiceApi.AddInvoice.
 * onCreateView reads the order number and pay amount from the fragment arguments before initView,
 * which fills in the amount field and wires the submit button. The button checks the required
 * fields in a fixed order and shows a toast for the first empty one. When every check passes, it
 * builds an AddInvoiceVo.InvoiceVo3, serialises it with GsonUtils and sends it. On a response
 * whose code is 200 the host activity is finished.
 */
package com.talvinex.zaishengyunserver.app.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.InvoiceApi;
import com.talvinex.zaishengyunserver.vo.AddInvoiceVo;

public class VATinvoiceFragement extends Fragment {
    private View inflate;
    private EditText etInvoiceName;
    private EditText etDutyParagraph;
    private EditText etMobile;
    private EditText etEmail;
    private EditText etRemark;
    private Button btSure;
    /**
     * Sent unchanged as the invoice type of every request from this form.
     */
    private int invoiceType = 2;
    /**
     * Both values come from the fragment arguments; orderNo goes into the request and
     * orderPayAmount fills the amount field.
     */
    private String orderNo;
    private String orderPayAmount;
    private EditText etCompanyAddress;
    private EditText etCompanyBankCode;
    private EditText etCompanyBank;
    /**
     * Declared as a TextView and filled from orderPayAmount; its text is still checked and sent
     * like the other fields.
     */
    private TextView etInvoiceMoney;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.item_vat_invoice, container, false);
        // The arguments must be read before initView, because initView writes orderPayAmount into
        // the amount field. The caller must supply the "orderNo" and "orderPayAmount" keys.
        orderNo = getArguments().getString("orderNo");
        orderPayAmount = getArguments().getString("orderPayAmount");
        initView();
        return inflate;
    }

    private void initView() {
        etInvoiceName = inflate.findViewById(R.id.etInvoiceName);
        etInvoiceMoney = inflate.findViewById(R.id.etInvoiceMoney);
        etInvoiceMoney.setText(orderPayAmount);
        etDutyParagraph = inflate.findViewById(R.id.etDutyParagraph);
        etMobile = inflate.findViewById(R.id.etMobile);
        etEmail = inflate.findViewById(R.id.etEmail);
        etRemark = inflate.findViewById(R.id.etRemark);
        btSure = inflate.findViewById(R.id.bt_sure);
        etCompanyAddress = inflate.findViewById(R.id.etCompanyAddress);
        etCompanyBankCode = inflate.findViewById(R.id.etCompanyBankCode);
        etCompanyBank = inflate.findViewById(R.id.etCompanyBank);
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: title, amount, email, tax number, company address, bank,
                // bank account. Mobile and remark are never checked and may be sent empty.
                // Example: with the title and amount filled but the email empty, only the email
                // toast appears and no request is sent.
                if (etInvoiceName.getText().toString() != null && !etInvoiceName.getText().toString().equals("")) {
                    if (etInvoiceMoney.getText().toString() != null && !etInvoiceMoney.getText().toString().equals("")) {
                        if (etEmail.getText().toString() != null && !etEmail.getText().toString().equals("")) {
                            if (etDutyParagraph.getText().toString() != null && !etDutyParagraph.getText().toString().equals("")) {
                                if (etCompanyAddress.getText().toString() != null && !etCompanyAddress.getText().toString().equals("")) {
                                    if (etCompanyBank.getText().toString() != null && !etCompanyBank.getText().toString().equals("")) {
                                        if (etCompanyBankCode.getText().toString() != null && !etCompanyBankCode.getText().toString().equals("")) {
                                            // Apart from invoiceType, the form type 2 and type 1
                                            // are fixed in code; the remaining fields are copied
                                            // from the inputs and the order number.
                                            AddInvoiceVo.InvoiceVo3 invoiceVo = new AddInvoiceVo.InvoiceVo3();
                                            invoiceVo.setInvoiceType(invoiceType);
                                            invoiceVo.setInvoiceFormType(2);
                                            invoiceVo.setType(1);
                                            invoiceVo.setInvoiceName(etInvoiceName.getText().toString());
                                            invoiceVo.setInvoiceMoney(etInvoiceMoney.getText().toString());
                                            invoiceVo.setDutyParagraph(etDutyParagraph.getText().toString());
                                            invoiceVo.setMobile(etMobile.getText().toString());
                                            invoiceVo.setEmail(etEmail.getText().toString());
                                            invoiceVo.setRemark(etRemark.getText().toString());
                                            invoiceVo.setOrderNo(orderNo);
                                            invoiceVo.setCompanyAddress(etCompanyAddress.getText().toString());
                                            invoiceVo.setCompanyBank(etCompanyBank.getText().toString());
                                            invoiceVo.setCompanyBankCode(etCompanyBankCode.getText().toString());
                                            // The request body is the Gson serialisation of the
                                            // value object, passed to AddInvoice as a JSON string.
                                            String json = GsonUtils.toJson(invoiceVo);
                                            InvoiceApi.AddInvoice(json, new InvoiceApi.Callback() {
                                                @Override
                                                public void onSuccessful(String response) {
                                                    // The raw response is parsed with fastjson. Its
                                                    // message is shown whatever the code is, and only
                                                    // code 200 closes the activity, so for any other
                                                    // code the user stays on the filled-in form.
                                                    JSONObject jsonObject = JSON.parseObject(response);
                                                    int code = jsonObject.getInteger("code");
                                                    String message = jsonObject.getString("message");
                                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                                    if (code == 200) {
                                                        getActivity().finish();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(String msg) {

                                                }
                                            });
                                        } else {
                                            Toast.makeText(getActivity(), "开户行账号不能为空", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "开户银行不能为空", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "公司地址不能为空", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "单位税号不能为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "邮箱不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "发票金额不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "发票抬头不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
