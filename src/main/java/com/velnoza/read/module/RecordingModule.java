/*
 * Serializable bean holding one recording's data: several int ids, file and cover paths, counters,
 * time strings, two flags, and nested media, member and share-info objects. Each field is read and
 * written only through its own getter and setter. There are no checks, and no value is derived
 * from another. Fields stay at 0, false or null until set, so callers must handle null strings and
 * nested objects.
 */
package com.velnoza.read.module;

/**
 * 录音
 */
public class RecordingModule extends ABase {

	private int id;
	private String title;
	private int libId;
	private int medId;
	private int medType;
	/**
	 * Unlike the other ids, this one is a String.
	 */
	private String questionmaterialId;
	private int macId;
	private int memId;
	private int readId;
	private String coverImg;
	private String filePath;
	private int duration;
	/**
	 * The score is held as a String, not a number.
	 */
	private String score;
	private String createTime;
	/**
	 * status, attachTag and language are plain ints with no range checks here.
	 */
	private int status;
	private int attachTag;
	private int listenCount;
	private int commentsCount;
	/**
	 * Counters are plain ints; the setters accept any value, including negatives, and nothing here
	 * increments them.
	 */
	private int likeCount;
	private int shareCount;
	/**
	 * Kept apart from listenCount; no code here links the two counts.
	 */
	private int realListenCount;
	private int language;
	/**
	 * Set independently of duration; nothing here keeps the two in step.
	 */
	private String durationStr;
	/**
	 * Likewise independent of createTime.
	 */
	private String createTimeStr;
	// 发布时间
	private String publishTimeStr;
	private String platform;
	private boolean isCheck;
	// 是否点过赞;
	private boolean isLike;
	/**
	 * Nested objects are null until set, and their getters return the stored reference itself.
	 */
	private MediaModule media;
	private UserBean member;
private WxShareInfoModel wxShareInfo;
	
	/**
	 * Like media and member, this may be null until set.
	 */
	public WxShareInfoModel getWxShareInfo() {
		return wxShareInfo;
	}

	public void setWxShareInfo(WxShareInfoModel wxShareInfo) {
		this.wxShareInfo = wxShareInfo;
	}

	public int getRealListenCount() {
		return realListenCount;
	}

	public void setRealListenCount(int realListenCount) {
		this.realListenCount = realListenCount;
	}

	/**
	 * JavaBeans rules map isCheck() and setCheck() to a property called check, not isCheck.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getPublishTimeStr() {
		return publishTimeStr;
	}

	public void setPublishTimeStr(String publishTimeStr) {
		this.publishTimeStr = publishTimeStr;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLibId() {
		return libId;
	}

	public void setLibId(int libId) {
		this.libId = libId;
	}

	public int getMedId() {
		return medId;
	}

	public void setMedId(int medId) {
		this.medId = medId;
	}

	public int getMedType() {
		return medType;
	}

	public void setMedType(int medType) {
		this.medType = medType;
	}

	public String getQuestionmaterialId() {
		return questionmaterialId;
	}

	public void setQuestionmaterialId(String questionmaterialId) {
		this.questionmaterialId = questionmaterialId;
	}

	public int getMacId() {
		return macId;
	}

	public void setMacId(int macId) {
		this.macId = macId;
	}

	public int getMemId() {
		return memId;
	}

	public void setMemId(int memId) {
		this.memId = memId;
	}

	public int getReadId() {
		return readId;
	}

	public void setReadId(int readId) {
		this.readId = readId;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getAttachTag() {
		return attachTag;
	}

	public void setAttachTag(int attachTag) {
		this.attachTag = attachTag;
	}

	public int getListenCount() {
		return listenCount;
	}

	public void setListenCount(int listenCount) {
		this.listenCount = listenCount;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	/**
	 * The getter and setter are named isIsLike and setIsLike, which JavaBeans rules map to a
	 * property called isLike.
	 */
	public boolean isIsLike() {
		return isLike;
	}

	public void setIsLike(boolean isLike) {
		this.isLike = isLike;
	}

	public MediaModule getMedia() {
		return media;
	}

	public void setMedia(MediaModule media) {
		this.media = media;
	}

	public UserBean getMember() {
		return member;
	}

	public void setMember(UserBean member) {
		this.member = member;
	}

	public String getDurationStr() {
		return durationStr;
	}

	public void setDurationStr(String durationStr) {
		this.durationStr = durationStr;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

}
