/*
 * Holds the single StatisticManager that getInstance hands out, created when this class is
 * initialized.
 */
package com.evrotia.heart.statistics;

class ManagerHolder {
	static StatisticManager instance = new StatisticManager();
}
