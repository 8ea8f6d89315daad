/*
 * Binds each like-mode constant to one Hibernate MatchMode, set in the constructor and returned
 * unchanged.
 */
package org.misatra.commons.query.criterion.annotation;

import org.hibernate.criterion.MatchMode;

/**
 * like 查询的匹配方式，对应 Hibernate 的 MatchMode
 */
public enum LikeMatchMode {

	/**
	 * exact adds no wildcard; start, end and anywhere put % after, before or around the value.
	 */
	exact(MatchMode.EXACT), start(MatchMode.START), end(MatchMode.END), anywhere(MatchMode.ANYWHERE);

	private final MatchMode matchMode;

	private LikeMatchMode(MatchMode matchMode) {
		this.matchMode = matchMode;
	}

	public MatchMode hibernateMatchMode() {
		return matchMode;
	}

}
