package com.evrotia.golauncher.abtest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ab 测试相关信息,目前任于AbTestManager使用
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TestInfo {
	
	/**
	 * 开始时间
	 * 
	 * @return
	 */
	public String startTime();
	
	/**
	 * 实验截止时间
	 * 
	 * @return
	 */
	public String endTime();
	
	/**
	 * 发布正式版本的时间
	 * 
	 * @return
	 */
	public String releaseTime();
	
	/**
	 * 是否清除存储标记,用于重新测试
	 * 
	 * @return
	 */
	public boolean clearStoredUser() default false;
	
}
