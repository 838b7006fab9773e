/*
 * Shows the user's order list with paging and a pull-to-refresh layout. initDate resets the paging
 * state and fetches the first 20 rows, and each pull-up fetches the next block of 20. setData runs
 * the request and turns its outcome into one of four handler messages, and the handler then parses
 * rows, fills the adapter or switches the no-data text on. The handler and the request callback
 * share number (pages loaded), isMoreDate and datalist, so setData always starts from the values
 * that the last handled message left behind.
 */
package cn.evvidor.haokan.ui.openvip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.evvidor.haokan.App;
import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.UserMesageBean;
import cn.evvidor.haokan.jni.HttpResponseListener;
import cn.evvidor.haokan.lib.HttpRequest;
import cn.evvidor.haokan.ui.base.BaseActivity;
import cn.evvidor.haokan.ui.pullable.PullToRefreshLayout;
import cn.evvidor.haokan.ui.pullable.PullableListView;
import cn.evvidor.haokan.ui.user.UserOrderAdapter;
import cn.evvidor.haokan.utils.Lg;
import cn.evvidor.haokan.utils.ToastUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragActivity extends BaseActivity {

    /**
     * Message codes that setData sends to the handler: a first page with rows, a later page with
     * rows, an empty first page, and an empty later page.
     */
    private static final int HAVE_DATA = 100;
    private static final int HAVE_MORE = 101;
    private static final int NO_DATA = 102;
    private static final int NO_MORE_DATA = 103;

    private static final String TAG = "OrderListFragActivity";
    private PullToRefreshLayout pull_layout;
    private UserOrderAdapter userOrderAdapter;
    private PullableListView order_list;
    private UserOrderAdapter adapter;
    private List<UserMesageBean> datalist = new ArrayList<>();
    /**
     * Count of pages already shown; it is raised only when a page with rows is handled, and the
     * next request starts at number * 20.
     */
    private int number = 0;
    /**
     * Set true after any page that returned rows and false after an empty or unparsable one;
     * onLoadMore asks for another page only while it is true.
     */
    private boolean isMoreDate = false;
    private TextView txt_nodata;
    /**
     * A Handler built without arguments is bound to the looper of the thread that creates the
     * activity, the main thread, so the view changes below run there even when setData's callback
     * runs elsewhere.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // First page: make the list visible instead of the no-data text, convert each JSON
                // row to a UserMesageBean with fastjson and append it.
                case HAVE_DATA://有数据
                    number++;
                    txt_nodata.setVisibility(View.GONE);
                    pull_layout.setVisibility(View.VISIBLE);
                    JSONArray array = (JSONArray)msg.obj;
                    for (int i = 0; i < array.length(); i++) {
                        String s = null;
                        try {
                            s = array.getJSONObject(i).toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserMesageBean userMesageBean = JSON.parseObject(s, UserMesageBean.class);
                        datalist.add(userMesageBean);
                    }
                    // The whole accumulated list is handed to the adapter and the adapter is set
                    // again, so the list view rebinds from the start.
                    adapter.setDate(datalist);
                    order_list.setAdapter(adapter);
                    Lg.i(TAG, "HAVE_DATA");
                    break;
                // Later page: same parsing, then pass isMoreDate to the adapter and end the
                // load-more spinner; for example, after page 2 number becomes 2 and the next
                // pull-up asks for 40 to 60.
                case HAVE_MORE://有更多数据
                    number++;
                    JSONArray more = (JSONArray)msg.obj;
                    for (int i = 0; i < more.length(); i++) {
                        String s = null;
                        try {
                            s = more.getJSONObject(i).toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserMesageBean bean = JSON.parseObject(s, UserMesageBean.class);
                        datalist.add(bean);
                    }
                    adapter.setDate(datalist);
                    adapter.setVG(isMoreDate);
                    order_list.setAdapter(adapter);
                    pull_layout.loadmoreFinish(0);
                    Lg.i(TAG, "HAVE_MORE");
                    break;
                // An empty first page hides the whole pull layout and shows only the no-data text.
                case NO_DATA://没有数据
                    txt_nodata.setVisibility(View.VISIBLE);
                    pull_layout.setVisibility(View.GONE);
                    break;
                // An empty later page keeps the existing rows and only ends the spinner after the
                // toast.
                case NO_MORE_DATA://没有更多的数据了
                    ToastUtils.show(OrderListFragActivity.this, "没有更多的数据了");
                    pull_layout.loadmoreFinish(0);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initDate();
        setFresh();
    }

    private void setFresh() {
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Worked range: with number = 1 this requests 20 to 40; with number = 3 it
                // requests 60 to 80.
                if (isMoreDate) {
                    Lg.i(TAG, number * 20 + "");
                    setData(number * 20, number * 20 + 20);
                } else {
                    ToastUtils.show(OrderListFragActivity.this, "没有更多的数据了");
                    pull_layout.loadmoreFinish(0);
                }

            }


            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //刷新
                //下拉
                initDate();
                pullToRefreshLayout.refreshFinish(0);
            }
        });
    }

    /**
     * Resets to a clean first load: empties the rows, makes a fresh adapter, zeroes the page count
     * and clears isMoreDate until the first response shows there are rows.
     */
    private void initDate() {
        datalist.clear();
        adapter = new UserOrderAdapter(this);
        number = 0;
        isMoreDate = false;
        setData(0, 20);
    }

    /**
     * Sends the getUserOrderList request for the range from..to and reports the result only
     * through handler messages; from == 0 is what marks the call as a first load rather than a
     * load-more.
     */
    private void setData(final int from, int to) {
        HttpRequest.getInstance().excute("getUserOrderList", App.epgUrl, from, to, new HttpResponseListener() {
            JSONArray array;
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jb = new JSONObject(response);
                    array = jb.getJSONArray("OrderList");
                    // Choice of message: rows with from 0 give HAVE_DATA, rows with any other from
                    // give HAVE_MORE, and an empty OrderList gives NO_DATA on a first load or
                    // NO_MORE_DATA otherwise.
                    if (from == 0 && array.length() > 0) {
                        isMoreDate = true;
                        Message msg = Message.obtain();
                        msg.obj = array;
                        msg.what = HAVE_DATA;
                        handler.sendMessage(msg);


                    } else if (from != 0 && array.length() > 0) {
                        isMoreDate = true;
                        Message msg = Message.obtain();
                        msg.obj = array;
                        msg.what = HAVE_MORE;
                        handler.sendMessage(msg);

                    } else {
                        isMoreDate = false;
                        handler.sendEmptyMessage(from == 0 ? NO_DATA : NO_MORE_DATA);
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    if (from == 0) {
                        isMoreDate = false;
                        handler.sendEmptyMessage(NO_DATA);
                    } else if (from != 0) {
                        isMoreDate = false;
                        handler.sendEmptyMessage(NO_MORE_DATA);
                    }
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (from == 0) {
                        isMoreDate = false;
                        handler.sendEmptyMessage(NO_DATA);
                    } else if (from != 0) {
                        isMoreDate = false;
                        handler.sendEmptyMessage(NO_MORE_DATA);
                    }
                }
            }
            @Override
            public void onError(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(OrderListFragActivity.this, "订单加载失败");
                        pull_layout.loadmoreFinish(0);
                    }
                });
            }
        });
    }


    @Override
    public int getLayout() {
        return 0;
    }

    /**
     * Sets the content view itself and looks up the list, the no-data text and the pull layout by
     * id.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_order_list);
        order_list = (PullableListView) findViewById(R.id.order_list_view);
        txt_nodata = (TextView) findViewById(R.id.txt_nodata);
        pull_layout = (PullToRefreshLayout) findViewById(R.id.pull_layout);
    }
}
