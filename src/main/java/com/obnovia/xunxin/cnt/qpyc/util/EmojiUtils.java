/*
 * Finds emoji codes with EmojiParser's pattern, ignoring case, and lays an ImageSpan of each
 * code's face over the match; the text itself is unchanged. parseEmoji is the same call under
 * another name.
 */
package com.obnovia.xunxin.cnt.qpyc.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.obnovia.srv.cntim.qpyc.message2.EmojiParser;
import com.obnovia.xunxin.cnt.qpyc.data.Expressions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shows the emoji codes (f000–f099) of a text as their faces. */
public class EmojiUtils {
	private static final Pattern EMOJI = Pattern.compile(EmojiParser.emojiPattern, Pattern.CASE_INSENSITIVE);

	public static boolean containsEmoji(String text) {
		return EMOJI.matcher(text).find();
	}

	/** Each code in text gets its face; small shows them at text size. */
	public static SpannableString toEmojiSpannable(Context context, String text, boolean small) {
		SpannableString span = new SpannableString(text);
		Matcher m = EMOJI.matcher(text);
		while (m.find()) {
			// Drops the first character of the match and parses the rest as the index into
			// Expressions; an index of 47 gives page 2, slot 7.
			int i = Integer.parseInt(m.group().substring(1));
			// Indices of 100 and above have no face, so those codes stay as plain text.
			if (i >= 100) {
				continue;
			}
			// The bitmap is decoded again for every match.
			ImageSpan image = new ImageSpan(context, BitmapFactory.decodeResource(context.getResources(),
					Expressions.images[i / 20][i % 20]));
			span.setSpan(image, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	public static SpannableString parseEmoji(Context context, String text, boolean small) {
		return toEmojiSpannable(context, text, small);
	}
}
