/*
 * Assigns this install to one A/B test group, stored under "user" in the "abtest" preference
 * store. Groups are static fields of TestUsers annotated with TestUser, and each eligible field
 * enters a candidate list once per its count, so random picks are weighted. The single instance
 * reads the TestInfo time window when first created, keeps or redraws the stored group, and then
 * answers getTestUser and isTestUser from it.
 */
package com.evrotia.golauncher.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.VersionTracker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Ab测试管理类
 * 
 */
@TestInfo(startTime="2015-5-21 00:01:00",endTime="2016-5-27 23:59:00",releaseTime="2015-5-27 23:59:00")
public class AbTestManager {
	
	
	private static AbTestManager instance;
	
	private com.evrotia.golauncher.preferences.PreferencesManager prefs;
	
	private String startTime;
	
	private String releaseTime;
	
	private String endTime;
	
	private String testUser;
	
	private AbTestManager(){
		prefs = new com.evrotia.golauncher.preferences.PreferencesManager(AppGlobals.getContext(), "abtest",
				Context.MODE_MULTI_PROCESS);
		initTestInfo();
	}
	
	public static AbTestManager getInstance(){
		if(instance == null){
			instance = new AbTestManager();
		}
		return instance;
	}
	
	/**
	 * A stored group is kept only while VersionTracker reports a new user. An empty store or
	 * clearStoredUser forces a fresh draw, which falls back to the useAsDefault field when the
	 * draw gives null.
	 */
	private void initTestInfo(){
		if(!this.getClass().isAnnotationPresent(TestInfo.class)){
			throw new RuntimeException("the test info not exist");
		}
		TestInfo testInfo = this.getClass().getAnnotation(TestInfo.class);
		boolean clearStoredUser = testInfo.clearStoredUser();
		startTime = testInfo.startTime();
		releaseTime = testInfo.releaseTime();
		endTime = testInfo.endTime();
		String testUser = AbTestUtils.getStoredValue(prefs, "user", "");
		if(TextUtils.isEmpty(testUser) || clearStoredUser){
			// clearStoredUser wipes the whole "abtest" file, whether or not a user was stored.
			if(clearStoredUser){
				prefs.clear();
				this.testUser = null;
			}
			testUser = chooseUser();
			if(testUser == null){
				testUser = findAnnotatedUser();
			}
			AbTestUtils.putStoredValue(prefs, "user", testUser);
		}else if(!VersionTracker.isNewUser()){
			testUser = chooseUser();
			AbTestUtils.putStoredValue(prefs, "user", testUser);
		}
		this.testUser = testUser;
	}
	
	
	/**
	 * Null or empty names never match, even when the stored group is itself empty.
	 */
	public boolean isTestUser(String name){
		return !TextUtils.isEmpty(name)
				&& name.equals(getTestUser());
	}
	
	public String getTestUser(){
		if (TextUtils.isEmpty(testUser)) {
			// The default is evaluated first, so chooseUser runs on each pass even when a "user"
			// key exists. A stored empty string comes back empty, and the lookup repeats on the
			// next call.
			testUser = AbTestUtils.getStoredValue(prefs, "user", chooseUser());
		}
		return testUser;
	}
	
	private String chooseUser() {
		String user = null;
		if (VersionTracker.isNewUser()) {
			user = pickRandomUser();
		} else {
			user = pickFallbackUser();
		}
		return user;
	}

