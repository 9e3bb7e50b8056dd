/*
 * Callback for an exchange or server-item request, given the parsed item counts.
 */
package com.jallatro.mpay;

import java.util.HashMap;

/**
 * What the pay server answered for a code: each item and its count; empty when it gave nothing.
 */
public interface SendCodeResult {
	void getCodeItem(HashMap<String, Integer> map);
}
