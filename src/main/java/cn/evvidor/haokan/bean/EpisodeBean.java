package cn.evvidor.haokan.bean;

import java.io.Serializable;

/**
 * One episode of a series or a variety show; the lists show its name.
 */
public class EpisodeBean implements Serializable {
	private int sid;
	private String name;

	public int getSid() {
		return sid;
	}
	public void setSid(int sid) {
		this.sid = sid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
