/*
 * Exchange-code dialog. OK sends the trimmed code through PaySdk; when items come back they are
 * added to the saved counts, shown in an ExchangeDialogShow, and this dialog closes. The code
 * isn't sent when it is empty, and when no items come back the dialog stays open.
 */
package com.jallatro.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallatro.mpay.Const;
import com.jallatro.mpay.PaySdk;
import com.jallatro.mpay.SendCodeResult;
import com.jallatro.utils.PubUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes an exchange code, sends it, and saves and shows the items that it gives.
 */
public class ExchangeDialog extends MessageDialog {
	private final int theme;

	public ExchangeDialog(Context context, String imei, String appid, int versionCode, int theme) {
		super(context, theme, "兑换码", "请输入兑换码", true);
		// Kept so that the result dialog opens with the same theme.
		this.theme = theme;
	}

	@Override
	protected void onOk() {
		String code = input.getText().toString().trim();
		if (code.isEmpty()) {
			PubUtils.showTextToast(getContext(), "请输入兑换码");
			return;
		}
		PaySdk.SendCode(code, new SendCodeResult() {
			public void getCodeItem(HashMap<String, Integer> map) {
				// An empty map means the code gave nothing; only a toast is shown, and the dialog
				// stays open for another try.
				if (map.isEmpty()) {
					PubUtils.showTextToast(getContext(), "兑换码无效或已使用");
					return;
				}
				new ExchangeDialogShow(getContext(), theme, saveExchangeItem(Const.ExchangeItemPrefixS, map),
						Const.ExchangeDialogShowTitle).show();
				dismiss();
			}
		});
	}

	/**
	 * Adds each item's count to what SharedPreferences "exchange_item" holds under prefix + item, and
	 * returns the lines that tell the player what was got.
	 */
	public static String saveExchangeItem(String prefix, HashMap<String, Integer> items) {
		SharedPreferences prefs = PaySdk.getContext().getSharedPreferences("exchange_item", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		StringBuilder got = new StringBuilder();
		for (Map.Entry<String, Integer> item : items.entrySet()) {
			// Counts add up: with exchange_gold saved as 5 and {gold=3} given, 8 is stored and the
			// line "gold x3" is added.
			editor.putInt(prefix + item.getKey(), prefs.getInt(prefix + item.getKey(), 0) + item.getValue());
			got.append(item.getKey()).append(" x").append(item.getValue()).append('\n');
		}
		// commit writes before this returns, so the counts are saved before the player sees them.
		// Lines follow HashMap order, and an empty map returns "".
		editor.commit();
		return got.toString().trim();
	}
}
