/*
 * Builds the VIP purchase screen: a five-page banner with matching dot indicators, a three-item
 * grid, and a row of package views built from the server's product list. onCreate injects the
 * views, builds the static parts in initView, then fetches getProductList on a background thread.
 * The handler hands the reply to jsonToDate, which adds one clickable view per product. The list
 * and listViews fields stay index-aligned, so a click on the package view at position n opens
 * PayActivity with the product at position n.
 */
package cn.evvidor.haokan.ui.openvip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvidor.haokan.App;
import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.HomeThreeBean;
import cn.evvidor.haokan.bean.ProductBean;
import cn.evvidor.haokan.jni.HttpResponseListener;
import cn.evvidor.haokan.lib.HttpRequest;
import cn.evvidor.haokan.ui.base.BaseActivity;
import cn.evvidor.haokan.ui.categoryList.TvOtherGridAdapter;
import cn.evvidor.haokan.ui.home.TiltleAdvertisementView;
import cn.evvidor.haokan.ui.widgets.GridViewForScrollView;
import cn.evvidor.haokan.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VIPActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.ib_back)
    private ImageButton back;
    @ViewInject(R.id.vp_play)
    private ViewPager mViewPager;
    @ViewInject(R.id.ll_point)
    private LinearLayout mPoints;
    private ImageView[] imageViews;
    @ViewInject(R.id.ll_packs)
    private LinearLayout ll_packs;

    @ViewInject(R.id.gv_exclusive)
    private GridViewForScrollView mGridView;
    @ViewInject(R.id.ib_vip)
    private ImageButton vip;

    /**
     * Products in reply order; entry i matches the package view at listViews index i.
     */
    private List<ProductBean> list = new ArrayList<ProductBean>();
    List<View> listViews = new ArrayList<View>();
    private ArrayList<View> viewList = new ArrayList<View>();
    private List<HomeThreeBean> listBeans = new ArrayList<HomeThreeBean>();

    /**
     * Grid captions; setGridDate uses only the first three.
     */
    private String[] title = new String[]{"芈月传", "家和万事兴", "大秧歌", "长在面包树上的茄子"};

    /**
     * Its length (5) sets both the number of banner pages and the number of indicator dots.
     */
    private Integer[] imgList = new Integer[]{R.drawable.defaultpic, R.drawable.defaultpic, R.drawable.defaultpic, R.drawable.defaultpic, R.drawable.defaultpic};

    /**
     * Every message is treated as a getProductList reply, whatever its what code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            jsonToDate((String) msg.obj);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ViewUtils.inject(this);
        // The grid is made non-focusable before initView fills it.
        mGridView.setFocusable(false);
        initView();
        // The request runs off the main thread, and onSuccess only forwards the raw text through
        // the handler so that jsonToDate builds views on the main thread. A failed request leaves
        // the package row empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = "{\"ID\":\"0\"}";
                HttpRequest.getInstance().excute("getProductList", App.epgUrl, json, new HttpResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = response;
                        handler.sendMessage(msg);
                    }
                    @Override
                    public void onError(String error) {

                    }
                });
            }
        }).start();
    }

    /**
     * For each element of ProductList: parse a ProductBean, inflate a package item with a 20 px
     * left margin and weight 1, show its name and price, and add it to ll_packs, list and
     * listViews together. A JSON error stops the loop but keeps the items already added; a null
     * response adds nothing.
     */
    private void jsonToDate(String response) {
        if (response != null) {
            JSONArray array;
            try {
                JSONObject json = new JSONObject(response);
                array = json.getJSONArray("ProductList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    Log.i("VIPACT", obj.toString());
                    ProductBean bean = JSON.parseObject(obj.toString(), ProductBean.class);
                    list.add(bean);
                    View view = View.inflate(this, R.layout.pay_packitem, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = 20;
                    params.weight = 1;
                    view.setLayoutParams(params);
                    TextView textView = (TextView) view.findViewById(R.id.txt_packtime);
                    textView.setText(bean.getProductName());
                    TextView textView1 = (TextView) view.findViewById(R.id.txt_packmoney);
                    // Inserts a decimal point before the last two characters of the price, for
                    // example "2500" becomes "25.00"; a price shorter than two characters makes
                    // substring throw.
                    String price = bean.getPrice().substring(0, bean.getPrice().length() - 2) + "." + bean.getPrice().substring(bean.getPrice().length() - 2, bean.getPrice().length());
                    textView1.setText(price);
                    listViews.add(view);
                    view.setOnClickListener(this);
                    ll_packs.addView(view);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_vip;
    }

    @Override
    public void initView() {
        // imageViews must be sized before setBottomImg fills it and before any page change reaches
        // onPageSelected.
        imageViews = new ImageView[imgList.length];
        back.setOnClickListener(this);
        vip.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        setPagerDate();
        setBottomImg();
        setGridDate();
    }

    private void setGridDate() {
        for (int i = 0; i < 3; i++) {
            HomeThreeBean bean = new HomeThreeBean();
            bean.setName(title[i]);
            bean.setImg(R.drawable.defaultpic);
            listBeans.add(bean);
        }
        TvOtherGridAdapter adapter = new TvOtherGridAdapter(this, listBeans);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    /**
     * Each banner page is a TiltleAdvertisementView created once and kept in viewList.
     * instantiateItem adds that same object to the container and returns it, which is why
     * isViewFromObject can compare by identity.
     */
    private void setPagerDate() {
        for (int i = 0; i < imgList.length; i++) {
            TiltleAdvertisementView iv = new TiltleAdvertisementView(this);
            iv.getImg().setBackgroundResource(imgList[i]);
            viewList.add(iv);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Adds one 36 x 36 px dot per banner image, with 10 px padding on the left and right, and
     * marks only dot 0 as focused to match the first page.
     */
    private void setBottomImg() {
        for (int i = 0; i < imgList.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(36, 36));
            imageView.setPadding(10, 0, 10, 0);
            imageViews[i] = imageView;

            if (i == 0) {
                imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
            } else {
                imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
            }
            mPoints.addView(imageViews[i]);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the first three package views open PayActivity; a click on a package at index 3 or
        // later matches none of the branches. OrdID is not passed, so PayActivity falls back to
        // "0".
        if (listViews.contains(v)) {
            if (v.equals(listViews.get(0))) {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("ProductID", list.get(0).getProductID());
                intent.putExtra("Price", list.get(0).getPrice());
                startActivity(intent);
                finish();
            } else if (v.equals(listViews.get(1))) {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("ProductID", list.get(1).getProductID());
                intent.putExtra("Price", list.get(1).getPrice());
                startActivity(intent);
                finish();
            } else if (v.equals(listViews.get(2))) {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("ProductID", list.get(2).getProductID());
                intent.putExtra("Price", list.get(2).getPrice());
                startActivity(intent);
                finish();
            }
        }
        // Runs after the package check as well; only the back button's id finishes here.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // 当前位置的指示点设为选中，其余指示点设为未选中
            ImageView currentPoint;
            for (int i = 0; i < imageViews.length; i++) {
                if (position == i) {
                    currentPoint = imageViews[i];
                    currentPoint.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
                } else {
                    currentPoint = imageViews[i];
                    currentPoint.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // Grid clicks only show a toast with the tapped position.
         ToastUtils.show(this, "点击了"+position);
    }


}
