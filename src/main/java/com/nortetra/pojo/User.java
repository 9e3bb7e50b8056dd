/*
 * Holds the logged-in player parsed from a reply row; nickname and gameId can be changed later,
 * but userId is fixed once parsed.
 */
package com.nortetra.pojo;

/**
 * The player the server logged in: row fields userId, nickname, gameId.
 */
public class User {
	private int userId;
	private String nickname;
	private int gameId;

	/**
	 * f[0] is skipped and the values come from indices 1 to 3, so the row needs at least four
	 * entries, and userId and gameId must parse as integers.
	 */
	public User(String[] f) {
		userId = Integer.parseInt(f[1]);
		nickname = f[2];
		gameId = Integer.parseInt(f[3]);
	}

	public int getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	/**
	 * gameId comes last, which ManagersTest relies on when it waits for the text "gameId=301]".
	 */
	@Override
	public String toString() {
		return "User[userId=" + userId + ", nickname=" + nickname + ", gameId=" + gameId + "]";
	}
}
