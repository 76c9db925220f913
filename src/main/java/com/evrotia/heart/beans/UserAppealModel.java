package com.evrotia.heart.beans;

import java.io.Serializable;

/**
 * Sent instead of an upload's result when the user may not publish: where the user's appeal stands.
 */
public class UserAppealModel implements Serializable {

	private int status;

	public int getStatus() {
		return status;
	}
}
