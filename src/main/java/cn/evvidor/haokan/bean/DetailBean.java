/*
 * Serializable holder for a video's detail record: descriptive text such as name, cast, area and
 * plot, plus numeric counters and flags, a score, a playback record and the episode list. Each
 * field has a plain getter and setter with no checks or conversion, so unset numbers read as 0 and
 * unset strings, the record and the list read as null. Getters follow JavaBean naming, so a
 * getter-based serializer names the capitalised fields commentcount and approveFlag, not
 * Commentcount and ApproveFlag.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class layout; adding, removing or
 * retyping a field changes it, and instances serialized with the old layout then fail to
 * deserialize.
 */
public class DetailBean implements Serializable {
	private String cpname;
	private long Commentcount;
	private long vid; 
    private int ApproveFlag;
    private String vname;
    private String videotype;
    private String pinyin;
    private String valias; 
    /**
     * series, updatenum and season are ints that default to 0, so a value of 0 cannot be told
     * apart from one that was never set.
     */
    private int series;
    private int updatenum;  
    private int season;
    private String period;
    private String section;
    private String studio;
    private String issueyear;
    private String issuedate; 
    private String videopoint;
    private String storyplot;
    private String language;
    private String year;
    private String area;
    private String star;
    private String actor; 
    private String director;
    private String screenwriter; 
    private String showhost;
    private String showguest; 
    private String tag;
    private String posterfid;
    private float score; 
    private int cpid;
    private int inuse;
    private int status;
    private int pricetype;
    private String addstaff;
    private long addtime;
    private String updatestaff; 
    private long updatetime; 
    private int scoreflag;
    private int collectflag; 
    /**
     * These counters are long, so they hold values above the int limit of 2,147,483,647.
     */
    private long playrecordcount;
    private long zan;
    private long cai;
	/**
	 * Java serialization of a DetailBean also writes this RecordBean and every EpisodeBean in the
	 * list, so those types must be Serializable too, or writeObject throws
	 * NotSerializableException.
	 */
	private RecordBean videoRecord;
    private List<EpisodeBean> episodelist;
	public String getCpname() {
		return cpname;
	}
	public void setCpname(String cpname) {
		this.cpname = cpname;
	}
	public long getCommentcount() {
		return Commentcount;
	}
	/**
	 * The assignment needs no this. because the parameter differs from the field only in case;
	 * renaming either one to match the other would turn this line into a self-assignment.
	 */
	public void setCommentcount(long commentcount) {
		Commentcount = commentcount;
	}
	public long getVid() {
		return vid;
	}
	public void setVid(long vid) {
		this.vid = vid;
	}
	public int getApproveFlag() {
		return ApproveFlag;
	}
	/**
	 * The same case-only difference as in setCommentcount keeps this line a field assignment.
	 */
	public void setApproveFlag(int approveFlag) {
		ApproveFlag = approveFlag;
	}
	public String getVname() {
		return vname;
	}
	public void setVname(String vname) {
		this.vname = vname;
	}
	public String getVideotype() {
		return videotype;
	}
	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getValias() {
		return valias;
	}
	public void setValias(String valias) {
		this.valias = valias;
	}
	public int getSeries() {
		return series;
	}
	public void setSeries(int series) {
		this.series = series;
	}
	public int getUpdatenum() {
		return updatenum;
	}
	public void setUpdatenum(int updatenum) {
		this.updatenum = updatenum;
	}
	public int getSeason() {
		return season;
	}
	public void setSeason(int season) {
		this.season = season;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getSection() {
		return section;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public String getStudio() {
		return studio;
	}
	public void setStudio(String studio) {
		this.studio = studio;
	}
	public String getIssueyear() {
		return issueyear;
	}
	public void setIssueyear(String issueyear) {
		this.issueyear = issueyear;
	}
	public String getIssuedate() {
		return issuedate;
	}
	public void setIssuedate(String issuedate) {
		this.issuedate = issuedate;
	}
	public String getVideopoint() {
		return videopoint;
	}
	public void setVideopoint(String videopoint) {
		this.videopoint = videopoint;
	}
	public String getStoryplot() {
		return storyplot;
	}
	public void setStoryplot(String storyplot) {
		this.storyplot = storyplot;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getActor() {
		return actor;
	}
	public void setActor(String actor) {
		this.actor = actor;
	}
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public String getScreenwriter() {
		return screenwriter;
	}
	public void setScreenwriter(String screenwriter) {
		this.screenwriter = screenwriter;
	}
	public String getShowhost() {
		return showhost;
	}
	public void setShowhost(String showhost) {
		this.showhost = showhost;
	}
	public String getShowguest() {
		return showguest;
	}
	public void setShowguest(String showguest) {
		this.showguest = showguest;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getPosterfid() {
		return posterfid;
	}
	public void setPosterfid(String posterfid) {
		this.posterfid = posterfid;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public int getCpid() {
		return cpid;
	}
	public void setCpid(int cpid) {
		this.cpid = cpid;
	}
	public int getInuse() {
		return inuse;
	}
	public void setInuse(int inuse) {
		this.inuse = inuse;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getPricetype() {
		return pricetype;
	}
	public void setPricetype(int pricetype) {
		this.pricetype = pricetype;
	}
	public String getAddstaff() {
		return addstaff;
	}
	public void setAddstaff(String addstaff) {
		this.addstaff = addstaff;
	}
	public long getAddtime() {
		return addtime;
	}
	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}
	public String getUpdatestaff() {
		return updatestaff;
	}
	public void setUpdatestaff(String updatestaff) {
		this.updatestaff = updatestaff;
	}
	public long getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}
	public int getScoreflag() {
		return scoreflag;
	}
	public void setScoreflag(int scoreflag) {
		this.scoreflag = scoreflag;
	}
	public int getCollectflag() {
		return collectflag;
	}
	public void setCollectflag(int collectflag) {
		this.collectflag = collectflag;
	}
	/**
	 * Returns the stored list rather than a copy, and null when none was set, so callers should
	 * check before iterating.
	 */
	public List<EpisodeBean> getEpisodelist() {
		return episodelist;
	}
	public void setEpisodelist(List<EpisodeBean> episodelist) {
		this.episodelist = episodelist;
	}
	public RecordBean getVideoRecord() {
		return videoRecord;
	}
	public void setVideoRecord(RecordBean videoRecord) {
		this.videoRecord = videoRecord;
	}
	public long getPlayrecordcount() {
		return playrecordcount;
	}
	public void setPlayrecordcount(long playrecordcount) {
		this.playrecordcount = playrecordcount;
	}
	public long getZan() {
		return zan;
	}
	public void setZan(long zan) {
		this.zan = zan;
	}
	public long getCai() {
		return cai;
	}
	public void setCai(long cai) {
		this.cai = cai;
	}
}
