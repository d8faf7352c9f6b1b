/*
 * Fixed constants shared across the app: a user id, a version, a preference key, and database,
 * cache and folder names.
 */
package com.velnoza.read.config;

public class AppConfig {
	public static final int USER_ID = 546254;
	public static final int VERSION = 1;
	/**
	 * Serves as both the search-history preference key and its default value, so an unset history
	 * reads back as this string.
	 */
	public static final String HISTORY = "search@member";
	public static final String DB_PATH = "db";
	public static final String DB_NAME = "readbook.db";
	public static final String APP_CACHE = "readbook";
	public static final String IMAGE_CACHE = "iamgeCache";
	public static final String IMAGE_PICTURE = "picture";
	public static final String IMAGE_PHOTO = "photo";
	public static final String ROOT_CACHE = "com.velnoza.readbook";
	public static final String AUDIO_PATH = "music"; 
	public static final String VIDEO_PATH = "video"; 
	public static final String BOOK_PATH = "book"; 
	public static final String InstallPackage= "installpackage"; 
}
