package cn.evvidor.haokan.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list, one row per entry.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	public ListBaseAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<T>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The view to reuse, or the layout inflated when there is none.
	 */
	protected View reuse(View convertView, int layout, ViewGroup parent) {
		return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
	}
}
