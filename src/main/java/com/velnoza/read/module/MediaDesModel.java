/*
 * Groups one MediaModule with lists of images, background music and recordings so they serialize
 * together.
 */
package com.velnoza.read.module;

import java.util.List;

public class MediaDesModel extends ABase {
	/**
	 * Each list is null until set, and the getters hand back the stored list itself, so changes
	 * made through it show in this object.
	 */
	private List<IMGModel> imgList;
	private MediaModule media;
	private List<MusicBackGroudModel> musicList;
	private List<RecordingModule> slideUpTapes;

	public MediaModule getMedia() {
		return media;
	}

	public void setMedia(MediaModule media) {
		this.media = media;
	}

	public List<MusicBackGroudModel> getMusicList() {
		return musicList;
	}

	public void setMusicList(List<MusicBackGroudModel> musicList) {
		this.musicList = musicList;
	}

	public List<IMGModel> getImgList() {
		return imgList;
	}

	public void setImgList(List<IMGModel> imgList) {
		this.imgList = imgList;
	}

	public List<RecordingModule> getSlideUpTapes() {
		return slideUpTapes;
	}

	public void setSlideUpTapes(List<RecordingModule> slideUpTapes) {
		this.slideUpTapes = slideUpTapes;
	}

}
