/*
 * Variety-show episode strip that shows issues from the first to the last, capped at STRIP_SIZE;
 * updateUI must run first to load the list.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.content.Context;
import android.util.AttributeSet;

import cn.evvidor.haokan.bean.DetailBean;

/**
 * 选集 of a variety show: its issues by name.
 */
public class DetailShowEpisodeView extends DetailTvEpisodeView {

    public DetailShowEpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEpisodeData(DetailBean datas) {
        addEpisodeData(datas.getEpisodelist().size() - 1);
    }
}
