package com.evrotia.heart.work.db.bean;

import java.io.Serializable;

/**
 * @function 实体抽象父类
 */
public class AbstractBean implements Serializable {
}
