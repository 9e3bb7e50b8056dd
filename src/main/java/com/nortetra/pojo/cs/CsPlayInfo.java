/*
 * One parsed player standing; only regionName has a getter, so the other fields reach callers
 * through toString.
 */
package com.nortetra.pojo.cs;

/**
 * A player's CS standing: row fields userId, nickname, level, beatStar, regionName.
 */
public class CsPlayInfo {
	private int userId;
	private String nickname;
	private int level;
	private int beatStar;
	private String regionName;

	/**
	 * Needs five entries; f[0], f[2] and f[3] must parse as integers.
	 */
	public CsPlayInfo(String[] f) {
		userId = Integer.parseInt(f[0]);
		nickname = f[1];
		level = Integer.parseInt(f[2]);
		beatStar = Integer.parseInt(f[3]);
		regionName = f[4];
	}

	public String getRegionName() {
		return regionName;
	}

	/**
	 * The fields 7, Ace, 3, 40, North print as "Ace (7) level 3, 40 stars, North".
	 */
	@Override
	public String toString() {
		return nickname + " (" + userId + ") level " + level + ", " + beatStar + " stars, " + regionName;
	}
}
