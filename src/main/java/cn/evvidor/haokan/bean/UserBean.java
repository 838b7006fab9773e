package cn.evvidor.haokan.bean;

import java.io.Serializable;

/**
 * The signed-in user as App keeps it in its cache under "current_user".
 */
public class UserBean implements Serializable {
	private long uid;
	private String name;
	private String picUrl;

	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
