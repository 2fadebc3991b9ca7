/*
 * Shows and edits one person's stored details for a service order, then sends the edited record
 * back to the server. onCreate reads the order number and business ids from the launching Intent.
 * fetchData loads the person record, keeps it in bean, and handleViews copies it into the form.
 * Pickers, the city dialog and the CitySearch screen change single fields. The submit button
 * validates the form and calls _uploadSignUserInfo, which takes the order number and
 * personal-information id from bean. Because of that, an upload only goes out after a successful
 * fetch has stored a bean that holds data and person info.
 */
package com.talvinex.zaishengyunserver.app.Cells;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.SignUploadUserImgAdpter;
import com.talvinex.zaishengyunserver.api.AddUserInfoSignApi;
import com.talvinex.zaishengyunserver.api.MyServicesApi;
import com.talvinex.zaishengyunserver.app.search.CitySearch;
import com.talvinex.zaishengyunserver.entity.AddOrderRequestListDTO;
import com.talvinex.zaishengyunserver.entity.CityData;
import com.talvinex.zaishengyunserver.entity.DistrictData;
import com.talvinex.zaishengyunserver.entity.MakeAppointmentUserInfoBean;
import com.talvinex.zaishengyunserver.entity.MyReportBean;
import com.talvinex.zaishengyunserver.entity.MyServiceReportBean;
import com.talvinex.zaishengyunserver.entity.ProvincesData;
import com.talvinex.zaishengyunserver.entity.SignUserInfoBean;
import com.talvinex.zaishengyunserver.entity.TownData;
import com.talvinex.zaishengyunserver.util.BirthUtil;
import com.talvinex.zaishengyunserver.util.CitySelectUtils;
import com.talvinex.zaishengyunserver.util.GlideEngine;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.view.EthnicPicker;
import com.talvinex.zaishengyunserver.view.FullyGridLayoutManager;
import com.talvinex.zaishengyunserver.view.Timepicker;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A single activity fills the form and implements both picker callbacks, so a Timepicker or
 * EthnicPicker created here writes its choice straight into the matching TextView through
 * showSelect or showSelect_ethnic.
 */
public class MyServiceUserInfo extends BaseActivity implements Timepicker.CallBack, EthnicPicker.CallBack{

    private static final String TAG = "FillinInformationActivity";
    private TextView mMaternityHospital,mMaternityHospitalAddress,mMaternityDate;
    private TextView mPersonName,mPersonSex,mPersonPhone,mPersonIdCard,mPersonAges,mPersonBlood,mPersonMZ,mPersonJjiLxr,mPersonJjiPone,mPersonYox;
    private TextView mCommonAddress,mSbTextView;
    private Button button_xyib;
    private RelativeLayout mBack;
    private RelativeLayout rl_blood,rl_ethnic;
    private RecyclerView rv_img;
    private LinearLayout ll_servce_ornot;
    /**
     * Coordinates sent with every upload; they keep these starting values unless a request-code
     * 1000 result with data replaces them in onActivityResult.
     */
    private double mCurrentLatitude=22.562759,mCurrentLongitude=113.979302;
    /**
     * Images shown by the grid adapter; getDataFromNet appends report images here, and the gallery
     * result replaces the adapter's data list.
     */
    private  List<LocalMedia> selectImage = new ArrayList<>();
    private SignUploadUserImgAdpter adpter;
    private int dateType=1;
    private AddOrderRequestListDTO mAddOrderRequestListDTO;
    /**
     * One request object reused across uploads; each call of _uploadSignUserInfo overwrites its
     * fields before sending.
     */
    private SignUserInfoBean uploadUserInfoBean=new SignUserInfoBean();

    private String productOrderNo;
    private int businessId;
    private int businessProcessId;
    /**
     * Parsed person record from fetchData; it stays null until a fetch succeeds, and
     * _uploadSignUserInfo refuses to send while it is null.
     */
    private MakeAppointmentUserInfoBean bean;
    private EthnicPicker ethnicPicker;
    private Timepicker timepicker;

    /**
     * Business id list sent with the upload; setupUserInfo adds the one businessId from the
     * Intent, as a string.
     */
    private List<String> bID = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar mStatusBar = new StatusBar(this);
        mStatusBar.setColor(R.color.transparent);
        mStatusBar.setTextColor(false);
        button_xyib = findViewById(R.id.button_xyib);
        mMaternityHospital = findViewById(R.id.fillin_dcyy);
        mMaternityHospitalAddress= findViewById(R.id.fillin_yyudz);
        mMaternityDate= findViewById(R.id.fillin_dcsj);

