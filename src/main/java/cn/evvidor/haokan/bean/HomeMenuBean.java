/*
 * Serializable holder for a home menu response: a count, an EPG id, a status, the list of
 * HomeMenuItemBean entries, a local flag, and string values such as Cmdid, Seqid, TID, SessID and
 * Stamp. Every accessor is a plain getter or setter with no checks.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean implements Serializable{
	private int num;
	private String epgId;
	private int status;
	/**
	 * The field name itself starts with get, so its accessors are getGetMenuList and
	 * setGetMenuList, and a getter-based serializer reports the property as getMenuList.
	 */
	private List<HomeMenuItemBean> getMenuList;
	private int LocalFlag;
	private String Cmdid;
	private String Seqid;
	private String Protover;
	private String  TID;
	private String SessID;
	private String NatIP;
	private String Stamp;
	/**
	 * num is an int kept apart from the list; nothing here keeps it equal to the list's size.
	 */
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getEpgId() {
		return epgId;
	}
	public void setEpgId(String epgId) {
		this.epgId = epgId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public List<HomeMenuItemBean> getGetMenuList() {
		return getMenuList;
	}
	public void setGetMenuList(List<HomeMenuItemBean> getMenuList) {
		this.getMenuList = getMenuList;
	}
	public int getLocalFlag() {
		return LocalFlag;
	}
	public void setLocalFlag(int localFlag) {
		LocalFlag = localFlag;
	}
	public String getCmdid() {
		return Cmdid;
	}
	public void setCmdid(String cmdid) {
		Cmdid = cmdid;
	}
	public String getSeqid() {
		return Seqid;
	}
	public void setSeqid(String seqid) {
		Seqid = seqid;
	}
	public String getProtover() {
		return Protover;
	}
	public void setProtover(String protover) {
		Protover = protover;
	}
	public String getTID() {
		return TID;
	}
	public void setTID(String tID) {
		TID = tID;
	}
	public String getSessID() {
		return SessID;
	}
	public void setSessID(String sessID) {
		SessID = sessID;
	}
	public String getNatIP() {
		return NatIP;
	}
	public void setNatIP(String natIP) {
		NatIP = natIP;
	}
	public String getStamp() {
		return Stamp;
	}
	public void setStamp(String stamp) {
		Stamp = stamp;
	}
	
	
	
}
