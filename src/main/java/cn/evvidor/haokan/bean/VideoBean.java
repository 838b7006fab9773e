/*
 * Holds a video's id, name and poster key for one grid cell. RelateVideoAdapter loads posterfid
 * through ImageFetcher and shows vname under the picture.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;

/**
 * A video as the related grids show it.
 */
public class VideoBean implements Serializable {
	private long vid;
	private String vname;
	private String posterfid;

	public long getVid() {
		return vid;
	}
	public void setVid(long vid) {
		this.vid = vid;
	}
	public String getVname() {
		return vname;
	}
	public void setVname(String vname) {
		this.vname = vname;
	}
	public String getPosterfid() {
		return posterfid;
	}
	public void setPosterfid(String posterfid) {
		this.posterfid = posterfid;
	}
}
