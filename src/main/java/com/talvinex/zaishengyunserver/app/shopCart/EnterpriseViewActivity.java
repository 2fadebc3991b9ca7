/*
 * Shows the invoice for one order. The order number is read from the "orderNo" extra, all views
 * are bound, and IntInvoice is then called. IntInvoice asks InvoiceApi for the invoice, parses the
 * returned JSON string into an InvoiceBean and writes a status label. It then picks which rows are
 * hidden or relabelled from the invoice form type and, for form type 1, the invoice type. On
 * failure nothing is changed, so the views keep their layout contents.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.InvoiceApi;
import com.talvinex.zaishengyunserver.vo.InvoiceBean;

/**
 * @Description:电子发票
 */
public class EnterpriseViewActivity extends AppCompatActivity {

    private RelativeLayout EnterpriseRelative;
    private ImageView EnterpriseImage;
    private TextView QyInvoiceStatus;
    private TextView QyTitleOfHead;
    private TextView QyUnitTaxNumber;
    private TextView QyAmount;
    private TextView QyMobilePhoneNumber;
    private TextView QyMailbox;
    private TextView QyBillingTime;
    private TextView QyApplicationTime;//申请时间
    private TextView Name1;//纳税人识别号
    private TextView Name3;//注册地址
    private TextView Name4;//注册电话
    private TextView tvRemark;//备注

    private LinearLayout Exchang;
    private TextView EnterpriseFp;
    private TextView EnterpriseWan;//万元
    //根据发票类型，来隐藏                Exchang          纳税人识别号          注册地址        开户银行       银行账号
    private LinearLayout LinearViewA;
    //                                                                                注册电话
    private LinearLayout LinearViewB;

    private TextView EnterpriseTaxpayer;//纳税人识别号
    private TextView ViewAmount;
    private TextView BankOfDeposit;//开户银行
    private TextView OpenanaCcount;//银行账号

