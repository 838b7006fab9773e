/*
 * Supplies a fixed two-row list for the user center, pairing each name with the image resource at
 * the same index.
 */
package cn.evvidor.haokan.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvidor.haokan.R;

/**
 * 用户中心列表
 * 
 * 
 */
public class HomefourAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must stay the same length as userItemName, since getView indexes both arrays with positions
	 * bounded by the name count.
	 */
	private Integer[] userItemImg = { R.drawable.user_3history,
			R.drawable.user_4collect};
	private String[] userItemName = { "播放记录", "我的收藏" };

	public HomefourAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return userItemName.length;
	}

	@Override
	public Object getItem(int position) {
		return userItemName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderMove viewHolder = null;
		// A row is inflated only when no recycled view is given; its holder is stored as the tag
		// so later reuses skip the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_vip_item, null);
			viewHolder = new ViewHolderMove(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderMove) convertView.getTag();
		}
		viewHolder.userItemImg.setBackgroundResource(userItemImg[position]);
		viewHolder.userItemText.setText(userItemName[position]);
		return convertView;
	}

	/**
	 * Caches the row's child views; getView writes only the image and the text.
	 */
	class ViewHolderMove {
		private RelativeLayout userItemRl; // view
		private Button userItemImg; // img
		private TextView userItemText; // name
		private TextView userItemGo; // > 可点击

		public ViewHolderMove(View view) {
			userItemRl = (RelativeLayout) view.findViewById(R.id.user_item_rl);
			userItemImg = (Button) view.findViewById(R.id.user_item_img);
			userItemText = (TextView) view.findViewById(R.id.user_item_text);
			userItemGo = (TextView) view.findViewById(R.id.user_item_go);
		}
	}
}
