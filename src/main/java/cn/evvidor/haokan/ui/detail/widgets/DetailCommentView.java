/*
 * Shows a video's comment count and the comments loaded so far in a list that is stretched to the
 * full height of its rows. addCommData binds the first page and the video id. getComment then
 * fetches later pages through HttpRequest, and handler brings each answer back to the main thread,
 * where it is appended and the list re-measured. DetailCommentMaxView reuses all of this and
 * changes only the button text.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvidor.haokan.App;
import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.CommentListBean;
import cn.evvidor.haokan.jni.HttpResponseListener;
import cn.evvidor.haokan.lib.HttpRequest;
import cn.evvidor.haokan.ui.base.ListBaseAdapter;
import cn.evvidor.haokan.ui.detail.DetailActivity;

import com.alibaba.fastjson.JSON;

/**
 * 评论: the comments loaded so far. getComment appends the next PAGE of them to the same list;
 * the button opens or closes the full-screen comments.
 */
public class DetailCommentView extends LinearLayout {
    /**
     * The number of comments requested per page; with 20 loaded, the next request asks for the
     * range 20 to 40.
     */
    public static final int PAGE = 20;
    private TextView title;
    private ListView list;
    /**
     * Its commentList is the same list the adapter wraps, so appending a page here is what adds
     * rows to the view.
     */
    private CommentListBean datas;
    private long vid;
    /**
     * Set while a page request is in flight, so a second call cannot send the same range twice.
     */
    private boolean loading;
    /**
     * Bound to the thread that builds the view, normally the main thread. Answers arrive on
     * HttpRequest's worker thread and are posted here before they touch any view.
     */
    private Handler handler = new Handler();

    public DetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.detail_comment_view, this);
        title = (TextView) findViewById(R.id.comment_title);
        list = (ListView) findViewById(R.id.comment_list);
        Button unfold = (Button) findViewById(R.id.comment_unfold);
        // label is called from the constructor so DetailCommentMaxView can supply its own text. An
        // override therefore runs before the subclass's own fields are set and must not rely on
        // them.
        unfold.setText(label());
        unfold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DetailActivity) getContext()).alterUnfold();
            }
        });
    }

    protected String label() {
        return "全部评论";
    }

    public void addCommData(CommentListBean datas, long vid) {
        // vid must be set before getComment runs, because every page request sends it.
        this.vid = vid;
        addCommData(datas);
    }

    public void addCommData(CommentListBean datas) {
        // The bean is stored before the null check, so a null bean also makes getComment return at
        // once.
        this.datas = datas;
        if (datas == null || datas.getCommentList() == null) {
            return;
        }
        title.setText("评论（" + datas.getTotal() + "）");
        // Each call builds a new adapter over the bean's own list rather than a copy, so later
        // appends to that list show after notifyDataSetChanged.
        list.setAdapter(new ListBaseAdapter<CommentListBean.Comment>(getContext(), datas.getCommentList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = reuse(convertView, android.R.layout.simple_list_item_2, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getUname());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getContent());
                return row;
            }
        });
        setListViewHeightBasedOnChildren();
    }

    /**
     * Loads the next page once the last one has come back, while there are more.
     */
    public void getComment() {
        // This stops once total is reached. For example, with total 45 and 40 loaded, a call asks
        // for 40 to 60; after the 5 that come back, size 45 ends further requests.
        if (loading || datas == null || datas.getCommentList().size() >= datas.getTotal()) {
            return;
        }
        loading = true;
        int from = datas.getCommentList().size();
        // HttpRequest puts the session handle before these arguments, and the listener must come
        // last.
        HttpRequest.getInstance().excute("getVideoComment", App.epgUrl, vid, from, from + PAGE, new HttpResponseListener() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Appending into the shared list both keeps the size used for the next
                        // page's start and feeds the existing adapter.
                        datas.getCommentList().addAll(JSON.parseObject(response, CommentListBean.class).getCommentList());
                        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
                        setListViewHeightBasedOnChildren();
                        // loading is cleared only after the append, so a new request cannot start
                        // from the old size.
                        loading = false;
                    }
                });
            }

            @Override
            public void onError(String error) {
                // Cleared on failure as well, with the list unchanged, so a later call retries the
                // same range.
                loading = false;
            }
        });
    }

    /**
     * Gives the list the height of all its rows, as it sits in a scroll view.
     */
    public void setListViewHeightBasedOnChildren() {
        // Before any data is bound there are no rows to measure, so the height is left as it is.
        if (list.getAdapter() == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
            // height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        // For example, three rows of 40 px with a 1 px divider give 120 + 2 = 122 px; with no rows
        // the divider term is 0.
        params.height = totalHeight + list.getDividerHeight() * Math.max(0, list.getAdapter().getCount() - 1);
        list.setLayoutParams(params);
    }
}