        mPersonName= findViewById(R.id.fillin_name);
        mPersonSex= findViewById(R.id.fillin_sex);
        mPersonPhone= findViewById(R.id.fillin_dhhm);
        mPersonIdCard= findViewById(R.id.fillin_sfzhm);
        mPersonAges= findViewById(R.id.fillin_ages);
        mPersonBlood= findViewById(R.id.fillin_blood);
        mPersonMZ= findViewById(R.id.fillin_mzhu);
        mPersonJjiLxr= findViewById(R.id.fillin_jjlxr);
        mPersonJjiPone= findViewById(R.id.fillin_jjlxdh);
        mPersonYox= findViewById(R.id.fillin_yuox);
        mCommonAddress = findViewById(R.id.fillin_common_address);
        mBack = findViewById(R.id.rl_back_container);
        mSbTextView = findViewById(R.id.tx_sb_address);
        rl_blood = findViewById(R.id.rl_blood);
        rl_ethnic= findViewById(R.id.rl_ethnic);
        ll_servce_ornot= findViewById(R.id.ll_servce_ornot);

        // The image grid starts invisible and nothing in this class makes it visible again, even
        // after setupRecycler fills it.
        MyApplication.getInstance().getShopList();
        rv_img= findViewById(R.id.rv_img);
        rv_img.setVisibility(View.INVISIBLE);

