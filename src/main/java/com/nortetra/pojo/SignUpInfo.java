/*
 * Holds one parsed sign-in row and has no setters, so it is read-only after construction; toString
 * gives a dump of all four values.
 */
package com.nortetra.pojo;

/**
 * A daily sign-in: row fields gameId, continueNum, totalNum, getGift (1 when today's gift is new).
 */
public class SignUpInfo {
	private int gameId;
	private int continueNum;
	private int totalNum;
	private boolean getGift;

	/**
	 * Reads f[0] to f[3] by position, so a shorter array throws ArrayIndexOutOfBoundsException and
	 * a non-numeric count throws NumberFormatException.
	 */
	public SignUpInfo(String[] f) {
		gameId = Integer.parseInt(f[0]);
		continueNum = Integer.parseInt(f[1]);
		totalNum = Integer.parseInt(f[2]);
		// Only the exact text "1" gives true; null, "true" or " 1" all give false.
		getGift = "1".equals(f[3]);
	}

	public int getGameId() {
		return gameId;
	}

	public int getContinueNum() {
		return continueNum;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public boolean isGetGift() {
		return getGift;
	}

	/**
	 * ManagersTest waits for this exact text, for example "SignUpInfo[gameId=0, continueNum=1,
	 * totalNum=1, getGift=true]", so changing the format breaks that test.
	 */
	@Override
	public String toString() {
		return "SignUpInfo[gameId=" + gameId + ", continueNum=" + continueNum + ", totalNum=" + totalNum
				+ ", getGift=" + getGift + "]";
	}
}
