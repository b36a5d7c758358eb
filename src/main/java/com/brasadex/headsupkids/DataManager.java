package com.brasadex.headsupkids;

/**
 * Fixed values of the app.
 */
public class DataManager {

	// A placeholder: this build belongs to no ad account.
	public static final String admobid_banner = "ca-app-pub-0000000000000000/0000000000";
}
