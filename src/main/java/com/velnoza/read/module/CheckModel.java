/*
 * Plain serializable bean holding a task id, ids for a media item and a member, a duration, a file
 * path and a cover image. Its fields are read and written only through getters and setters.
 */
package com.velnoza.read.module;

public class CheckModel extends ABase {
	private int taskId;
	/**
	 * This is a boxed Boolean, so unlike the int fields it reads as null until set.
	 */
	private Boolean IsPublished;
	private int MedId;
	private int MemId;
	private int Duration;
	private String FilePath;
	private String CoverImg;
	public int getTaskId() {
		return taskId;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	public Boolean getPublished() {
		return IsPublished;
	}
	public void setPublished(Boolean isPublished) {
		IsPublished = isPublished;
	}
	public int getMedId() {
		return MedId;
	}
	public void setMedId(int medId) {
		MedId = medId;
	}
	public int getMemId() {
		return MemId;
	}
	public void setMemId(int memId) {
		MemId = memId;
	}
	public int getDuration() {
		return Duration;
	}
	public void setDuration(int duration) {
		Duration = duration;
	}
	public String getFilePath() {
		return FilePath;
	}
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
	public String getCoverImg() {
		return CoverImg;
	}
	public void setCoverImg(String coverImg) {
		CoverImg = coverImg;
	}
	
	
	

}
