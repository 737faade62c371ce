/*
 * Formats a byte count as B, KB, MB or G using steps of 1024 and two decimals, so 1536 gives
 * "1.50KB".
 */
package com.cyberio.util;

import java.text.DecimalFormat;

public class SizeFormatter {

	public static String formatSize(long l) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (l < 1024)
			return df.format(l) + "B";
		if (l < 1024 * 1024)
			return df.format((double) l / 1024) + "KB";
		if (l < 1024 * 1024 * 1024)
			return df.format((double)l / (1024 * 1024)) + "MB";
		else
			return df.format((double)l / (1024 * 1024 * 1024)) + "G";

	}
}
