/*
 * Bean holding a name and two int values, drable and rightDrable, which can be set at construction
 * or through setters.
 */
package com.velnoza.read.module;

public class MineModule extends ABase {

	private String name;
	private int drable;
	private int rightDrable;

	public int getRightDrable() {
		return rightDrable;
	}

	public void setRightDrable(int rightDrable) {
		this.rightDrable = rightDrable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDrable() {
		return drable;
	}

	public void setDrable(int drable) {
		this.drable = drable;
	}

	/**
	 * Leaves name null and both ints at 0.
	 */
	public MineModule() {
		super();
	}

	public MineModule(String name, int drable, int rightDrable) {
		super();
		this.name = name;
		this.drable = drable;
		this.rightDrable=rightDrable;
	}

}
