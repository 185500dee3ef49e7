/*
 * Registers a farm user by collecting a mobile number, SMS verification code, password, a
 * location-prefixed address and three spinner choices, then sending them as JSON through
 * AnimalApi. initUI looks up the views that initData, addListeners and onStart later use, so it
 * has to run before them. onStart attaches a listener to the application-wide LocationHelper and
 * starts it, and onStop detaches the listener and stops the helper. The resolved "province city
 * district" text is shown in locationText, and register() puts it in front of the typed address.
 * Server replies come back to onNext and onError keyed by method name: "register" closes the
 * screen on success, and "getRegiestCode" cancels the countdown on failure.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.location.LocationHelper;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.BDAbstractLocationListener;
import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.android.view.CountDownTimerButton;
import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;
import mikehhuang.com.common_lib.common.utils.ValidateUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private EditText mobileEdit;
    private EditText verCodeEdit;
    private EditText passwordEdit;
    private Button registerButton;

    private AnimalApi presenter;
    private CountDownTimerButton verCodeButton;
    private TextView locationText;
    private EditText addressEdit;
    private Spinner farmTypeSpinner;
    /**
     * 1-based position of the selected farm type, sent as farmType; the default of 1 matches the
     * spinner's first entry, and the listener stores position + 1, so picking the third entry
     * (position 2) stores 3.
     */
    private int farmTypeIndex = 1;
    private Spinner scaleSpinner;
    /**
     * Same 1-based scheme for the scale spinner, sent as scale.
     */
    private int scaleIndex = 1;
    private Spinner breedSpinner;
    /**
     * Same 1-based scheme for the breed spinner, sent as breed.
     */
    private int breedIndex = 1;
    private ImageView locationIcon;
    /**
     * Rebuilt on every location callback; holds province, city and district joined by single
     * spaces.
     */
    StringBuffer locationBuffer;



    List<String> farmTypes;
    List<String> scaleOptions;
    List<String> breedTypes;
    List<String> spareItems;

    /**
     * Inflates the layout and binds fields; the spinners and locationIcon found here are
     * dereferenced by initData, addListeners and onStart.
     */
    @Override
    public void initUI() {
        setContentView(R.layout.activity_register);
        initTitleBar();
        findVerCodeButton();
        findViews();
    }

    private void findViews() {
        mobileEdit = findView(R.id.et_mobile);
        verCodeEdit = findView(R.id.et_ver_code);
        passwordEdit = findView(R.id.et_pwd);
        // The register button reuses the btn_login id, which is the id onClick switches on to call
        // register().
        registerButton = findView(R.id.btn_login);

        locationText = findView(R.id.tv_localtion);
        locationIcon = findView(R.id.tv_get_localtion);
        addressEdit = findView(R.id.et_input_localtion);
        farmTypeSpinner = findView(R.id.spinner_category);
        scaleSpinner = findView(R.id.spinner2);
        breedSpinner = findView(R.id.tv_vedio);



    }

    /**
     * Back icon finishes the activity, the title shows the register string, and the text-left and
     * right buttons are hidden.
     */
    private void initTitleBar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.btn_registe);
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    private void findVerCodeButton() {
        verCodeButton = findView(R.id.btn_get_ver);
    }

    /**
     * AnimalApi gets this activity as both context and listener, so every response comes back to
     * onNext or onError. The spinner lists are fixed, and list order defines the indices sent in
     * register().
     */
    @Override
    public void initData() {
        presenter = new AnimalApi(this, this);
        presenter.getAllAnimalCategories();

        //种养分类

        spareItems = new ArrayList<>();

        farmTypes = new ArrayList<>();
        scaleOptions = new ArrayList<>();
        breedTypes = new ArrayList<>();
        farmTypes.add("牛奶场");
        farmTypes.add("肉牛场");
        farmTypes.add("羊场");
        farmTypes.add("猪场");
        farmTypes.add("鸡场");

        scaleOptions.add("1000头以上");
        scaleOptions.add("500-999 ");
        scaleOptions.add("100-499");
        scaleOptions.add("100以下");

        breedTypes.add("散养");
        breedTypes.add("圈养");


        // item_select renders the closed spinner and item_drop renders each dropdown row.
        ArrayAdapter<String> farmTypeAdapter = new ArrayAdapter<String>(this, R.layout.item_select,farmTypes);
        farmTypeAdapter.setDropDownViewResource(R.layout.item_drop);
        farmTypeSpinner.setAdapter(farmTypeAdapter);

        ArrayAdapter<String> scaleAdapter = new ArrayAdapter<String>(this, R.layout.item_select,scaleOptions);
        scaleAdapter.setDropDownViewResource(R.layout.item_drop);
        scaleSpinner.setAdapter(scaleAdapter);

        ArrayAdapter<String> breedAdapter = new ArrayAdapter<String>(this, R.layout.item_select,breedTypes);
        breedAdapter.setDropDownViewResource(R.layout.item_drop);
        breedSpinner.setAdapter(breedAdapter);

    }



    /**
     * Checks the mobile number for emptiness first and then for format; the request and the
     * countdown start only if both checks pass.
     */
    private void requestVerCode() {
        String mobile = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("手机号码不能为空");
            return;
        }
        if (!ValidateUtil.isMobile(mobile)) {
            showToast("请输入正确的手机号码");
            return;
        }
        presenter.requestRegisterCode(mobile);
        verCodeButton.setStartCountDownText("倒计时");
        // 1000 * 60 = 60000 ms in total, ticking every 1000 ms, which gives a 60-second lockout
        // unless onNext or onError cancels it.
        verCodeButton.startCountDown(1000 * 60, 1000);
    }




    @Override
    public void addListeners() {
        setOnClickListener(R.id.btn_login, this);
        setOnClickListener(R.id.btn_get_ver, this);


        // Converts the 0-based adapter position to the 1-based index the request uses;
        // onNothingSelected leaves the previous value in place.
        farmTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                farmTypeIndex = i+1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        scaleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                scaleIndex = i+1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        breedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                breedIndex = i+1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_ver:
                requestVerCode();
                break;
            case R.id.btn_login:
                register();
                break;
            default:
                break;
        }
    }

    /**
     * Checks mobile, code, password and address in that order, and the first empty one shows a
     * toast and aborts. The address is not trimmed, so input of only spaces passes the check.
     */
    private void register() {
        String mobile = mobileEdit.getText().toString().trim();
        String verCode = verCodeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        String address = addressEdit.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            showToast("手机号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(verCode)) {
            showToast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请填写详细地址");
            return;
        }
        // The located region is concatenated with no separator: "A B C" plus "No. 5" gives "A B
        // CNo. 5".
        address = locationText.getText().toString() + address;


        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.mobile = mobile;
        registerRequest.verCode = verCode;
        registerRequest.password = password;
        // Indices go out as strings, for example the second scale entry becomes "2".
        registerRequest.farmType = farmTypeIndex+"";
        registerRequest.scale = scaleIndex+"";
        registerRequest.address = address;
        registerRequest.breed = breedIndex +"";
        registerRequest.type = "2";
        String payload = JsonUtil.toJson(registerRequest);

        presenter.registerUser(payload);
    }

    /**
     * Responses are routed by method name, and names other than the two below are only logged. A
     * failed register only shows a toast, so the form stays open for a retry.
     */
    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" +method+ "______result_______----->"+result);
        if ("register".equals(method)) {
            BaseResponse baseResponse = JsonUtil.fromJson(result, BaseResponse.class);
            if (!baseResponse.success) {
                showToast(baseResponse.message);
            } else {
                showToast(baseResponse.message);
                finish();
            }
        } else if ("getRegiestCode".equals(method)) {
            BaseResponse baseResponse = JsonUtil.fromJson(result, BaseResponse.class);
            if (!baseResponse.success) {
                // Cancelling lets the user request a new code right away instead of waiting out
                // the 60 seconds.
                verCodeButton.cancelCountDown();
            }
            showToast(baseResponse.message);
        }
        LogUtil.debug("-----resulte-------", result);
        LogUtil.debug("-----method-------", method);
    }

    /**
     * Any failed request shows the exception message; only a code request also releases the
     * countdown.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        Log.e("Tag", "-------->错误");
        if ("getRegiestCode".equals(method)) {
            verCodeButton.cancelCountDown();
        }
        showToast(e.getMessage());
    }


    /**
     * A resolved location replaces locationText, while a failure leaves the previous text. The
     * helper is stopped in both cases, so each start yields one fix, and tapping locationIcon
     * starts it again.
     */
    public void showLocation(String location) {
        // "null null null" means none of the three address parts was resolved
        if(!"null null null".equals(location)) {
            locationText.setText(location);
            locationHelper.stop();
        } else {
            showToast("定位失败,请重新定位");
            locationHelper.stop();

        }
        LogUtil.info("RegisterActivity","location"+location);
    }

    /**
     * Plain holder serialised by JsonUtil in register(); the enclosing activity writes its private
     * fields directly.
     */
    class RegisterRequest {
        private String mobile;
        private String verCode;
        private String password;
        private String farmType;
        private String scale;
        private String address;
        private String breed;
        private String type;
    }

    private LocationHelper locationHelper;
    /**
     * Null results and TypeServerError results are ignored. Every other result rebuilds
     * locationBuffer and ends in showLocation, which stops the helper.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null){
                if (bdLocation.getLocType() != BDLocation.TypeServerError) {
                    StringBuffer sb = new StringBuffer(256);
                    // A fresh buffer per callback keeps a repeated fix from appending to the
                    // previous address.
                    locationBuffer = new StringBuffer(32);
                    sb.append("time : ");
                    locationBuffer.append(bdLocation.getProvince() + " ");
                    locationBuffer.append(bdLocation.getCity() + " ");
                    locationBuffer.append(bdLocation.getDistrict());

                    if (bdLocation.getPoiList() != null && !bdLocation.getPoiList().isEmpty()) {
                        for (int i = 0; i < bdLocation.getPoiList().size(); i++) {
                            Poi poi = bdLocation.getPoiList().get(i);
                            sb.append(poi.getName() + ";");
                        }
                    }
                    // The toast depends on the location type: GPS success is announced, network
                    // and offline fixes stay silent, and the listed failure types show an error
                    // text.
                    if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                        RegisterActivity.this.showToast("gps定位成功");
                    } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                        // no message for network or offline location results
                    } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                        RegisterActivity.this.showToast("服务端网络定位失败");
                    } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                        RegisterActivity.this.showToast("网络不同导致定位失败，请检查网络是否通畅");
                    } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocationNetworkFail) {
                        RegisterActivity.this.showToast("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                    }

                    RegisterActivity.this.showLocation(locationBuffer.toString());
                }
            }

        }
    };

    /**
     * The helper belongs to the application and outlives this screen, so the listener is removed
     * before stopping, and no callbacks reach a stopped activity.
     */
    @Override
    protected void onStop() {
        locationHelper.unregisterListener(locationListener);
        locationHelper.stop();
        super.onStop();
    }

    /**
     * The helper is fetched and the listener registered on every start, which pairs with the
     * unregister in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        locationHelper = ((AnimalApp) getApplication()).locationHelper;
        locationHelper.registerListener(locationListener);

        Intent intent = getIntent();
        // A missing "from" extra reads as 0 and applies the default option; 1 reapplies the
        // helper's current option; any other value leaves the option unchanged.
        if (intent.getIntExtra("from", 0) == 0) {
            locationHelper.setOption(locationHelper.createDefaultOption());
        } else if (intent.getIntExtra("from", 0) == 1) {
            locationHelper.setOption(locationHelper.getOption());
        }

        locationHelper.start();
        // Lets the user retry after showLocation has stopped the helper.
        locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationHelper.start();
            }
        });
    }
}
