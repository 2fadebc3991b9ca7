/*
 * Lets the user pick between two invoice forms for one order, shown as two fragments swapped in a
 * single container. The order number and amount to pay come in as intent extras. They are put into
 * one Bundle that becomes the arguments of whichever fragment is shown. The radio group's checked
 * id is the key that picks the fragment. The electronic-invoice fragment is added first, but only
 * on a fresh start.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.order.ElectronicInvoiceFragement;
import com.talvinex.zaishengyunserver.app.order.VATinvoiceFragement;
import com.talvinex.zaishengyunserver.util.StatusBar;

public class InvoiceActivity extends AppCompatActivity {
    //开票方式切换按钮
    private RadioGroup invoiceTabs;
    //返回按钮布局
    private RelativeLayout InvoiceRelative;
    //返回按钮
    private ImageView InvoiceImage;
    //电子发票Fragement,增值税发票Fragement 默认显示电子发票
    private SparseArray<Fragment> mFragmentSparseArray;
    //订单号
    private String orderNo;
    //订单待支付金额
    private String orderPayAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(true);
        setContentView(R.layout.activity_invoice);
        //开票方式
        invoiceTabs = findViewById(R.id.invoice_tabs);
        //返回按钮布局
        InvoiceRelative = findViewById(R.id.invoice_relative);
        //返回按钮
        InvoiceImage = findViewById(R.id.invoice_image);
        // 订单编号
        orderNo = getIntent().getStringExtra("orderNo");
        // 待支付金额
        orderPayAmount = getIntent().getStringExtra("orderPayAmount");
        //把Fragement对象存进去
        mFragmentSparseArray = new SparseArray<>();
        // 开票方式 默认显示电子发票
        mFragmentSparseArray.append(R.id.electronic_invoice, new ElectronicInvoiceFragement());
        mFragmentSparseArray.append(R.id.vat_invoice, new VATinvoiceFragement());
        // 订单编号、待支付金额通过 bundle 传给 Fragement
        Bundle bundle = new Bundle();
        // 订单编号
        bundle.putString("orderNo", orderNo);
        // 待支付金额
        bundle.putString("orderPayAmount", orderPayAmount);
        // 电子发票或增值税发票单击监听事件
        invoiceTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An id with no entry in the array returns null.
                Fragment fragment = mFragmentSparseArray.get(checkedId);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.invoice_fragment, mFragmentSparseArray.get(checkedId)).commit();
            }
        });
        // The default fragment gets its arguments before it is first added, so it sees the order
        // data at once.
        mFragmentSparseArray.get(R.id.electronic_invoice).setArguments(bundle);
        // After recreation the FragmentManager restores the fragment that was showing, so adding
        // again here would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.invoice_fragment,
                    mFragmentSparseArray.get(R.id.electronic_invoice)).commit();
        }
        //返回按钮布局单击监听
        InvoiceRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 返回按钮
        InvoiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
