/*
 * Read-only record of one activity, parsed by position from a seven-field row, with a getter for
 * each field and a short toString.
 */
package com.nortetra.pojo.activity;

/**
 * One activity: row fields type, title, content, g1, rewardInfoList, count, endDate.
 */
public class GameActivity {
	private int type;
	private String title;
	private String content;
	private String g1;
	private String rewardInfoList;
	private int count;
	private String endDate;

	/**
	 * Needs at least seven entries; type (f[0]) and count (f[5]) must be integers or
	 * NumberFormatException is thrown, while the other five, endDate included, are kept as raw
	 * strings with no date parsing.
	 */
	public GameActivity(String[] f) {
		type = Integer.parseInt(f[0]);
		title = f[1];
		content = f[2];
		g1 = f[3];
		rewardInfoList = f[4];
		count = Integer.parseInt(f[5]);
		endDate = f[6];
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getG1() {
		return g1;
	}

	public String getRewardInfoList() {
		return rewardInfoList;
	}

	public int getCount() {
		return count;
	}

	public String getEndDate() {
		return endDate;
	}

	/**
	 * Leaves content, g1, rewardInfoList and count out of the text.
	 */
	@Override
	public String toString() {
		return "GameActivity[type=" + type + ", title=" + title + ", endDate=" + endDate + "]";
	}
}
