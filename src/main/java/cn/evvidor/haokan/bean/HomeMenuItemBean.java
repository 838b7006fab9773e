/*
 * Serializable holder of one home menu channel: a numeric ID, a display Name and an action string,
 * each read and written through its own getter and setter.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;

/**
 * One channel of the home menu.
 */
public class HomeMenuItemBean implements Serializable {
	private int ID;
	private String Name;
	private String action;

	public int getID() {
		return ID;
	}
	public void setID(int ID) {
		this.ID = ID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
}
