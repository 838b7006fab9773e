/*
 * Watches touches without taking them: on each finger-up it compares the vertical travel since
 * finger-down with PULL_DISTANCE and asks the first child whether it may be pulled that way. A
 * pull that passes shows the state line at the matching edge and calls the listener; until a
 * finish method hides the line, further pulls are ignored.
 */
package cn.evvidor.haokan.ui.pullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one Pullable child. Pulling it down past its top calls onRefresh, pulling it up past its
 * end calls onLoadMore; a state line shows until refreshFinish or loadmoreFinish.
 */
public class PullToRefreshLayout extends RelativeLayout {
	/**
	 * Threshold in the event's pixels, e.g. down at y 200 and up at 350 gives 150 and counts as a
	 * pull down.
	 */
	private static final float PULL_DISTANCE = 100;
	private OnRefreshListener listener;
	private TextView stateView;
	private float downY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		stateView = new TextView(getContext());
		stateView.setGravity(Gravity.CENTER);
		stateView.setBackgroundColor(0xCC000000);
		stateView.setTextColor(0xFFFFFFFF);
		stateView.setVisibility(View.GONE);
		// Added after the inflated children, so child 0 stays the Pullable content.
		addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null
				&& stateView.getVisibility() == View.GONE) {
			// Child 0 must implement Pullable or this cast fails.
			Pullable child = (Pullable) getChildAt(0);
			float dy = ev.getY() - downY;
			if (dy > PULL_DISTANCE && child.canPullDown()) {
				showState("正在刷新...", ALIGN_PARENT_TOP);
				listener.onRefresh(this);
			} else if (dy < -PULL_DISTANCE && child.canPullUp()) {
				showState("正在加载...", ALIGN_PARENT_BOTTOM);
				listener.onLoadMore(this);
			}
		}
		// The event always goes on to the children, so the list still scrolls.
		return super.dispatchTouchEvent(ev);
	}

	private void showState(String text, int edge) {
		LayoutParams params = (LayoutParams) stateView.getLayoutParams();
		// Both edge rules are cleared before one is added, so the line can move between top and
		// bottom.
		params.removeRule(ALIGN_PARENT_TOP);
		params.removeRule(ALIGN_PARENT_BOTTOM);
		params.addRule(edge);
		stateView.setText(text);
		stateView.setVisibility(View.VISIBLE);
	}

	/**
	 * The result code is ignored; hiding the line re-enables pulls.
	 */
	public void refreshFinish(int result) {
		stateView.setVisibility(View.GONE);
	}

	public void loadmoreFinish(int result) {
		stateView.setVisibility(View.GONE);
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
