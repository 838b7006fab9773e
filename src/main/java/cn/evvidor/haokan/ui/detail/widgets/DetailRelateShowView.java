package cn.evvidor.haokan.ui.detail.widgets;

import android.content.Context;
import android.util.AttributeSet;

import cn.evvidor.haokan.bean.VideoListBean;

/**
 * Other variety shows; a tap posts the picked VideoBean.
 */
public class DetailRelateShowView extends DetailRelateVideoView {

    public DetailRelateShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addShowData(VideoListBean datas) {
        addVideoData(datas, "相关节目");
    }
}
