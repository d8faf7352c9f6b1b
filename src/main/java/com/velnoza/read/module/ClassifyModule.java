/*
 * Plain data for one category as parsed from the server; only id and name have setters, so an
 * entry built locally keeps parentId 0 and a null imagePath.
 */
package com.velnoza.read.module;

/**
 * 分类。A parentId of 0 marks a top-level category.
 */
public class ClassifyModule extends ABase {
	private int id;
	private String name;
	private int parentId;
	private String imagePath;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getParentId() {
		return parentId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
