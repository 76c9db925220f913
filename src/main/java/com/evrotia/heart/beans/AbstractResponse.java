/*
 * Base for serializable response beans that can turn themselves into a database object.
 */
package com.evrotia.heart.beans;

import java.io.Serializable;

public abstract class AbstractResponse<T> implements Serializable {
	protected long rowid;

	public abstract T getDaoData();

}
