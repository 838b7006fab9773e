/*
 * Shows the full channel list as a grid under a titled header with a search button. A caller
 * passes menu items to setDate, which copies them, drops three fixed entries by name and binds a
 * HomeTwoMoveGridViewAdapter to the grid. Clicking a cell starts that item's action, passing its
 * ID and name in a Bundle. The grid reference is set only in onCreateView, so setDate attaches the
 * adapter only when it is called after the view has been created.
 */
package cn.evvidor.haokan.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.Action;
import cn.evvidor.haokan.bean.HomeMenuItemBean;
import cn.evvidor.haokan.ui.base.BaseFragment;
import cn.evvidor.haokan.ui.widgets.MoveGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 首页第二页，全部频道
 */
public class HomeTwoFragment extends BaseFragment {
	private View root;
	private MoveGridView move_grid;
	private TextView titleText;
	private ImageButton ibSearch;
	private RelativeLayout home_title;

	private HomeTwoMoveGridViewAdapter mv;
	private List<HomeMenuItemBean> listBeans = new ArrayList<HomeMenuItemBean>();
	private int listSize;

	public static final String channelIdKey = "channel_id";
	public static final String channelNameKey = "channel_name";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.home_two_fragment, container, false);
		home_title = (RelativeLayout) root.findViewById(R.id.home_title);
		ibSearch = (ImageButton) home_title.findViewById(R.id.home_title_right);
		titleText = (TextView) home_title.findViewById(R.id.home_title_text);
		titleText.setText("全部频道");
		move_grid = (MoveGridView) root.findViewById(R.id.move_grid);
		ibSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The search button always passes content_id 5.
				bundle.putLong("content_id", 5L);
				startActivity(Action.getActionName(Action.OPEN_SEARCH), bundle);
			}
		});
		return root;
	}

	/**
	 * 设置数据集合
	 */
	public void setDate(boolean upVodDate, List<HomeMenuItemBean> listBeansto) {
		// After the clear the size check always passes, so every call replaces the whole list.
		listBeans.clear();
		if (listBeans.size() == 0) {
			listBeans.addAll(listBeansto);
			removeList();
			setUIData();
		}
	}

	/**
	 * 删除数据
	 */
	private void removeList() {
		for (int i = 0; i < listBeans.size(); i++) {
			if (listBeans.get(i).getName().equals("推荐")|| listBeans.get(i).getName().equals("开通会员")
					|| listBeans.get(i).getName().equals("会员专区")) {
				listBeans.remove(i);
				// Stepping back re-checks the element that shifted into slot i: for [A, x, y, B]
				// with x and y both filtered, x is removed at i=1, i drops to 0, and y is then
				// found and removed at i=1 as well.
				i--;
			}
		}
		listSize = listBeans.size();
	}
	
	private void setUIData() {
		mv = new HomeTwoMoveGridViewAdapter(context, listBeans);
		if (move_grid != null) {
			move_grid.setAdapter(mv);
			move_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Equivalent to position < listSize; clicks past the filtered count, or on
					// items with no action, do nothing.
					if (position+1 <= listSize) {
						String action = listBeans.get(position).getAction();
						if (action != null) {
							startActivity(action, setBundle(listBeans.get(position)));
						}
					}
				}
			});
		}
	}

	/**
	 * 设置传递参数
	 */
	private Bundle setBundle(HomeMenuItemBean bean) {
		Bundle bundle = new Bundle();
		bundle.putInt(channelIdKey, bean.getID());
		bundle.putString(channelNameKey, bean.getName());
		return bundle;
	}
}
