package cn.evvidor.haokan.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.HomeMenuItemBean;

import java.util.List;

/**
 * 全部频道: one cell per channel, showing its name.
 */
public class HomeTwoMoveGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<HomeMenuItemBean> listBeans;

	public HomeTwoMoveGridViewAdapter(Context context, List<HomeMenuItemBean> listBeans) {
		this.context = context;
		this.listBeans = listBeans;
	}

	@Override
	public int getCount() {
		return listBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return listBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_two_grid_item, parent, false);
		}
		((TextView) convertView).setText(listBeans.get(position).getName());
		return convertView;
	}
}