	/**
	 * With A at count 3 and B at count 1 the list is A,A,A,B, so A is drawn three times in four.
	 * Any reflection failure is printed and gives null.
	 */
	private String pickRandomUser() {
		String testUserString = null;
		try {
			List<Field> candidates = getPrimaryCandidates();
			if (candidates == null || candidates.isEmpty()) {
				return null;
			}
			Field testUser = candidates.get(new Random()
					.nextInt(candidates.size()));
			testUserString =  testUser.get(null).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return testUserString;
	}

	/**
	 * Between startTime and releaseTime the primary groups apply, and between releaseTime and
	 * endTime the secondary ones. Outside both windows the result is null.
	 */
	private List<Field> getPrimaryCandidates(){
		List<Field> formalLabels = null;
		boolean inFormalTime = AbTestUtils.isWithinDateRange(startTime,releaseTime);
		if(inFormalTime){
			formalLabels = collectPrimaryUsers();
		}else if(AbTestUtils.isWithinDateRange(releaseTime,endTime)){
			formalLabels = collectSecondaryUsers();
		}
		return formalLabels;
	}
	
	private List<Field> collectPrimaryUsers(){
		Field[] fields = TestUsers.class.getDeclaredFields();
		if(fields == null){
			throw new RuntimeException("not find test user");
		}
		List<Field> formalLabels = new ArrayList<Field>();
		for(Field field : fields){
			if(field.isAnnotationPresent(TestUser.class)){
				TestUser f_testUser = field.getAnnotation(TestUser.class);
				if(f_testUser.enabled() && f_testUser.primaryGroup() && f_testUser.dated()){
					// A count of zero or less adds the field no times, which takes it out of the
					// draw.
					for(int i= 0; i< f_testUser.count();i++){
						formalLabels.add(field);
					}
				}
			}
		}
		return formalLabels;
	}
	
	private List<Field> collectSecondaryUsers(){
		Field[] fields = TestUsers.class.getDeclaredFields();
		if(fields == null){
			throw new RuntimeException("not find test user");
		}
		List<Field> secondaryLabels = new ArrayList<Field>();
		for(Field field : fields){
			if(field.isAnnotationPresent(TestUser.class)){
				TestUser f_testUser = field.getAnnotation(TestUser.class);
				if(f_testUser.enabled() && f_testUser.secondaryGroup() && f_testUser.dated()){
					for(int i= 0; i< f_testUser.count();i++){
						secondaryLabels.add(field);
					}
				}
			}
		}
		return secondaryLabels;
	}
	
	/**
	 * Picks the first useAsDefault field in getDeclaredFields order, which Java leaves
	 * unspecified, and ignores enabled and dated. A field whose value cannot be read is skipped.
	 */
	private String findAnnotatedUser() {
		String defaultTestUser = null;
		Field[] fields = TestUsers.class.getDeclaredFields();
		if(fields == null){
			throw new RuntimeException("not find test user");
		}
		for(Field field : fields){
			if(field.isAnnotationPresent(TestUser.class)){
				TestUser f_testUser = field.getAnnotation(TestUser.class);
				if(f_testUser.useAsDefault()){
					try {
						defaultTestUser = field.get(null).toString();
						break;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return defaultTestUser;
	}
	
	private String pickFallbackUser() {
		String chosen = null;
		try {
			List<Field> fallbackCadidates = getFallbackCandidates();
			if (fallbackCadidates == null) {
				return null;
			}
			// Math.random is below 1, so the index runs from 0 to size-1. An empty list gives 0,
			// and the size check then leaves the result null.
			int randomIndex = (int) (Math.random() * fallbackCadidates.size());
			if (fallbackCadidates.size() > randomIndex) {
				Field field = fallbackCadidates.get(randomIndex);
				chosen = field.get(null).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chosen;
	}
	
	private List<Field> getFallbackCandidates(){
		List<Field> formalLabels = null;
		boolean inFormalTime = AbTestUtils.isWithinDateRange(startTime,endTime);
		if(inFormalTime){
			formalLabels = collectFallbackUsers();
		}
		return formalLabels;
	}
	
	private List<Field> collectFallbackUsers(){
		Field[] fields = TestUsers.class.getDeclaredFields();
		if(fields == null){
			throw new RuntimeException("not find test user");
		}
		List<Field> formalLabels = new ArrayList<Field>();
		for(Field field : fields){
			if(field.isAnnotationPresent(TestUser.class)){
				TestUser f_testUser = field.getAnnotation(TestUser.class);
				// Only undated groups qualify here, weighted by count. getFallbackCandidates
				// offers them only inside the whole startTime to endTime window.
				if(f_testUser.enabled() && !f_testUser.dated()){
					for(int i= 0; i< f_testUser.count();i++){
						formalLabels.add(field);
					}
				}
			}
		}
		return formalLabels;
	}
	
}
