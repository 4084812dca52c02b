/*
 * Formats an int as text, adding a leading 0 below ten: 7 gives "07", 12 gives "12".
 */
package cn.tormerio.base.utilities;

/**
 * TwoDigitFormatter
 * 不够两位的数字前面添0.
 */
public final class TwoDigitFormatter {

	// 不够两位的添0
	public static String padTwoDigits(int digit){
		return digit < 10 ? "0"+digit:String.valueOf(digit);
	}
}
