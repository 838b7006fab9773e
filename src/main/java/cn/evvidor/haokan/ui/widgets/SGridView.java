package cn.evvidor.haokan.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The detail page's grids, at the full height of their rows.
 */
public class SGridView extends GridViewForScrollView {
	public SGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
