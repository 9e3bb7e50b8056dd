/*
 * A parsed three-field top entry with no getters, so toString, for example "Ace (7) 70", is its
 * only output.
 */
package com.nortetra.pojo.cs;

/**
 * One fried-nian top entry: row fields userId, nickname, damage.
 */
public class FriedNian {
	private int userId;
	private String nickname;
	private int damage;

	/**
	 * userId and damage must parse as integers.
	 */
	public FriedNian(String[] f) {
		userId = Integer.parseInt(f[0]);
		nickname = f[1];
		damage = Integer.parseInt(f[2]);
	}

	@Override
	public String toString() {
		return nickname + " (" + userId + ") " + damage;
	}
}
