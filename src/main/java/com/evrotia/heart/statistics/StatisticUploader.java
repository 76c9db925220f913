/*
 * Lets an implementor pass its data to a given e_2 instance.
 */
package com.evrotia.heart.statistics;

import com.gau.go.gostaticsdk.e_2;

public interface StatisticUploader {
	void send(e_2 statisticSdkClient);
}
