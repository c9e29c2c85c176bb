/*
 * Checks an identity number of 15 or 18 characters by its structure and returns a string for the
 * first check that fails, or another string when every check passes. The checks run in this order:
 * length, a numeric body, the birth-date pattern, a date that is not in the future and within 150
 * years, month and day ranges, a two-character region prefix looked up in provinceCodes(), and for
 * 18-character input a check character chosen by a weighted sum mod 11. The patterns, date format
 * and tables are built again on every call.
 */
package app.init.impl;

import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.TextDecoder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdNumberValidator {

	/**
	 * Builds a new table on every call, keyed by two-character region prefixes; isValidIdNumber
	 * only tests whether a key is present.
	 */
	public static Hashtable provinceCodes() {
		Hashtable table = new Hashtable();
		table.put(TextDecoder.decode(new byte[] {}, 76),
				TextDecoder.decode(new byte[] {}, 221));
		table.put(StringDecoder.decode(new byte[] {}, 239),
				StringDecoder.decode(new byte[] {}, 71));
		table.put(TextDecoder.decode(new byte[] {}, 84),
				StringDecoder.decode(new byte[] {}, 27));
		table.put(TextDecoder.decode(new byte[] {}, 69),
				StringDecoder.decode(new byte[] {}, 158));
		table.put(StringDecoder.decode(new byte[] {}, 80),
				StringDecoder.decode(new byte[] {}, 141));
		table.put(TextDecoder.decode(new byte[] {}, 49),
				TextDecoder.decode(new byte[] {}, 129));
		table.put(TextDecoder.decode(new byte[] {}, 92),
				TextDecoder.decode(new byte[] {}, 155));
		table.put(TextDecoder.decode(new byte[] {}, 93),
				TextDecoder.decode(new byte[] {}, 80));
		table.put(StringDecoder.decode(new byte[] {}, 69),
				StringDecoder.decode(new byte[] {}, 29));
		table.put(TextDecoder.decode(new byte[] {}, 77),
				StringDecoder.decode(new byte[] {}, 117));
		table.put(StringDecoder.decode(new byte[] {}, 74),
				TextDecoder.decode(new byte[] {}, 191));
		table.put(TextDecoder.decode(new byte[] {}, 155),
				TextDecoder.decode(new byte[] {}, 243));
		table.put(TextDecoder.decode(new byte[] {}, 35),
				StringDecoder.decode(new byte[] {}, 106));
		table.put(TextDecoder.decode(new byte[] {}, 222),
				TextDecoder.decode(new byte[] {}, 216));
		table.put(StringDecoder.decode(new byte[] {}, 12),
				TextDecoder.decode(new byte[] {}, 134));
		table.put(TextDecoder.decode(new byte[] {}, 93),
				StringDecoder.decode(new byte[] {}, 228));
		table.put(StringDecoder.decode(new byte[] {}, 254),
				TextDecoder.decode(new byte[] {}, 176));
		table.put(TextDecoder.decode(new byte[] {}, 7),
				TextDecoder.decode(new byte[] {}, 122));
		table.put(StringDecoder.decode(new byte[] {}, 72),
				StringDecoder.decode(new byte[] {}, 86));
		table.put(TextDecoder.decode(new byte[] {}, 213),
				StringDecoder.decode(new byte[] {}, 150));
		table.put(TextDecoder.decode(new byte[] {}, 106),
				TextDecoder.decode(new byte[] {}, 248));
		table.put(TextDecoder.decode(new byte[] {}, 237),
				TextDecoder.decode(new byte[] {}, 143));
		table.put(TextDecoder.decode(new byte[] {}, 196),
				StringDecoder.decode(new byte[] {}, 123));
		table.put(TextDecoder.decode(new byte[] {}, 247),
				TextDecoder.decode(new byte[] {}, 245));
		table.put(TextDecoder.decode(new byte[] {}, 86),
				StringDecoder.decode(new byte[] {}, 4));
		table.put(StringDecoder.decode(new byte[] {}, 201),
				StringDecoder.decode(new byte[] {}, 109));
		table.put(StringDecoder.decode(new byte[] {}, 110),
				TextDecoder.decode(new byte[] {}, 100));
		table.put(TextDecoder.decode(new byte[] {}, 215),
				StringDecoder.decode(new byte[] {}, 96));
		table.put(TextDecoder.decode(new byte[] {}, 240),
				StringDecoder.decode(new byte[] {}, 235));
		table.put(StringDecoder.decode(new byte[] {}, 6),
				TextDecoder.decode(new byte[] {}, 148));
		table.put(TextDecoder.decode(new byte[] {}, 202),
				StringDecoder.decode(new byte[] {}, 188));
		table.put(StringDecoder.decode(new byte[] {}, 249),
				StringDecoder.decode(new byte[] {}, 105));
		table.put(StringDecoder.decode(new byte[] {}, 26),
				StringDecoder.decode(new byte[] {}, 243));
		table.put(StringDecoder.decode(new byte[] {}, 217),
				StringDecoder.decode(new byte[] {}, 170));
		table.put(TextDecoder.decode(new byte[] {}, 247),
				TextDecoder.decode(new byte[] {}, 133));
		return table;
	}

	/**
	 * Matches the whole string against a pattern compiled on each call; the caller joins year,
	 * month and day with separators before passing them.
	 */
	public static boolean isValidBirthDate(String birthDate) {
		String dpattnValue = TextDecoder.decode(new byte[] {}, 60);

		Pattern pattn = Pattern.compile(dpattnValue);
		Matcher match = pattn.matcher(birthDate);
		return match.matches() ? true : false;
	}

	/**
	 * matches() requires the entire body to fit the pattern, not just a prefix of it.
	 */
	public static boolean isNumericBody(String numBody) {
		String npattnValue = StringDecoder.decode(new byte[] {}, 189);

		Pattern pattn = Pattern.compile(npattnValue);
		Matcher match = pattn.matcher(numBody);
		return match.matches() ? true : false;
	}

	/**
	 * Eleven check characters, indexed by the remainder 0 to 10 of the weighted sum.
	 */
	public static String isValidIdNumber(String idNumber) {
		String[] verifyChars = {
				TextDecoder.decode(new byte[] {}, 64),
				StringDecoder.decode(new byte[] {}, 161),
				StringDecoder.decode(new byte[] {}, 42),
				TextDecoder.decode(new byte[] {}, 55),
				StringDecoder.decode(new byte[] {}, 161),
				StringDecoder.decode(new byte[] {}, 38),
				StringDecoder.decode(new byte[] {}, 165),
				TextDecoder.decode(new byte[] {}, 175),
				StringDecoder.decode(new byte[] {}, 201),
				StringDecoder.decode(new byte[] {}, 164),
				TextDecoder.decode(new byte[] {}, 165) };
		// Seventeen weights, one for each body digit, kept as strings and parsed inside the loop.
		String[] weightCoes = { StringDecoder.decode(new byte[] {}, 87),
				TextDecoder.decode(new byte[] {}, 59),
				TextDecoder.decode(new byte[] {}, 164),
				StringDecoder.decode(new byte[] {}, 15),
				StringDecoder.decode(new byte[] {}, 232),
				StringDecoder.decode(new byte[] {}, 116),
				StringDecoder.decode(new byte[] {}, 195),
				StringDecoder.decode(new byte[] {}, 145),
				TextDecoder.decode(new byte[] {}, 221),
				StringDecoder.decode(new byte[] {}, 204),
				TextDecoder.decode(new byte[] {}, 3),
				TextDecoder.decode(new byte[] {}, 141),
				StringDecoder.decode(new byte[] {}, 14),
				StringDecoder.decode(new byte[] {}, 71),
				TextDecoder.decode(new byte[] {}, 13),
				StringDecoder.decode(new byte[] {}, 38),
				TextDecoder.decode(new byte[] {}, 227) };
		int i;
		try {
			// A null idNumber throws here and is caught below, which returns the same result as an
			// invalid date.
			if (idNumber.length() != 15 && idNumber.length() != 18) {
				return StringDecoder.decode(new byte[] {}, 66);
			}// 验证长度
			String idBody = "";
			// For 18 characters the body is the first 17, and the last character is the check
			// character compared at the end.
			if (idNumber.length() == 18) {
				idBody = idNumber.substring(0, 17);
			} else if (idNumber.length() == 15) {
				// For 15 characters a fixed string is inserted after the first six characters and
				// the other nine follow, so the rest of the method works on one body layout.
				idBody = idNumber.substring(0, 6) + StringDecoder.decode(new byte[] {}, 106)
						+ idNumber.substring(6, 15);
			}
			// Only the body must pass the numeric pattern, not the check character, so an
			// 18-character number may end in a non-digit.
			if (!isNumericBody(idBody)) {
				return TextDecoder.decode(new byte[] {}, 189);
			}// 验证数字
			// The birth date is read from body offsets 6 to 9 for the year, 10 to 11 for the month
			// and 12 to 13 for the day.
			String yearValue = idBody.substring(6, 10);
			String monthValue = idBody.substring(10, 12);
			String dateValue = idBody.substring(12, 14);
			if (!isValidBirthDate(yearValue + StringDecoder.decode(new byte[] {}, 101) + monthValue + StringDecoder.decode(new byte[] {}, 211) + dateValue)) {
				return TextDecoder.decode(new byte[] {}, 249);
			}// 验证出生日期格式

			GregorianCalendar calendarCheck = new GregorianCalendar();
			SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, 94));

			// Rejects a birth year more than 150 years before the current year, or a date later
			// than now; a date that cannot be parsed lands in the catch with this same result.
			if ((calendarCheck.get(Calendar.YEAR) - Integer.parseInt(yearValue) > 150)
					|| (calendarCheck.getTime().getTime() - dateFormat.parse(
							yearValue + TextDecoder.decode(new byte[] {}, 215) + monthValue + TextDecoder.decode(new byte[] {}, 1) + dateValue)
							.getTime() < 0)) {
				return TextDecoder.decode(new byte[] {}, 27);
			}// 验证日期有效性
			// These range checks run after the date checks and on their own still accept day 31 in
			// any month.
			if (Integer.parseInt(monthValue) > 12 || Integer.parseInt(monthValue) == 0) {
				return TextDecoder.decode(new byte[] {}, 245);
			}
			if (Integer.parseInt(dateValue) > 31 || Integer.parseInt(dateValue) == 0) {
				return TextDecoder.decode(new byte[] {}, 41);
			}

			// Only the first two body characters are looked up; a prefix absent from the table
			// fails.
			if (provinceCodes().get(idBody.substring(0, 2)) == null) {
				return TextDecoder.decode(new byte[] {}, 255);
			}
			// weighted sum of the 17 body digits selects the check character
			int weightCodeSum = 0;
			for (i = 0; i < 17; i++) {
				weightCodeSum += (Integer.parseInt(String.valueOf(idBody.charAt(i))) * Integer.parseInt(weightCoes[i]));
			}
			// The remainder picks the check character: a weighted sum of 250 gives 250 % 11 = 8,
			// the ninth entry of verifyChars.
			int modcode = weightCodeSum % 11;
			String verifyCode = verifyChars[modcode];
			idBody += verifyCode;
			// Only 18-character input is compared with the body plus its computed character, and
			// equals is case-sensitive; a 15-character number skips this and passes once the
			// earlier checks do.
			if ((idNumber.length() == 18) && (!idBody.equals(idNumber))) {
				return StringDecoder.decode(new byte[] {}, 254);
			}
		} catch (Exception e) {
			// Any exception, such as from null input or an unparseable date, prints its stack
			// trace and returns the invalid-date result.
			e.printStackTrace();
			return TextDecoder.decode(new byte[] {}, 27);
		}
		// Only 18-character input that matched its check character, or 15-character input that
		// passed the earlier checks, gets here.
		return TextDecoder.decode(new byte[] {}, 92);// reached when all checks pass
	}

}
