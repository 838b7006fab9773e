/*
 * Lists orders with name, price, id, creation time and pay status; setDate and setVG both redraw
 * the list.
 */
package cn.evvidor.haokan.ui.user;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.UserMesageBean;
import cn.evvidor.haokan.ui.base.ListBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The order list; setVG(true) shows the "pull for more" hint under the last order.
 */
public class UserOrderAdapter extends ListBaseAdapter<UserMesageBean> {
	private boolean vg;

	public UserOrderAdapter(Context context) {
		super(context, null);
	}

	public void setDate(List<UserMesageBean> list) {
		// The list is copied, so later changes to the caller's list don't show until the next
		// setDate.
		this.list = new ArrayList<UserMesageBean>(list);
		notifyDataSetChanged();
	}

	public void setVG(boolean vg) {
		this.vg = vg;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = reuse(convertView, R.layout.user_order_item, parent);
		// A pay status of 0 shows 未支付, any other value 已支付.
		UserMesageBean bean = list.get(position);
		// price is a string of hundredths: 1990 becomes 19.90 by putting a dot before the last two
		// digits.
		String price = bean.getPrice();
		((TextView) convertView.findViewById(R.id.order_name)).setText(bean.getProductName() + "  "
				+ price.substring(0, price.length() - 2) + "." + price.substring(price.length() - 2));
		((TextView) convertView.findViewById(R.id.order_info)).setText(bean.getOrdID() + "  "
				+ DateFormat.format("yyyy-MM-dd HH:mm", bean.getCreateTime()) + "  " + (bean.getPayStatus() == 0 ? "未支付" : "已支付"));
		// The hint shows on the last row only, and only while vg is set.
		convertView.findViewById(R.id.order_more).setVisibility(vg && position == list.size() - 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
