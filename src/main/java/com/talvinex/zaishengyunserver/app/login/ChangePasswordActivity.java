/*
 * Lets the user set a new login password for the phone number saved under "userName": one tap asks
 * LoginApi.forgetCode to send an SMS code, and the submit button sends phone, new password and
 * that code to UserInfoApi.UserUpdatePwd. Checks on the submit button run in a fixed order, and
 * the first that fails shows its message through a fresh ToastDialog. After a code-200 SMS reply,
 * the timer in ctd locks the code link for sixty seconds. The toastDialog and ctd fields are
 * shared with onDestroy, which closes the last toast and stops the timer.
 */
package com.talvinex.zaishengyunserver.app.login;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.LoginApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.view.ToastDialog;
import com.talvinex.zaishengyunserver.vo.Result;

public class ChangePasswordActivity extends BaseActivity {
	private static final String TAG = "ForgetPasswordActivity";
	private EditText et_passsord, et_passsord_one, et_passsord_two;
	private Button btn_getverifycode;
	private ImageView iv_password_delete, iv_password_delete_one, iv_password_delete_two, iv_password_off_one,
			iv_password_off_two;
	private RelativeLayout real_to, rl_password_one, rl_password_two;
	private TextView tv_getverifycode, tv_phone;
	/**
	 * Points only at the most recent dialog, since showToast replaces it on each call, so
	 * onDestroy can dismiss just that one.
	 */
	private ToastDialog toastDialog;
	private ProgressDialog progressDialog;
	/**
	 * Stays null until the first code-200 SMS reply, and each later one replaces it.
	 */
	private CountDownTimer ctd;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_changepassword;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		transparentGreenStatusBar(R.color.white, true);

