/*
 * Fills two text views from a DetailBean: the info text with labelled lines and the plot text with
 * the story. updateContent picks the people lines by ty, and line drops any field that is missing.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.DetailBean;

/**
 * 简介: who made the video, where and when, and its story.
 */
public class DetailContentView extends LinearLayout {
    private TextView info;
    private TextView plot;

    public DetailContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.detail_content_view, this);
        info = (TextView) findViewById(R.id.content_info);
        plot = (TextView) findViewById(R.id.content_plot);
    }

    /**
     * A variety show (ty > 0) names its hosts and guests, other videos their director and cast.
     */
    public void updateContent(DetailBean datas, int ty) {
        StringBuilder text = new StringBuilder();
        if (ty > 0) {
            line(text, "主持", datas.getShowhost());
            line(text, "嘉宾", datas.getShowguest());
        } else {
            line(text, "导演", datas.getDirector());
            line(text, "主演", datas.getActor());
        }
        line(text, "地区", datas.getArea());
        line(text, "年份", datas.getYear());
        // trim removes the final newline, so if no field is set the info text is empty.
        info.setText(text.toString().trim());
        plot.setText(datas.getStoryplot());
    }

    private static void line(StringBuilder text, String label, String value) {
        // A null or empty value adds nothing, so no label appears without a value. For example,
        // with only director and year set, the result is two lines.
        if (value != null && !value.isEmpty()) {
            text.append(label).append("：").append(value).append('\n');
        }
    }
}