    private InvoiceBean invoiceBean = new InvoiceBean();
    /**
     * Null if the extra is absent; it is passed unchanged to InvoiceApi.
     */
    private String orderNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_view);

        EnterpriseRelative = findViewById(R.id.enterprise_relative);
        EnterpriseImage = findViewById(R.id.enterprise_image);
        QyInvoiceStatus = findViewById(R.id.qy_invoicestatus);
        QyTitleOfHead = findViewById(R.id.qy_titleofhead);
        QyUnitTaxNumber = findViewById(R.id.qy_unittaxnumber);
        QyAmount = findViewById(R.id.qy_amount);
        QyMobilePhoneNumber = findViewById(R.id.qy_mobilephonenumber);
        QyMailbox = findViewById(R.id.qy_mailbox);
        QyBillingTime = findViewById(R.id.qy_billingtime);
        QyApplicationTime = findViewById(R.id.qy_applicationtime);
        tvRemark = findViewById(R.id.tvRemark);

        Exchang = findViewById(R.id.exchang);
        EnterpriseFp = findViewById(R.id.enterprise_fp);
        EnterpriseWan = findViewById(R.id.enterprise_wan);
        LinearViewA = findViewById(R.id.linear_viewa);
        LinearViewB = findViewById(R.id.linear_viewb);
        Name1 = findViewById(R.id.name1);
        Name3 = findViewById(R.id.name3);
        Name4 = findViewById(R.id.name4);
        EnterpriseTaxpayer = findViewById(R.id.enterprise_taxpayer);
        ViewAmount = findViewById(R.id.view_amount);
        BankOfDeposit = findViewById(R.id.bankofdeposit);
        OpenanaCcount = findViewById(R.id.openanaccount);
        orderNo = getIntent().getStringExtra("orderNo");

        // Both the header area and the back image close the screen.
        EnterpriseRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EnterpriseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last so that orderNo is read and every view the callback writes to is already
        // bound.
        IntInvoice();

    }

    /**
     * 获取订单的发票信息
     */
    public void IntInvoice() {
        // All view updates happen inside this callback; nothing is cached on the activity.
        InvoiceApi.Invoice(orderNo, new InvoiceApi.Callback() {
            @Override
            public void onSuccessful(String Invoice) {
                // The local invoiceBean is the one used below; getData() supplies every value
                // shown.
                InvoiceBean invoiceBean = GsonUtils.fromJson(Invoice, InvoiceBean.class);
                // Maps status codes 0 to 4 to labels, and only status 4 also fills the billing
                // time from updateTime. Any other code leaves the status text as the layout set
                // it.
                switch (invoiceBean.getData().getInvoiceStatus()) {
                    case 0:
                        QyInvoiceStatus.setText("可开票");
                        break;
                    case 1:
                        QyInvoiceStatus.setText("待开发票");
                        break;
                    case 2:
                        QyInvoiceStatus.setText("已开发票");
                        break;
                    case 3:
                        QyInvoiceStatus.setText("审核不通过");
                        break;
                    case 4:
                        QyInvoiceStatus.setText("审核已通过");
                        QyBillingTime.setText(invoiceBean.getData().getUpdateTime());
                        break;
                }

                // Form type 1 is the ordinary invoice and 2 the special one; any other value
                // leaves every row as laid out.
                switch (invoiceBean.getData().getInvoiceFormType()) {
                    //普通发票
                    case 1:
                        // Within ordinary invoices, type 1 (personal) hides Exchang as well as
                        // both extra blocks. Type 2 (enterprise) keeps Exchang visible and
                        // additionally fills the tax number.
                        switch (invoiceBean.getData().getInvoiceType()) {
                            //个人
                            case 1:
                                // 不开专用发票，则隐藏
                                Exchang.setVisibility(View.GONE);
                                //不开具
                                LinearViewA.setVisibility(View.GONE);
                                LinearViewB.setVisibility(View.GONE);
                                //抬头
                                QyTitleOfHead.setText(invoiceBean.getData().getInvoiceName());
                                //金额
                                QyAmount.setText("¥" + invoiceBean.getData().getInvoiceMoney() + "元");
                                //手机号
                                QyMobilePhoneNumber.setText(invoiceBean.getData().getMobile());
                                //邮箱
                                QyMailbox.setText(invoiceBean.getData().getEmail());
                                //申请时间
                                QyApplicationTime.setText(invoiceBean.getData().getCreateTime());
                                //订单备注
                                tvRemark.setText(invoiceBean.getData().getRemark());

                                break;
                            //企业
                            case 2:
                                //不开具
                                LinearViewA.setVisibility(View.GONE);
                                // Exchang stays visible for the enterprise case, unlike the
                                // personal one.
                                LinearViewB.setVisibility(View.GONE);
                                //抬头
                                QyTitleOfHead.setText(invoiceBean.getData().getInvoiceName());
                                //税号
                                QyUnitTaxNumber.setText(invoiceBean.getData().getDutyParagraph());
                                //金额
                                QyAmount.setText("¥" + invoiceBean.getData().getInvoiceMoney() + "元");
                                //手机号
                                QyMobilePhoneNumber.setText(invoiceBean.getData().getMobile());
                                //邮箱
                                QyMailbox.setText(invoiceBean.getData().getEmail());
                                //申请时间
                                QyApplicationTime.setText(invoiceBean.getData().getCreateTime());
                                //订单备注
                                tvRemark.setText(invoiceBean.getData().getRemark());
                                break;
                        }

                        break;
                    //专用发票
                    case 2:
                        //发票类型
                        EnterpriseFp.setText("增值税专用发票");
                        // Both extra blocks stay visible here, and the unit label and Exchang are
                        // hidden.
                        EnterpriseWan.setVisibility(View.GONE);
                        Exchang.setVisibility(View.GONE);
                        //抬头替换为公司名称
                        Name1.setText("公司名称");
                        Name3.setText("公司地址");
                        Name4.setText("电话");
                        //公司名称
                        QyTitleOfHead.setText(invoiceBean.getData().getInvoiceName());
                        //公司地址
                        QyAmount.setText("" + invoiceBean.getData().getCompanyAddress());
                        //纳税人识别号
                        EnterpriseTaxpayer.setText(invoiceBean.getData().getDutyParagraph());
                        //金额
                        ViewAmount.setText("¥" + invoiceBean.getData().getInvoiceMoney() + "元");
                        //手机号
                        QyMobilePhoneNumber.setText(invoiceBean.getData().getMobile());
                        //邮箱
                        QyMailbox.setText(invoiceBean.getData().getEmail());
                        //开户银行
                        BankOfDeposit.setText("" + invoiceBean.getData().getCompanyBank());
                        //银行账号
                        OpenanaCcount.setText("" + invoiceBean.getData().getCompanyBankCode());
                        //申请时间
                        QyApplicationTime.setText(invoiceBean.getData().getCreateTime());
                        //订单备注
                        tvRemark.setText(invoiceBean.getData().getRemark());
                        break;
                }

            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });

    }
}
