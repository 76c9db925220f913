package com.evrotia.golauncher.abtest;

/**
 * 存放ab测试用户类型的字段,字段由TestUser注解标记
 * 
 */
public class TestUsers {

}
