/*
 * Builds the list of recommended package names from a resource array plus two fixed lists,
 * dropping duplicates and the excluded packages, and keeps a static count with accessors.
 */
package com.evrotia.golauncher.diy.screen.recommend;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendedApps {
	/**
	 * Static and shared by all callers; it changes only through setCount.
	 */
	private static int count = 0;
	/**
	 * Packages never recommended, even when they are listed in the resource array.
	 */
	public static final String[] excludedPackages = {"com.android.contacts", //电话
													 "com.android.mms",		 //信息
													 "com.android.browser",};//浏览器
	
	private static final String[] googlePackages = new String[] {"com.google.android.talk",		//Gtalk
																 "com.google.android.calendar", //日历
																 "com.google.android.gm",};		//gmail
	
	private static final String[] thirdPartyPackages = {"com.android.chrome",			//Google Chrome
														"com.google.android.apps.plus",	//Google Plus
														"com.google.android.youtube",	//Google Youtube
														"com.google.android.googlequicksearchbox",		//Google Search
														"com.google.android.apps.currents",			//Google Currents
														"com.facebook.katana",			//Facebook
														"com.twitter.android",};		//Twitter
	
	public static int getCount() {
		return count;
	}

	public static void setCount(int count) {
		RecommendedApps.count = count;
	}
	
	public static String[] getRecommendedPackages() {
		String[] goRecommendedApps = AppGlobals.getContext().getResources().getStringArray(R.array.go_recommended_apps);
		
		// Three sources are joined in order: the resource array, then the Google list, then the
		// third-party list.
		String[] recommendedPackages = new String[goRecommendedApps.length + googlePackages.length + thirdPartyPackages.length];
		
		int pos = 0;
		System.arraycopy(goRecommendedApps, 0, recommendedPackages, pos, goRecommendedApps.length);
		pos += goRecommendedApps.length;
		System.arraycopy(googlePackages, 0, recommendedPackages, pos, googlePackages.length);
		pos += googlePackages.length;
		System.arraycopy(thirdPartyPackages, 0, recommendedPackages, pos, thirdPartyPackages.length);
		
		List<String> recommendedPackageList = new ArrayList<String>();
		
		// Keeps the first occurrence of each name in that order and skips excluded ones: a
		// resource array of a, com.android.browser, com.android.chrome yields a, the three Google
		// packages, com.android.chrome, then the other six third-party packages.
		for (String pkgName : recommendedPackages) {
			if (!recommendedPackageList.contains(pkgName)) {
				boolean excluded = false;
				for (String excluded_pkgName : excludedPackages) {
					if (excluded_pkgName.equals(pkgName)) {
						excluded = true;
						break;
					}
				}
				if (!excluded) {
					recommendedPackageList.add(pkgName);
				}
			}
		}
		
		// The result is a new array sized to the kept names; an empty resource array still yields
		// the ten fixed packages.
		recommendedPackages = new String[recommendedPackageList.size()];
		recommendedPackageList.toArray(recommendedPackages);
		return recommendedPackages;
	}
}
