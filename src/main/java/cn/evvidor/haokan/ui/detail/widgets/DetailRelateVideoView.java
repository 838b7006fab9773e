/*
 * Shows a titled grid of related videos, inflated into this vertical layout. addVideoData fills
 * the adapter, shows the grid and hides the empty-state text, then sets a click listener that
 * posts the tapped item on the default EventBus. The isShowMore flag, set with setShowMore,
 * controls two things: the mode passed to the adapter, and whether a click posts an
 * ActorDetailEvent wrapping the item or the item itself. setListViewHeightBasedOnChildren measures
 * every adapter item and gives the grid a fixed height.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.VideoListBean;
import cn.evvidor.haokan.ui.detail.actordetail.ActorDetailEvent;
import cn.evvidor.haokan.ui.detail.adapter.RelateVideoAdapter;
import cn.evvidor.haokan.ui.widgets.SGridView;
import cn.evvidor.haokan.utils.Lg;

import de.greenrobot.event.EventBus;

public class DetailRelateVideoView extends LinearLayout {

    private View contextView;
    private SGridView grid;
    private RelateVideoAdapter adapter;
    private Context mContext;
    private TextView null_tv;
    private TextView relate_title;
    private boolean isShowMore;


    public DetailRelateVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this as root attaches the layout to this view, so contextView is this
        // same LinearLayout.
        contextView = View.inflate(context, R.layout.detail_relate_video_frag, this);
        // In the layout editor preview the child views are not looked up, so grid, null_tv and
        // relate_title stay null.
        if (!isInEditMode()) {
            initView();
        }
    }

    private void initView() {
        grid = (SGridView) contextView.findViewById(R.id.relate_grid);
        null_tv = (TextView) contextView.findViewById(R.id.null_textview);
        relate_title = (TextView) contextView.findViewById(R.id.relate_title);
        adapter = new RelateVideoAdapter(getContext());
        grid.setAdapter(adapter);
    }


    public void addVideoData(VideoListBean datas, String title) {
        relate_title.setText(title);
        // The title is set even for an empty list; the early return leaves the grid and empty text
        // as the layout declared them.
        if (datas == null || datas.getRelatedVideoList() == null || datas.getRelatedVideoList().size() < 1) {
            return;
        }
        // The adapter gets the flag's value at the time of this call; a later setShowMore does not
        // reach it.
        adapter.setShowMore(isShowMore);
        adapter.addVideoData(datas);
        grid.setVisibility(VISIBLE);
        null_tv.setVisibility(GONE);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The flag is read at click time, so setShowMore after addVideoData changes where
                // clicks go even though the adapter keeps the old mode.
                if (isShowMore) {
                    Lg.i("DetailRelateVideoView-CLH", "进来相关影片");
                    // The position is used directly as an index into the list captured from datas.
                    EventBus.getDefault().post(new ActorDetailEvent(datas.getRelatedVideoList().get(position)));

                } else {
                    EventBus.getDefault().post(datas.getRelatedVideoList().get(position));
                }

            }
        });
    }

    @SuppressLint("NewApi")
    public void setListViewHeightBasedOnChildren() {
        if (grid == null) return;
        // 获取listview的adapter
        RelateVideoAdapter listAdapter = (RelateVideoAdapter) grid.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // 获取listview的每一个item
            View listItem = listAdapter.getView(i, null, grid);
            // Passing 0 for both specs measures the item unconstrained, so it reports the height
            // it wants.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // 获取listview的布局参数
        ViewGroup.LayoutParams params = grid.getLayoutParams();
        // 设置高度
        params.height = totalHeight + grid.getHorizontalSpacing() * (listAdapter.getCount() - 1);
        // 把高度添加上去
        grid.setLayoutParams(params);
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }
}
