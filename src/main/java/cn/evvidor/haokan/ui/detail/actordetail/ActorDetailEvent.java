package cn.evvidor.haokan.ui.detail.actordetail;

import cn.evvidor.haokan.bean.VideoBean;

/**
 * Posted when a video of an actor's list is picked.
 */
public class ActorDetailEvent {
	private VideoBean video;

	public ActorDetailEvent(VideoBean video) {
		this.video = video;
	}
}
