/*
 * Bottom dialog that switches the app between four API server bases, one per button. Each listener
 * passes three base URLs to Url's setters, sends the button's label to the CallBack, stores the
 * same three URLs through SpUtils under fixed keys, broadcasts the shared "version" Intent with
 * the label, and dismisses. The listeners differ only in host and port, so the stored keys and the
 * broadcast extra are the same for every button. setCallBack must be called before any button is
 * pressed, because each listener calls callBack directly.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.Url;

public class TestServer extends BaseDialog {

    private Context context;
    private Button btn_one;
    private Button btn_two;
    /**
     * One Intent is reused for every broadcast. putExtra overwrites the same "version" key, so
     * each broadcast carries only the label of the button just pressed.
     */
    Intent intentShowFragmnet = new Intent("version");
    private Button btn_three;
    private Button btn_four;


    /**
     * context is assigned only after super returns, so any code the superclass constructor runs
     * would see it as null.
     */
    public TestServer(Context context) {
        super(context);
        this.context = context;
    }

    private CallBack callBack;


    @Override
    public void initViews() {
        super.initViews();
        btn_one = (Button) findViewById(R.id.btn_one);
        btn_two = (Button) findViewById(R.id.btn_two);
        btn_three = (Button) findViewById(R.id.btn_three);
        btn_four = (Button) findViewById(R.id.btn_four);
    }

    @Override
    public void initData() {
        super.initData();
        setGravity(Gravity.BOTTOM);
        // Each press runs in this order: the Url setters, the callback with the label, the SpUtils
        // writes under the three keys every button shares, the broadcast, then dismiss.
        btn_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Url.setUrl_api("https://www.api-host.example:19000/api/");
                Url.setUrl_api_dlete_api("https://www.api-host.example:19000/");
                Url.setUrl_api_dlete_line("https://www.api-host.example:19000/api");
                callBack.showEn(btn_one.getText().toString());
                // 将url存入sp
                SpUtils.putString(context, "URL_url_api", "https://www.api-host.example:19000/api/");
                SpUtils.putString(context, "URL_url_api_dlete_api", "https://www.api-host.example:19000/");
                SpUtils.putString(context, "URL_url_api_dlete_line", "https://www.api-host.example:19000/api");
                // Receivers of the "version" action get the button label under the extra key
                // "version".
                intentShowFragmnet.putExtra("version", btn_one.getText().toString());
                getContext().sendBroadcast(intentShowFragmnet);
                dismiss();
            }
        });
        btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Url.setUrl_api("https://www.api-host.example:29000/api/");
                Url.setUrl_api_dlete_api("https://www.api-host.example:29000/");
                Url.setUrl_api_dlete_line("https://www.api-host.example:29000/api");
                callBack.showEn(btn_two.getText().toString());
                // 将url存入sp
                SpUtils.putString(context, "URL_url_api", "https://www.api-host.example:29000/api/");
                SpUtils.putString(context, "URL_url_api_dlete_api", "https://www.api-host.example:29000/");
                SpUtils.putString(context, "URL_url_api_dlete_line", "https://www.api-host.example:29000/api");
                intentShowFragmnet.putExtra("version", btn_two.getText().toString());
                getContext().sendBroadcast(intentShowFragmnet);
                dismiss();
            }
        });
        // btn_four's base has no explicit port, unlike the other three buttons.
        btn_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Url.setUrl_api("https://main-host.example/api/");
                Url.setUrl_api_dlete_api("https://main-host.example/");
                Url.setUrl_api_dlete_line("https://main-host.example/api");
                callBack.showEn(btn_four.getText().toString());
                // 将url存入sp
                SpUtils.putString(context, "URL_url_api", "https://main-host.example/api/");
                SpUtils.putString(context, "URL_url_api_dlete_api", "https://main-host.example/");
                SpUtils.putString(context, "URL_url_api_dlete_line", "https://main-host.example/api");
                intentShowFragmnet.putExtra("version", btn_four.getText().toString());
                getContext().sendBroadcast(intentShowFragmnet);
                dismiss();
            }
        });
        // Registered after btn_four. The order has no effect, since each button has its own
        // listener.
        btn_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Url.setUrl_api("https://www.api-host.example:9000/api/");
                Url.setUrl_api_dlete_api("https://www.api-host.example:9000/");
                Url.setUrl_api_dlete_line("https://www.api-host.example:9000/api");
                callBack.showEn(btn_three.getText().toString());
                // 将url存入sp
                SpUtils.putString(context, "URL_url_api", "https://www.api-host.example:9000/api/");
                SpUtils.putString(context, "URL_url_api_dlete_api", "https://www.api-host.example:9000/");
                SpUtils.putString(context, "URL_url_api_dlete_line", "https://www.api-host.example:9000/api");
                intentShowFragmnet.putExtra("version", btn_three.getText().toString());
                getContext().sendBroadcast(intentShowFragmnet);
                dismiss();
            }
        });


    }


    @Override
    public int setLayoutResId() {
        return R.layout.testserver_layout;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The callback is read at click time, so it can be set at any point before the first press.
     */
    public void setCallBack( CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void showEn(String empty);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
