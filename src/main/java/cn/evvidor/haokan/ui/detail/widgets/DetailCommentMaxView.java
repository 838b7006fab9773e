package cn.evvidor.haokan.ui.detail.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen comments: all loaded so far; the button closes it.
 */
public class DetailCommentMaxView extends DetailCommentView {

    public DetailCommentMaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String label() {
        return "收起";
    }
}
