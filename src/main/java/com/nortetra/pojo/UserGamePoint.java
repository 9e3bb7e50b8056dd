/*
 * One parsed ranking row, read by position; only userId has a getter, and the other fields reach
 * callers through toString.
 */
package com.nortetra.pojo;

/**
 * One ranking entry: row fields userId, nickname, point, place. userId -1 separates two lists.
 */
public class UserGamePoint {
	private int userId;
	private String nickname;
	private int point;
	private int place;

	public UserGamePoint(String[] f) {
		userId = Integer.parseInt(f[0]);
		nickname = f[1];
		point = Integer.parseInt(f[2]);
		place = Integer.parseInt(f[3]);
	}

	public int getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		// The fields 1, me, 5, 7 print as "7. me (1) 5"; ManagersTest searches this text,
		// including "(-1)" for a separator row.
		return place + ". " + nickname + " (" + userId + ") " + point;
	}
}
