/*
 * Adapter for the related-video grid: each cell shows a poster loaded by ImageFetcher above the
 * video name. addVideoData swaps in a whole new list, and setShowMore switches between the first
 * SHORT_COUNT cells and all of them.
 */
package cn.evvidor.haokan.ui.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.VideoBean;
import cn.evvidor.haokan.bean.VideoListBean;
import cn.evvidor.haokan.ui.base.ListBaseAdapter;
import cn.evvidor.haokan.utils.image.cache.ImageFetcher;

/**
 * Related videos: poster and name. Without showMore only the first SHORT_COUNT are listed.
 */
public class RelateVideoAdapter extends ListBaseAdapter<VideoBean> {
	public static final int SHORT_COUNT = 6;
	private boolean showMore;

	public RelateVideoAdapter(Context context) {
		// Passing null makes ListBaseAdapter start with an empty list, so getCount is 0 until
		// addVideoData is called.
		super(context, null);
	}

	/**
	 * This only sets the flag. The grid changes on the next notifyDataSetChanged, for example the
	 * one addVideoData makes.
	 */
	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}

	public void addVideoData(VideoListBean datas) {
		// The bean's list object is taken as it is, not copied, and the previous list is dropped.
		list = datas.getRelatedVideoList();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// For example, with 10 videos the grid shows 6 while collapsed and 10 after
		// setShowMore(true); with 4 videos it shows 4 either way.
		return showMore ? list.size() : Math.min(SHORT_COUNT, list.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = reuse(convertView, R.layout.tv_other_grid_item, parent);
		ImageFetcher.getInstance().loadImage(list.get(position).getPosterfid(),
				(ImageView) convertView.findViewById(R.id.item_img), R.drawable.defaultpic);
		((TextView) convertView.findViewById(R.id.item_name)).setText(list.get(position).getVname());
		return convertView;
	}
}
