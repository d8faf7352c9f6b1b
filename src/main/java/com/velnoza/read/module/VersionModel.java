package com.velnoza.read.module;

/**
 * 最新版本。version is compared with the installed version name; downloadUrl is the package
 * to download.
 */
public class VersionModel extends ABase {
	private String version;
	private String updateContent;
	private String downloadUrl;

	public String getVersion() {
		return version;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
