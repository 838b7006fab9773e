/*
 * Fills a titled vertical list with one two-line item per person, name over role, inflated from
 * detail_cast_view; each addCastData call replaces what the previous one showed.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.PshListBean;

/**
 * The cast and crew, each with their role.
 */
public class DetailRelateCastView extends LinearLayout {
    private TextView title;
    private LinearLayout people;

    public DetailRelateCastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.detail_cast_view, this);
        title = (TextView) findViewById(R.id.cast_title);
        people = (LinearLayout) findViewById(R.id.cast_people);
    }

    /**
     * The title is set before the null checks and the old items are cleared, so a null bean or a
     * null person list leaves the new title over an empty list.
     */
    public void addCastData(PshListBean datas, String title) {
        this.title.setText(title);
        people.removeAllViews();
        if (datas == null || datas.getPersonList() == null) {
            return;
        }
        for (PshListBean.Person person : datas.getPersonList()) {
            // Each item is inflated without a parent, so addView gives it the list's default
            // layout params.
            TextView item = (TextView) View.inflate(getContext(), R.layout.detail_episode_item, null);
            item.setText(person.getName() + "\n" + person.getRole());
            people.addView(item);
        }
    }
}
