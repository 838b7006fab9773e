/*
 * Grid adapter that shows each HomeThreeBean as its drawable resource above its name in
 * tv_other_grid_item.
 */
package cn.evvidor.haokan.ui.categoryList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.HomeThreeBean;
import cn.evvidor.haokan.ui.base.ListBaseAdapter;

import java.util.List;

public class TvOtherGridAdapter extends ListBaseAdapter<HomeThreeBean> {

	public TvOtherGridAdapter(Context context, List<HomeThreeBean> listBeans) {
		super(context, listBeans);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// reuse inflates a layout only when there is no recycled view. A recycled row still shows
		// the old entry's picture and name, so both must be set on every call, as the next two
		// lines do.
		convertView = reuse(convertView, R.layout.tv_other_grid_item, parent);
		((ImageView) convertView.findViewById(R.id.item_img)).setImageResource(list.get(position).getImg());
		((TextView) convertView.findViewById(R.id.item_name)).setText(list.get(position).getName());
		return convertView;
	}
}
