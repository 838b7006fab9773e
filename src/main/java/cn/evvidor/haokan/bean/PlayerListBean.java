/*
 * Extends ListBean with fidList, a list of PlayerBean entries that is stored and returned as the
 * same reference.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;
import java.util.List;

public class PlayerListBean  extends ListBean implements Serializable{

	private List<PlayerBean> fidList;

	public List<PlayerBean> getFidList() {
		return fidList;
	}

	public void setFidList(List<PlayerBean> fidList) {
		this.fidList = fidList;
	}
		
}
