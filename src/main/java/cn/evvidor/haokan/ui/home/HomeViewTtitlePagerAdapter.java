/*
 * Backs an endless banner pager: getCount reports Integer.MAX_VALUE and every position is mapped
 * onto the shared view list by modulo. When the caller's view list holds exactly two views, the
 * constructor appends one banner view per rolling item, showing its image and display name. The
 * list is kept by reference, so the caller's list grows too. Each instantiated view is detached,
 * re-added and given a click handler that reports the matching rolling item's content ID and
 * action to the detail listener.
 */
package cn.evvidor.haokan.ui.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.MenuListBean;
import cn.evvidor.haokan.ui.categoryList.IDetialClickListener;
import cn.evvidor.haokan.utils.image.cache.ImageFetcher;

import java.util.List;

/**
 * 顶部图片轮播适配器
 * 
 * 
 */
public class HomeViewTtitlePagerAdapter extends PagerAdapter {
	private List<View> mListViews;
	private Context context;
	private List<MenuListBean> mRollingDiagramList;
	private IDetialClickListener mDetialClickListener;

	public HomeViewTtitlePagerAdapter(List<View> listViews, Context context,
			List<MenuListBean> rollingDiagramList, IDetialClickListener mDetialClickListener) {
		this.mListViews = listViews;// 构造方法，参数是我们的页卡，这样比较方便。
		this.context = context;
		this.mRollingDiagramList = rollingDiagramList;
		if (listViews.size() == 2) {
			for (int i = 0; i < rollingDiagramList.size(); i++) {
				TiltleAdvertisementView iv = new TiltleAdvertisementView(context);
				iv.setFocusable(true);
				ImageFetcher.getInstance().loadImage(mRollingDiagramList.get(i).getImg(),
						iv.getImg(), R.drawable.defaultpic3);
				iv.getTVname().setText(mRollingDiagramList.get(i).getDisplayname());
				mListViews.add(iv);
			}
		}
		this.mDetialClickListener = mDetialClickListener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 只有子视图多于3个时才移除页卡
		if (mListViews == null || mListViews.size() == 0)
			return;
		int i = position % mListViews.size();
		if (container.getChildCount() > 3)
			container.removeView(mListViews.get(i));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// 这个方法用来实例化页卡
		if (mListViews == null || mListViews.size() == 0)
			return null;
		View view = mListViews.get(position % mListViews.size());
		// Views are reused for many positions and a view can have only one parent, so it is
		// detached from its current container before being added again.
		ViewParent vp = view.getParent();
		if (vp != null) {
			ViewGroup parent = (ViewGroup) vp;
			parent.removeView(view);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With exactly two rolling items, position % 2 picks the item no matter how many
				// views there are.
				if (mRollingDiagramList.size()==2) {
					mDetialClickListener.onDetialClick(mRollingDiagramList.get(position % 2).getContentid(),mRollingDiagramList.get(position % 2).getAction());
				}else{
					// The views past the leading ones stand for the rolling items in order; a
					// leading view stands for the item of its own index.
					int lead = Math.max(mListViews.size() - mRollingDiagramList.size(), 0);
					int i = position % mListViews.size();
					// Example: 2 leading views and 3 items give 5 views and lead 2; position 7
					// maps to slot 2 and item 0, while position 6 maps to slot 1 and item 1.
					i = i < lead ? i % mRollingDiagramList.size() : i - lead;
					mDetialClickListener.onDetialClick(mRollingDiagramList
						.get(i).getContentid(),mRollingDiagramList
						.get(i).getAction());					
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;// 返回页卡的数量
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
