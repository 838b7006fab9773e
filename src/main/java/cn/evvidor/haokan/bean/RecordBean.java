/*
 * Serializable entry for one played or collected video. It holds what a list row needs to show the
 * video (name, poster key, update count) and what is needed to reopen it (action, vid, type and
 * the episode sid).
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;

/**
 * A play record or a collection entry: which video, how to open it, and the episode played.
 */
public class RecordBean implements Serializable {
	private String action;
	/**
	 * A long, like VideoBean's vid.
	 */
	private long vid;
	private String videoType;
	private String vname;
	private String posterFid;
	private String updatenum;
	/**
	 * An int, the same type as EpisodeBean's sid and the sid a SidEvent carries when the user
	 * picks another episode.
	 */
	private int sid;

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public long getVid() {
		return vid;
	}
	public void setVid(long vid) {
		this.vid = vid;
	}
	public String getVideoType() {
		return videoType;
	}
	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}
	public String getVname() {
		return vname;
	}
	public void setVname(String vname) {
		this.vname = vname;
	}
	public String getPosterFid() {
		return posterFid;
	}
	public void setPosterFid(String posterFid) {
		this.posterFid = posterFid;
	}
	public String getUpdatenum() {
		return updatenum;
	}
	public void setUpdatenum(String updatenum) {
		this.updatenum = updatenum;
	}
	public int getSid() {
		return sid;
	}
	public void setSid(int sid) {
		this.sid = sid;
	}
}