		initView();
	}

	private void initView() {
		real_to = (RelativeLayout) findViewById(R.id.real_to);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		// The phone number comes only from this stored value; if it is absent, the view keeps its
		// layout text and the empty check below stops both requests.
		if (SpUtils.getString(this, "userName") != null) {
			tv_phone.setText(SpUtils.getString(this, "userName"));
		}
		tv_getverifycode = (TextView) findViewById(R.id.tv_getverifycode);
		iv_password_delete = (ImageView) findViewById(R.id.iv_password_delete);

		et_passsord_one = (EditText) findViewById(R.id.et_passsord_one);
		et_passsord_two = (EditText) findViewById(R.id.et_passsord_two);
		// Both fields start in the visible state, so the first eye-icon tap takes the else-if
		// branch and hides the text. This value lacks TYPE_CLASS_TEXT, which is why the
		// comparisons below test the bare constant.
		et_passsord_one.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		et_passsord_two.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

		iv_password_delete_one = (ImageView) findViewById(R.id.iv_password_delete_one);
		iv_password_delete_two = (ImageView) findViewById(R.id.iv_password_delete_two);
		iv_password_off_one = (ImageView) findViewById(R.id.iv_password_off_one);
		iv_password_off_two = (ImageView) findViewById(R.id.iv_password_off_two);
		rl_password_one = (RelativeLayout) findViewById(R.id.rl_password_one);
		rl_password_two = (RelativeLayout) findViewById(R.id.rl_password_two);

		et_passsord = (EditText) findViewById(R.id.et_passsord);

		btn_getverifycode = (Button) findViewById(R.id.btn_getverifycode);
		btn_getverifycode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run top to bottom and only the first failure is shown; findPassword runs
				// only when all pass.
				if (tv_phone.getText().toString().trim().equals("")) {
					showToast("请输入手机号码");
					return;
				} else if (et_passsord.getText().toString().trim().equals("")) {
					showToast("请输入验证码");
					return;
				} else if (et_passsord_one.getText().toString().trim().equals("")) {
					showToast("请输入新的登录密码");
				} else if (et_passsord_one.getText().toString().trim().length() < 8) {
					showToast("密码长度至少8个字符");
				} else if (et_passsord_two.getText().toString().trim().equals("")) {
					showToast("请再次输入登录密码");
				} else if (!et_passsord_one.getText().toString()
						.equals(et_passsord_two.getText().toString())) {
					showToast("两次输入的密码不一致");

				} else {
					findPassword();
				}

			}
		});

		iv_password_off_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Any other input type is left as it is.
				if (et_passsord_one.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {

					et_passsord_one.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					iv_password_off_one.setImageResource(R.drawable.password_open_icon);
				} else if (et_passsord_one.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					et_passsord_one.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_password_off_one.setImageResource(R.drawable.password_close_icon);
				}
				// Places the cursor after the last character once the input type has been set.
				et_passsord_one.setSelection(et_passsord_one.getText().toString().length());
			}
		});

		iv_password_off_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (et_passsord_two.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {

					et_passsord_two.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					iv_password_off_two.setImageResource(R.drawable.password_open_icon);
				} else if (et_passsord_two.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					et_passsord_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_password_off_two.setImageResource(R.drawable.password_close_icon);
				}
				et_passsord_two.setSelection(et_passsord_two.getText().toString().length());
			}
		});

		et_passsord_one.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only shows the clear icon; deleting the text from the keyboard leaves it visible
				// until the icon itself is tapped.
				if (!et_passsord_one.getText().toString().trim().equals("")) {
					iv_password_delete_one.setVisibility(View.VISIBLE);
				}
			}
		});

		iv_password_delete_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing fires the watcher above, which sees empty text and does nothing, so the
				// icon is then hidden here.
				et_passsord_one.setText("");
				iv_password_delete_one.setVisibility(View.GONE);
			}
		});

		et_passsord_two.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!et_passsord_two.getText().toString().trim().equals("")) {
					iv_password_delete_two.setVisibility(View.VISIBLE);
				}
			}
		});

		iv_password_delete_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_passsord_two.setText("");
				iv_password_delete_two.setVisibility(View.GONE);
			}
		});

		iv_password_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only hides the icon; the code field's text is left unchanged.
				iv_password_delete.setVisibility(View.GONE);
			}
		});

		tv_getverifycode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tv_phone.getText().toString().trim().equals("")) {
					showToast("请输入手机号码");
					return;
				} else if (!isMobileNO(tv_phone.getText().toString().trim())) {
					showToast("手机号码格式不正确");
					return;
				}

				// The countdown starts only on a code-200 reply. A failure leaves the button
				// usable at once.
				LoginApi.forgetCode(tv_phone.getText().toString(), new MyCallBack() {

					@Override
					public void onSuccessful(Result result) {
						if (result.getCode() == 200) {
							showToast("短信发送成功");
							CodeTime();
						} else {
							showToast("短信发送失败");
						}

					}

					@Override
					public void onFailure(String error) {
						showToast(error);
					}
				});
			}
		});

		real_to.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void findPassword() {
		// Arguments go in the order phone, new password, code, all untrimmed.
		UserInfoApi.UserUpdatePwd(tv_phone.getText().toString(), et_passsord_one.getText().toString(),
				et_passsord.getText().toString(), new MyCallBack() {

					@Override
					public void onSuccessful(Result result) {
						// Only code 200 closes the screen; any other code shows the server's
						// message and keeps the entered values.
						if (result.getCode() == 200) {
							showToast("设置成功");
							finish();
						} else {
							showToast(result.getMessage());
						}

					}

					@Override
					public void onFailure(String error) {
						showToast(error);
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Each object is checked for null because it is created only on the first toast or
		// code-200 SMS reply.
		if (null != toastDialog) {
			toastDialog.dismiss();
		}
		if (null != ctd) {
			ctd.cancel();
		}
		super.onDestroy();
	}

	private void showToast(String text) {
		// A new dialog is built on every call; earlier ones are not dismissed here.
		toastDialog = new ToastDialog(this);
		toastDialog.setText(text);
		toastDialog.show();
	}

	private void CodeTime() {
		// Runs for 60000 ms with a tick each 1000 ms.
		ctd = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				tv_getverifycode.setTextColor(Color.parseColor("#1E75CB"));
				// Integer division truncates, so 58999 ms left shows 58 and 59000 shows 59.
				tv_getverifycode.setText(String.valueOf(Integer.valueOf((int) (millisUntilFinished / 1000))) + "秒后重新获取");
				// The link is disabled on every tick and enabled again only in onFinish.
				tv_getverifycode.setClickable(false);
			}

			@Override
			public void onFinish() {
				tv_getverifycode.setText("重新获取");
				tv_getverifycode.setTextColor(Color.parseColor("#BBB9B9"));
				tv_getverifycode.setClickable(true);
			}
		};
		ctd.start();
	}

	public static boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		} else {

			// Accepts exactly eleven digits starting with 1 and a second digit from 3 to 9:
			// "13800000000" matches, "12345678901" fails on its second digit.
			return mobiles.matches("[1][3456789]\\d{9}");
		}

	}

	@Override
	public void showProgressDialog() {
		// A single dialog is created on first use and reused; the back button can cancel it, but a
		// touch outside cannot.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage("登录中");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	private void dismissProgressDialog() {
		// Does nothing if the dialog was never created.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
