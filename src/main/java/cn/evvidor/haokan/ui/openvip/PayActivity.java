/*
 * Takes one product's ID and price from the launching intent, shows the price and a random order
 * number, and starts a WeChat payment when the pay button is pressed. The pay click serializes the
 * order fields to JSON and sends getProductInfo on a background thread. The PicUrl string from the
 * reply travels through the handler to wxPay, which signs a PayReq and hands it to the WeChat API.
 * A later VipEvent posted on EventBus opens a success dialog if the static isPay flag is set, and
 * that dialog closes the screen.
 */
package cn.evvidor.haokan.ui.openvip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evvidor.haokan.App;
import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.ProductBean;
import cn.evvidor.haokan.jni.HttpResponseListener;
import cn.evvidor.haokan.lib.HttpRequest;
import cn.evvidor.haokan.utils.Lg;
import cn.evvidor.haokan.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends Activity {

    /**
     * Handler codes: SUCEESS carries the prepay string in msg.obj, and ERROR only shows a toast.
     */
    private static final int SUCEESS = 0;
    private static final int ERROR = 1;
    @ViewInject(R.id.ib_back)
    private ImageButton ib_back;
    @ViewInject(R.id.btn_pay)
    private TextView btn_pay;
    @ViewInject(R.id.imb_wx)
    private ImageButton imb_wx;
    @ViewInject(R.id.txt_paynum)
    private TextView txt_paynum;
    @ViewInject(R.id.txt_payrmb)
    private TextView txt_payrmb;
    private IWXAPI api = App.getWxApi();
    private MyOnClickListener onClickListener = new MyOnClickListener();
    private String ProductID;
    private String OrdID;
    private String Price;
    /**
     * Static and public, so its value is shared across instances; onEventMainThread shows the
     * success dialog only when it is true.
     */
    public static boolean isPay = false;
    ProductBean bean;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCEESS:
                    wxPay((String) msg.obj);
                    break;
                case ERROR:
                    ToastUtils.show(PayActivity.this, "订单加载有误，服务器正在繁忙");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with EventBus lets onEventMainThread receive VipEvent posts on the main
        // thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_pay);
        ViewUtils.inject(this);
        initView();
    }

    public int getLayout() {
        return 0;
    }

    public void initView() {
        Intent intent = getIntent();
        bean = (ProductBean) intent.getSerializableExtra("productBean");
        ProductID = intent.getStringExtra("ProductID");
        // An order created earlier can be passed in as OrdID; without one, "0" is sent in the pay
        // request.
        if (intent.getStringExtra("OrdID") != null) {
            OrdID = intent.getStringExtra("OrdID");
        } else {
            OrdID = "0";
        }
        Price = intent.getStringExtra("Price");
        // Price is a string of minor units with a decimal point put before its last two
        // characters, for example "1990" becomes "19.90"; it must be non-null and at least two
        // characters long, or substring throws.
        txt_payrmb.setText(txt_payrmb.getText() + Price.substring(0, Price.length() - 2) + "." + Price.substring(Price.length() - 2, Price.length()));
        // The shown order number is a fresh 20-character random string, made separately from
        // OrdID.
        txt_paynum.setText(txt_paynum.getText() + randomStr(20));
        ib_back.setOnClickListener(onClickListener);
        imb_wx.setOnClickListener(onClickListener);
        btn_pay.setOnClickListener(onClickListener);
    }

    /**
     * Returns without any message when api is null or WeChat is not installed.
     */
    private void wxPay(String pre) {
        Lg.i("PayActivity", pre);
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                return;
            }
            PayReq request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            request.partnerId = "YOUR_PARTNER_ID";
            request.prepayId = pre;
            request.packageValue = "Sign=WXPay";
            // Nonce is 32 random letters and digits in upper case, and the timestamp is Unix
            // seconds.
            request.nonceStr = randomStr(32).toUpperCase();
            request.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The signing string lists the fields in alphabetical key order, appid through
            // timestamp, with the same values put into the request. The key is then appended, and
            // the upper-case MD5 hex of the result becomes sign.
            String param = "appid="+request.appId+"&noncestr="+request.nonceStr+"&package=Sign=WXPay&partnerid="+request.partnerId+"&prepayid="+pre+"&timestamp="+request.timeStamp;
            String stringSignTemp = param + "&key=" + "YOUR_API_KEY";
            Lg.i("PayActivity", param);
            String s = DigestUtils.md5Hex(stringSignTemp).toUpperCase();
            request.sign = s;
            Lg.i("PayActivity", request.sign);
            api.sendReq(request);
        }
    }

    /**
     * Builds a string by drawing each character evenly from 36 symbols (a-z, 0-9) with a new
     * Random per call; a length of 0 gives an empty string.
     */
    private String randomStr(int length) {
        String str = "";
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            stringBuffer.append(base.charAt(number));
        }
        str = stringBuffer.toString();
        return str;
    }

    /**
     * Resets the WeChat button to the unselected background first, then marks the clicked view as
     * selected; when v is imb_wx itself, it ends on payt.
     */
    private void imbBackground(View v) {
        imb_wx.setBackgroundResource(R.drawable.payf);
        v.setBackgroundResource(R.drawable.payt);
    }

    /**
     * Called by EventBus for each VipEvent; when isPay is false the event does nothing.
     */
    public void onEventMainThread(VipEvent event) {
        if (PayActivity.isPay) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("支付结果");
            dialog.setMessage("支付成功");
            dialog.setPositiveButton("确定", new MyOnClick());
            dialog.show();
        }
    }

    class MyOnClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }

    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_back:
                    finish();
                    break;
                case R.id.imb_wx:
                    imbBackground(v);
                    break;
                case R.id.btn_pay:
                    // Request body: the product and price from the intent, fixed codes 2 for
                    // PayMethod and 3 for DeviceType, the OrdID chosen in initView, and zero for
                    // vname, vid and Renew.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ProductID", ProductID);
                    map.put("Price", Price);
                    map.put("PayMethod", "2");
                    map.put("DeviceType", "3");
                    Lg.i("PayActivity", OrdID);
                    map.put("OrdID", OrdID);
                    map.put("vname", "0");
                    map.put("vid", "0");
                    map.put("Renew", "0");
                    final String json = JSON.toJSONString(map);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on its own thread; the callback does not touch views but sends
                            // a message, so wxPay runs on the handler's main thread.
                            HttpRequest.getInstance().excute("getProductInfo", App.epgUrl, json, new HttpResponseListener() {
                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        JSONObject jb = new JSONObject(response);
                                        // The PicUrl value of the reply is what wxPay uses as the
                                        // prepay id; a reply without it or with invalid JSON leads
                                        // to the ERROR toast.
                                        String str = jb.getString("PicUrl");
                                        Message msg = Message.obtain();
                                        msg.what = SUCEESS;
                                        msg.obj = str;
                                        handler.sendMessage(msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        handler.sendEmptyMessage(ERROR);
                                    }
                                }
                                @Override
                                public void onError(String error) {

                                }
                            });

                        }
                    }).start();

                    break;
            }
        }
    }
}
