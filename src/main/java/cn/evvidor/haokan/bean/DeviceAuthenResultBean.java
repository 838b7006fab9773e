/*
 * Serializable holder for the result of a device authentication exchange: a status, string entries
 * such as Epgurl, Search, wxBind and Msg, network and identity values, and a timestamp. The
 * constructor presets Status to -1, so an instance whose status was never written reads -1 rather
 * than the int default 0. toString gives a one-line text dump of most fields.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;

public class DeviceAuthenResultBean implements Serializable{

	/**
	 * Fixed at 1, so adding fields does not by itself stop older serialized instances from being
	 * read, while changing this value does.
	 */
	private static final long serialVersionUID = 1L;
	private int Status;
	private String Epgurl;
	private String Search;
	private String LOG;
	private String Order;
	private String wxBind;
	private String VerCheck;
	private String ShareDetail;
	private String SplashScreen;
	private String Msg;
	private long natIp;
	private String hid;
	private String oemId;
	private String tid;
	/**
	 * stamp and natIp are long here, while HomeMenuBean keeps Stamp and NatIP as strings.
	 */
	private long stamp;
	private String cdnPic ;
    private String cdn;
	public DeviceAuthenResultBean(){
		setStatus(-1);
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getEpgurl() {
		return Epgurl;
	}

	public void setEpgurl(String epgurl) {
		Epgurl = epgurl;
	}

	public String getSearch() {
		return Search;
	}

	public void setSearch(String search) {
		Search = search;
	}

	public String getLOG() {
		return LOG;
	}

	public void setLOG(String lOG) {
		LOG = lOG;
	}

	public String getOrder() {
		return Order;
	}

	public void setOrder(String order) {
		Order = order;
	}

	public String getWxBind() {
		return wxBind;
	}

	public void setWxBind(String wxBind) {
		this.wxBind = wxBind;
	}

	public String getVerCheck() {
		return VerCheck;
	}

	public void setVerCheck(String verCheck) {
		VerCheck = verCheck;
	}

	public String getSplashScreen() {
		return SplashScreen;
	}

	public void setSplashScreen(String splashScreen) {
		SplashScreen = splashScreen;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getOemId() {
		return oemId;
	}

	public void setOemId(String oemId) {
		this.oemId = oemId;
	}

	public long getNatIp() {
		return natIp;
	}

	public void setNatIp(long natIp) {
		this.natIp = natIp;
	}

	/**
	 * Static, so it is not a bean property; it just returns the class constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public long getStamp() {
		return stamp;
	}

	public void setStamp(long stamp) {
		this.stamp = stamp;
	}

	public String getCdnPic() {
		return cdnPic;
	}

	public void setCdnPic(String cdnPic) {
		this.cdnPic = cdnPic;
	}

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public String getShareDetail() {
		return ShareDetail;
	}

	public void setShareDetail(String shareDetail) {
		ShareDetail = shareDetail;
	}

	@Override
	public String toString() {
		// ShareDetail and cdnPic are not included, so their values never appear in this text.
		return "DeviceAuthenResultBean [Status=" + Status + ", Epgurl="
				+ Epgurl + ", Search=" + Search + ", cdn="
                + cdn + ", LOG=" + LOG + ", Order=" + Order
				+ ", wxBind=" + wxBind + ", VerCheck=" + VerCheck
				+ ", SplashScreen=" + SplashScreen + ", Msg=" + Msg
				+ ", natIp=" + natIp + ", hid=" + hid + ", oemId=" + oemId + ", tid=" + tid + ", stamp="
				+ stamp + "]";
	}
	
	
	
}
