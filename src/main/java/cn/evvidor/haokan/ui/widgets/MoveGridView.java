/*
 * Adds nothing to GridView; the constructor just passes context and attributes to it.
 */
package cn.evvidor.haokan.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The home screen's channel grid.
 */
public class MoveGridView extends GridView {
	public MoveGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
