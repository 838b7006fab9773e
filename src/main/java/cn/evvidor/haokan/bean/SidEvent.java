package cn.evvidor.haokan.bean;

/**
 * Posted when the user picks another episode.
 */
public class SidEvent {
	private int sid;

	public SidEvent(int sid) {
		this.sid = sid;
	}

	public int getSid() {
		return sid;
	}
}
