/*
 * Wraps the related-video list that RelateVideoAdapter.addVideoData takes as its whole new data.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;
import java.util.List;

public class VideoListBean implements Serializable {
	private List<VideoBean> relatedVideoList;

	public List<VideoBean> getRelatedVideoList() {
		return relatedVideoList;
	}
	public void setRelatedVideoList(List<VideoBean> relatedVideoList) {
		this.relatedVideoList = relatedVideoList;
	}
}
