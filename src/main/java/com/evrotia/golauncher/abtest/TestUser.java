package com.evrotia.golauncher.abtest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记测试类型,在AbTestManager中起作用的字段包括enabled、useAsDefault、dated、primaryGroup、secondaryGroup、count
 * 简述：dated为true的类型只在测试时间段内被选用,primaryGroup在开始时间到发布时间之间,
 * secondaryGroup在发布时间到截止时间之间
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TestUser {
	/**
	 * 标记是否生效,默认为true
	 * 
	 * @return
	 */
	public boolean enabled() default true;

	/**
	 * 是否使用该用户类型为默认
	 * 
	 * @return
	 */
	public boolean useAsDefault() default false;
	
	/**
	 * 是否带时间限制,默认为true
	 * 
	 * @return
	 */
	public boolean dated() default true;

	/**
	 * 是否是正式组
	 * @return
	 */
	public boolean primaryGroup() default false;
		
	/**
	 * 是否是过度组
	 * @return
	 */
	public boolean secondaryGroup() default false;

	/**
	 * 在候选列表中所占的份数
	 * @return
	 */
	public int count() default 1;
}
