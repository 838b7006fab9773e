/*
 * Binds each channel's name to a reused or newly inflated grid cell.
 */
package cn.evvidor.haokan.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.HomeMenuItemBean;
import cn.evvidor.haokan.ui.base.ListBaseAdapter;

import java.util.List;

/**
 * 全部频道: one cell per channel, showing its name.
 */
public class HomeTwoMoveGridViewAdapter extends ListBaseAdapter<HomeMenuItemBean> {

	public HomeTwoMoveGridViewAdapter(Context context, List<HomeMenuItemBean> listBeans) {
		super(context, listBeans);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cell layout's root must be a TextView, as the result of reuse is cast to one; the
		// name comes from the adapter's list field.
		convertView = reuse(convertView, R.layout.home_two_grid_item, parent);
		((TextView) convertView).setText(list.get(position).getName());
		return convertView;
	}
}
