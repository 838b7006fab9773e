package cn.evvidor.haokan.ui.categoryList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.HomeThreeBean;

import java.util.List;

public class TvOtherGridAdapter extends BaseAdapter {
	private Context context;
	private List<HomeThreeBean> listBeans;

	public TvOtherGridAdapter(Context context, List<HomeThreeBean> listBeans) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.tv_other_grid_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.item_img)).setImageResource(listBeans.get(position).getImg());
		((TextView) convertView.findViewById(R.id.item_name)).setText(listBeans.get(position).getName());
		return convertView;
	}
}
