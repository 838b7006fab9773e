/*
 * Serializable holder of one item in a home block: an image string, a display name, a numeric
 * content id and an action string, each with a plain getter and setter.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;

/**
 * One item of a home block, e.g. a carousel page.
 */
public class MenuListBean implements Serializable {
	private String img;
	private String displayname;
	/**
	 * contentid and action have the same types as the two arguments of
	 * IDetialClickListener.onDetialClick.
	 */
	private int contentid;
	private String action;

	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getDisplayname() {
		return displayname;
	}
	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}
	public int getContentid() {
		return contentid;
	}
	public void setContentid(int contentid) {
		this.contentid = contentid;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
}
