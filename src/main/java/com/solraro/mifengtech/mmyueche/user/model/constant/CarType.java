/*
 * Integer car class codes: 1 comfort, 2 luxury, 3 economy.
 */
package com.solraro.mifengtech.mmyueche.user.model.constant;

public interface CarType {
	/** 舒适型 */
	int COMFORT = 1;
	/** 豪华型 */
	int LUXURY = 2;
	/** 经济型 */
	int ECONOMY = 3;
}
