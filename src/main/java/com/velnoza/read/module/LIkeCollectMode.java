package com.velnoza.read.module;

/**
 * 点赞或收藏的结果，由 LoveCollectUtils 通知出去。istrue is the new state, id the recording or
 * text it belongs to.
 */
public class LIkeCollectMode extends ABase {
	private boolean istrue;
	private int id;

	public LIkeCollectMode(boolean istrue, int id) {
		super();
		this.istrue = istrue;
		this.id = id;
	}

	public boolean isIstrue() {
		return istrue;
	}

	public int getId() {
		return id;
	}
}
