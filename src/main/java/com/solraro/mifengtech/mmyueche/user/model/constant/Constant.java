/*
 * Holds shared constants; the private constructor blocks instantiation, and paging starts at 1.
 */
package com.solraro.mifengtech.mmyueche.user.model.constant;

public final class Constant {
	/**
	 * 初始页码.
	 */
	public static final int INITIAL_PAGE = 1;

	private Constant() {
	}
}