        // Starts the asynchronous load of the person record, so the form fields fill in later,
        // when the network callback runs.
        setupUserInfo();
        mSbTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCity();
            }
        });
        // The submit button checks the fields in a fixed order and stops at the first failure with
        // a toast for that field; only when every check passes does it call _uploadSignUserInfo.
        // Email and the social-security address are not checked.
        button_xyib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 //进入提交数据程序前判断填充内容合法性
                String name=mPersonName.getText().toString();
                String sex=mPersonSex.getText().toString();
                String ages=mPersonAges.getText().toString();
                String mz=mPersonMZ.getText().toString();
                String blood=mPersonBlood.getText().toString();
                String phone=mPersonPhone.getText().toString();
                String code=mPersonIdCard.getText().toString();
                String call=mPersonJjiLxr.getText().toString();
                String jiPone=mPersonJjiPone.getText().toString();
                String common_address=mCommonAddress.getText().toString();
                String sbAdress=mSbTextView.getText().toString();
                if (name==null||name.equals("")){
                    Toast.makeText(MyServiceUserInfo.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (sex==null||sex.equals("")){
                    Toast.makeText(MyServiceUserInfo.this, "性别不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ages==null||ages.equals("")){
                    Toast.makeText(MyServiceUserInfo.this, "年龄不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mz==null||mz.equals("")){
                    Toast.makeText(MyServiceUserInfo.this, "民族不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (blood==null||blood.equals("")){
                    Toast.makeText(MyServiceUserInfo.this, "血型不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phone==null||phone.equals("")){
                    Toast.makeText(MyServiceUserInfo.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Beyond being non-empty, the phone must look like a mobile number (see
                // isMobileNO); for example 13812345678 passes and 12812345678 fails.
                if (!isMobileNO(mPersonPhone.getText().toString())){
                    Toast.makeText(MyServiceUserInfo.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();

                    return;
                }
                // The ID card is only checked for being non-empty; its format is not tested here.
                if (code==null||code.equals("")){
                    Toast.makeText(MyServiceUserInfo.this, "身份证不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (call==null||call.equals("")){
                    Toast.makeText(MyServiceUserInfo.this, "紧急联系人姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (jiPone==null||jiPone.equals("")){
                    Toast.makeText(MyServiceUserInfo.this, "紧急联系人电话不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The emergency-contact phone must meet the same mobile-number rule as the
                // person's own phone.
                if (!isMobileNO(mPersonJjiPone.getText().toString())){
                    Toast.makeText(MyServiceUserInfo.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                    return;
                }
                if (common_address==null||common_address.equals("")){
                    Toast.makeText(MyServiceUserInfo.this, "常用联系地址不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                _uploadSignUserInfo();

            }
        });
        // Opening the address search needs all seven permissions listed below. If any is missing,
        // only the missing ones are requested with code 3000, and onRequestPermissionsResult opens
        // CitySearch once the first one is granted.
        mCommonAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 检查Manifest权限
                if (ContextCompat.checkSelfPermission(MyServiceUserInfo.this, Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MyServiceUserInfo.this, Manifest.permission.INTERNET)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MyServiceUserInfo.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MyServiceUserInfo.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MyServiceUserInfo.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MyServiceUserInfo.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MyServiceUserInfo.this, Manifest.permission.ACCESS_WIFI_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MyServiceUserInfo.this, CitySearch.class);
                    // Request code 3000 makes onActivityResult put the returned "address" into the
                    // common-address field.
                    startActivityForResult(intent, 3000);
                } else {
                    requestPermission(3000);

                }

            }
        });
          // Tapping the blood-type row opens a Timepicker; its choice comes back through
          // showSelect into the blood field. A new picker is built on each tap.
          rl_blood.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  timepicker = new Timepicker(MyServiceUserInfo.this);
                  timepicker.setCallBack(MyServiceUserInfo.this);
                  timepicker.show();
              }
          });

          // The ethnic row likewise builds a new EthnicPicker on each tap; its choice arrives in
          // showSelect_ethnic.
          rl_ethnic.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  ethnicPicker = new EthnicPicker(MyServiceUserInfo.this);
                  ethnicPicker.setCallBack(MyServiceUserInfo.this);
                  ethnicPicker.show();
              }
          });


        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Opens the region dialog from CitySelectUtils. Only the combined address string is used,
     * written into the social-security address field; the per-level province, city, district and
     * town callback is ignored.
     */
    private void selectCity() {
        CitySelectUtils selectUtils = new CitySelectUtils(this);
        selectUtils.setOnAddressChoosedListener(new CitySelectUtils.OnAddressChoosedListener() {
            @Override
            public void onAddressChoosed(String address) {
                mSbTextView.setText(address);
            }

            @Override
            public void onChoosed(ProvincesData provincesData, CityData cityData, DistrictData districtData, TownData townData) {

            }
        });
        selectUtils.startShowChooseDialog();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. The same request code is then used to start
        // CitySearch again, so its result reaches the matching branch of onActivityResult.
        if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
            switch (requestCode){
                // Code 1000 leads to the hospital-and-coordinates branch of onActivityResult. In
                // the code shown, requestPermission is only called with 3000.
                case 1000:
                    Intent intent = new Intent(MyServiceUserInfo.this,CitySearch.class);
                    startActivityForResult(intent,1000);
                    break;
                case 3000:
                    Intent intentSq = new Intent(MyServiceUserInfo.this,CitySearch.class);
                    startActivityForResult(intentSq,3000);
                    break;
            }
        } else {
            // A refusal of the first permission, or an empty grant array from a cancelled request,
            // ends here with a centred hint to grant the permission in settings.
            Toast toast = Toast.makeText(this, "请到设置界面授予权限再启动", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("zsb","----------onActivityResult requestCode="+requestCode);

        // Only a non-null Intent is checked, not the result code, so any returned data with a
        // known request code is applied.
        switch (requestCode)
        {
            case  1000:
                if(data!=null){
                    mMaternityHospital.setText(data.getStringExtra("name"));
                    mMaternityHospitalAddress .setText(data.getStringExtra("address"));
                    // A missing latitude or longitude extra gives 0.0, which then replaces the
                    // default coordinate.
                    mCurrentLatitude=data.getDoubleExtra("latitude",0.0f);
                    mCurrentLongitude=data.getDoubleExtra("longitude",0.0f);
                }
                break;
            case 3000:
                if(data!=null){
                    mCommonAddress.setText(data.getStringExtra("address"));
                }
                break;
            default:
                break;

        }


    }
    /**
     * Reads the form again instead of taking values from the click handler, so it always sends the
     * current text. It runs only after that handler's checks have passed.
     */
    private void _uploadSignUserInfo(){

        String name=mPersonName.getText().toString();
        String sex=mPersonSex.getText().toString();
        String ages=mPersonAges.getText().toString();
        String mz=mPersonMZ.getText().toString();
        String blood=mPersonBlood.getText().toString();
        String phone=mPersonPhone.getText().toString();
        String code=mPersonIdCard.getText().toString();
        String call=mPersonJjiLxr.getText().toString();
        String jiPone=mPersonJjiPone.getText().toString();
        String common_address=mCommonAddress.getText().toString();
        String yx=mPersonYox.getText().toString();
        String sbAdress=mSbTextView.getText().toString();



        // Each of the three nested checks (bean, its data, its person info) has its own else
        // branch, and all three show the same error toast without sending anything.
        if (bean!=null){
            if (bean.getData()!=null){
                if (bean.getData().getBusinessPersonInfo()!=null){
                    uploadUserInfoBean.setProductOrderNo(bean.getData().getBusinessPersonInfo().getProductOrderNo());// 订单号 编号
                    uploadUserInfoBean.setPersonalInformationId(bean.getData().getBusinessPersonInfo().getPersonalInformationId());//个人资料编号
                    uploadUserInfoBean.setBusinessIds(bID);//业务id数组
                    uploadUserInfoBean.setName(name);
                    // The exact text "男" maps to 1; any other non-empty sex text maps to 2.
                    uploadUserInfoBean.setSex(sex.equals("男")?1:2);
                    // The age text must be a plain decimal integer; anything else shows a toast
                    // and nothing is uploaded. The click handler only checks that it is non-empty.
                    try {
                        uploadUserInfoBean.setAge(Integer.valueOf(ages));
                    } catch (NumberFormatException e) {
                        Toast.makeText(MyServiceUserInfo.this, "请输入正确的年龄", Toast.LENGTH_LONG).show();
                        return;
                    }
                    uploadUserInfoBean.setNation(mz);
                    uploadUserInfoBean.setBloodType(blood);
                    uploadUserInfoBean. setPhone(phone);
                    uploadUserInfoBean.setIdCard(code);
                    uploadUserInfoBean. setUrgentContact(call);
                    uploadUserInfoBean.setUrgentContactTel(jiPone);
                    uploadUserInfoBean.setCommonAddress(common_address);
                    // The coordinates are sent as decimal strings, for example "113.979302", from
                    // the fields, not from the form.
                    uploadUserInfoBean.setLongitude(String.valueOf(mCurrentLongitude));
                    uploadUserInfoBean.setLatitude(String.valueOf(mCurrentLatitude));
                    uploadUserInfoBean.setEmail(yx);
                    // The social-security address is sent even when empty, because the submit
                    // check does not cover it.
                    uploadUserInfoBean.setSocialSecurityAdress(sbAdress);

                    Log.e("TAG","555555555=="+uploadUserInfoBean.getCardValidityBegin());
                    Log.e("TAG","555555555=="+uploadUserInfoBean.getCardValidityEnd());


                    //提交网络
                    MyServicesApi.updateSignUserInfo(uploadUserInfoBean, new AddUserInfoSignApi.Callback(){
                        @Override
                        public void onSuccessful(String data) {
                            Log.e("TAG","000000="+data);
                            Toast.makeText(MyServiceUserInfo.this, "修改成功", Toast.LENGTH_LONG).show();
                            //结束生命周期
                            finish();





                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            Toast.makeText(MyServiceUserInfo.this, "修改失败，请重试", Toast.LENGTH_LONG).show();
                        }
                    });




                }else {
                    Toast.makeText(MyServiceUserInfo.this, "数据异常，请退出重试!", Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(MyServiceUserInfo.this, "数据异常，请退出重试!", Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(MyServiceUserInfo.this, "数据异常，请退出重试!", Toast.LENGTH_LONG).show();
        }




    }


    /**
     * Missing extras give businessId -1 and businessProcessId 0. An Intent with no productOrderNo
     * still calls fetchData with null.
     */
    private void setupUserInfo() {

        // Any exception thrown while reading the Intent or starting the fetch is printed and
        // swallowed, leaving the form with its layout texts.
        try {

            productOrderNo = getIntent().getStringExtra("productOrderNo");
            businessId = getIntent().getIntExtra("businessId",-1);
            businessProcessId = getIntent().getIntExtra("businessProcessId",0);
            // Runs once per onCreate, so bID holds exactly one entry, for example "-1" when the
            // extra is absent.
            bID.add(String.valueOf(businessId));

            fetchData(productOrderNo);


        }catch (Exception e){

            e.printStackTrace();
        }


    }

    /**
     * The server response is a JSON string parsed with GsonUtils. A failure is ignored, which
     * leaves bean null, so a later submit shows the error toast.
     */
    private void fetchData(String productOrderNo) {

        MyServicesApi.getPersonInfoByNo(productOrderNo, new MyServicesApi.Callback() {
            @Override
            public void onSuccessful(String data) {



               Log.e("TAG","5555555555555data="+data);

               // bean is stored before handleViews runs, so the upload can use it even when
               // handleViews returns early.
               bean = GsonUtils.fromJson(data, MakeAppointmentUserInfoBean.class);
               handleViews(bean);

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * Fills the form from the fetched record. Sex is not read from a stored field; BirthUtil
     * derives it from the ID card number.
     */
    private void handleViews(MakeAppointmentUserInfoBean bean) {
        // Returns with the layout's initial texts when the response has no data or person info,
        // while bean stays set. A later upload then shows the error toast.
        if (bean.getData()==null||bean.getData().getBusinessPersonInfo()==null){
            return;
        }

        mPersonName.setText(bean.getData().getBusinessPersonInfo().getName());
        mPersonPhone.setText(bean.getData().getBusinessPersonInfo().getPhone());
        mPersonIdCard.setText(bean.getData().getBusinessPersonInfo().getIdCard());
        // The age is turned into text with String.valueOf; the upload later parses it back with
        // Integer.valueOf.
        mPersonAges.setText(String.valueOf(bean.getData().getBusinessPersonInfo().getAge()));
        mPersonMZ.setText(bean.getData().getBusinessPersonInfo().getNation());
        mPersonBlood.setText(bean.getData().getBusinessPersonInfo().getBloodType());
        mPersonYox.setText(bean.getData().getBusinessPersonInfo().getEmail());
        mPersonSex.setText(BirthUtil.INSTANCE.getGender(bean.getData().getBusinessPersonInfo().getIdCard()));
        mSbTextView.setText(bean.getData().getBusinessPersonInfo().getSocialSecurityAdress());

        //待产医院为空时隐藏待产信息，否则填充并显示
        Log.e("TAG","5555555=="+bean.getData().getBusinessPersonInfo().getMaternityHospital());
        // The maternity block is hidden when the hospital is null or empty. When it is shown, a
        // null hospital address or maternity time is shown as empty text.
        if (bean.getData().getBusinessPersonInfo().getMaternityHospital()==null||bean.getData().getBusinessPersonInfo().getMaternityHospital().toString().equals(""))
        {
            ll_servce_ornot.setVisibility(View.GONE);
        }else {
            ll_servce_ornot.setVisibility(View.VISIBLE);
            mMaternityHospital.setText(bean.getData().getBusinessPersonInfo().getMaternityHospital().toString());
            mMaternityHospitalAddress .setText(bean.getData().getBusinessPersonInfo().getHospitalAddress()==null?"":bean.getData().getBusinessPersonInfo().getHospitalAddress().toString());
            mMaternityDate.setText(bean.getData().getBusinessPersonInfo().getMaternityTime()==null?"":bean.getData().getBusinessPersonInfo().getMaternityTime().toString());
       }


        // The emergency contact and common address are set after the maternity block, whichever
        // branch that block took.
        mPersonJjiLxr.setText(bean.getData().getBusinessPersonInfo().getUrgentContact());
        mPersonJjiPone.setText(bean.getData().getBusinessPersonInfo().getUrgentContactTel());
        mCommonAddress.setText(bean.getData().getBusinessPersonInfo().getCommonAddress());

    }


    /**
     * Chained two-step load: first the reports for businessProcessId, then one call with every
     * collected reportId. Each returned storage path becomes a LocalMedia that is appended to
     * selectImage, and then the grid is built. Either failure callback does nothing.
     */
    private void getDataFromNet() {

        MyServicesApi.getReportById(businessProcessId, new MyServicesApi.Callback() {
            @Override
            public void onSuccessful(String data) {
                Log.e("TAG","2020202=="+data);
                //组装list 进行调用
                List<Integer> reportIds = new ArrayList<>();
                MyServiceReportBean myServiceReportBean = GsonUtils.fromJson(data, MyServiceReportBean.class);
                // Keeps the order the server returned, so reportIds[i] matches the i-th entry of
                // the first response.
                for (int i=0;i<myServiceReportBean.getData().size();i++
                     ) {
                    reportIds.add(myServiceReportBean.getData().get(i).getReportId());

                }

                // This call uses the List overload of getReportById; the outer call used the int
                // overload with the process id.
                MyServicesApi.getReportById(reportIds, new MyServicesApi.Callback() {
                    @Override
                    public void onSuccessful(String data) {
                        Log.e("TAG","1010101=="+data);
                        MyReportBean myReportBean = GsonUtils.fromJson(data, MyReportBean.class);
                        for (int i=0;i<myReportBean.getData().size();i++){
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(myReportBean.getData().get(i).getStoragePath());
                            selectImage.add(localMedia);
                        }
                        setupRecycler();

                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });



            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * Builds a 4-column grid with 8 dp gaps around an adapter limited to 9 images. A tap on an
     * image opens the preview, and the adapter's openPicture callback opens the gallery.
     */
    private void setupRecycler() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rv_img.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = rv_img.getItemAnimator();
        // Turning off change animations means an item change rebinds in place instead of
        // cross-fading.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        int spacingInPixels = DensityUtil.dip2px(this, 8);
        // Each call adds another decoration, so calling setupRecycler twice would double the
        // spacing.
        rv_img.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));
        adpter = new SignUploadUserImgAdpter(this, selectImage);
        adpter.setSelectMax(9);



        adpter.setOnItemClickListener(new SignUploadUserImgAdpter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                    openPreview(position,adpter.getData());
            }

            @Override
            public void openPicture() {
                takePhoto();

            }
        });

        rv_img.setAdapter(adpter);
    }

    /**
     * Opens a full-screen preview of data, starting at the tapped position and drawn with Glide.
     */
    private void openPreview(int position, ArrayList<LocalMedia> data) {
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(new PictureSelectorStyle())
                .isPreviewFullScreenMode(true)
                .startActivityPreview(position, true, data);
    }

    /**
     * Opens the image-only gallery with up to 9 picks and with the adapter's current images
     * preselected, so the result is the complete new set, not just the additions.
     */
    private  void takePhoto(){
        // 进入相册
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(9)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectedData(adpter.getData())
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The result is applied on the UI thread because it changes the
                        // RecyclerView adapter.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When the pick reaches the adapter's maximum, the removal covers
                                // one position more than the old data size. For example, 3 old
                                // images and 9 picked removes 4 positions and then inserts 9; 3
                                // old and 5 picked removes 3 and inserts 5.
                                boolean isAdd= result.size() == adpter.getSelectMax() ? true:false;
                                int size = adpter.getData().size();
                                if (isAdd) {
                                    adpter.notifyItemRangeRemoved(0, size + 1);
                                } else {
                                    adpter.notifyItemRangeRemoved(0, size);
                                }
                                // The adapter's list is cleared and refilled in place, so the
                                // change notifications above and below must match this order.
                                adpter.getData().clear();
                                adpter.getData().addAll(result);
                                adpter.notifyItemRangeInserted(0, result.size());
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Reads R.array.blood_items both for the dialog rows and for the lookup, so the index "which"
     * always points at the text the user tapped.
     */
    private void chooseBlood() {
        final String[] items = getResources().getStringArray(R.array.blood_items);
        AlertDialog.Builder adbuilder = new AlertDialog.Builder(MyServiceUserInfo.this);
        adbuilder.setTitle("请选择你的血型");
        adbuilder.setItems(R.array.blood_items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
               mPersonBlood.setText(items[which]);

            }
        });
        adbuilder.create();
        adbuilder.show();
    }


    /*
    手机号验证
    */
    public static boolean isMobileNO(String mobiles) {
        // Requires exactly 11 digits, starting with 1 and then a digit from 3 to 9; empty or null
        // input returns false before the regex runs.
        if (TextUtils.isEmpty(mobiles)) return false;
        else
            return mobiles.matches("[1][3456789]\\d{9}");
    }
    //校验邮箱格式是否正确
    public static boolean isEmail(String strEmail) {
        // The whole string must match, so trailing spaces or text make it fail.
        String strPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+.[A-Za-z]{2,4}";
        return Pattern.compile(strPattern).matcher(strEmail).matches();
    }
    //添加权限
    private void requestPermission(int requestCode) {
        //判断当前Android版本是否大于等于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            String[] perms  = new String[]{
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE
            };
            for(String perm : perms){
                if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(perm);
                }
            }
            // When every permission is already granted, no request is made, so the callback that
            // starts CitySearch does not run.
            if(!permissions.isEmpty()){
                //一次请求权限
               requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_service_user_info;
    }

    /**
     * 血型选择回调
     * @param mActiveSelected
     */
    @Override
    public void showSelect(String mActiveSelected) {
        // Called by the Timepicker opened from the blood row.
        mPersonBlood.setText(mActiveSelected);
    }

    @Override
    public void showSelect_ethnic(String mActiveSelected) {
        // Called by the EthnicPicker opened from the ethnic row; it writes the choice into the
        // ethnic-group field that the submit check requires.
        mPersonMZ.setText(mActiveSelected);
    }
}
