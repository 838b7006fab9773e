/*
 * Holds the user fields read from a user info answer: a numeric UID, the user name, a nickname, a
 * portrait link and a membership status, each with its own getter and setter.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;

/**
 * The user information getUserInfo answers.
 */
public class UserInBean implements Serializable {
	/**
	 * A long, like UserBean's uid.
	 */
	private long UID;
	private String uname;
	private String nickname;
	private String portraiturl;
	/**
	 * 0 when the user has no membership.
	 */
	private int status;

	public long getUID() {
		return UID;
	}
	public void setUID(long UID) {
		this.UID = UID;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getPortraiturl() {
		return portraiturl;
	}
	public void setPortraiturl(String portraiturl) {
		this.portraiturl = portraiturl;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
