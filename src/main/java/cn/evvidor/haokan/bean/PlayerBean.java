/*
 * Serializable holder for one playable source: an id, play info and type, frame height and width,
 * a definition level, two URL strings and a secert string, each with a plain getter and setter.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;

public class PlayerBean implements Serializable{
	private String fid;
	private String playinfo;
	private String playtype;
	/**
	 * Width and height are ints that default to 0 when unset, so callers see 0 for an unknown
	 * size.
	 */
	private int height;
	private int width;
	private int definition;
	/**
	 * playUrl and url are separate fields; setting one leaves the other unchanged.
	 */
	private String playUrl;
	private String url;
	private String secert;
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getDefinition() {
		return definition;
	}
	public void setDefinition(int definition) {
		this.definition = definition;
	}
	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public String getPlaytype() {
		return playtype;
	}
	public void setPlaytype(String playtype) {
		this.playtype = playtype;
	}

	public String getPlayinfo() {
		return playinfo;
	}
	public void setPlayinfo(String playinfo) {
		this.playinfo = playinfo;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public String getSecert() {
		return secert;
	}

	public void setSecert(String secert) {
		this.secert = secert;
	}

}
