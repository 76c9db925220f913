/*
 * Carries one match result: the key, its start, its length and its score.
 */
package com.evrotia.socialscreen.ui.common.getdata;

//匹配的内容
public class MatchInfo {
	public String text;
	//匹配开始的位置
	public int start;
	//匹配到的字符串长度
	public int length;
	public int score;
}
