/*
 * Provides static helper functions over BigDecimal, String and DateTime values: arithmetic, string
 * search and slicing, date and time construction and arithmetic, conversions between text,
 * numbers, booleans and dates, and text formatting. Most methods wrap their body in a try/catch
 * and return a fixed fallback on any exception: zero, an empty string, -1, false, or the date
 * 1900-01-01 00:00:00. Text-to-number and text-to-date parsing reads its number and culture
 * settings from FormatInfoLogic and parses through TryParseUtils. Each parsing method has a
 * Validate twin that runs the same parse and returns only whether it succeeded, so callers can
 * tell a failed parse from a real zero or default date. Time-only values are DateTime instances
 * placed on 1900-01-01. The only fields are constants, so calls share no mutable state and may
 * come in any order.
 */
package ixtazo.runtimecommon;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import ixtazo.hubedition.util.ConvertUtils;
import ixtazo.hubedition.util.DateTime;
import ixtazo.hubedition.util.DateTimeFormatInfo;
import ixtazo.hubedition.util.DecimalUtils;
import ixtazo.hubedition.util.NumberFormatInfo;
import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.hubedition.util.RefParmHolderInteger;
import ixtazo.hubedition.util.RefParmHolderLong;
import ixtazo.hubedition.util.StringComparison;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TryParseUtils;
import ixtazo.hubedition.util.TypeInformation;

public class ScriptableBuiltInFunction
{
	/**
	 * Type metadata handle for this class, obtained once from TypeInformation when the class
	 * loads.
	 */
	public static final TypeInformation<ScriptableBuiltInFunction> TypeInfo = TypeInformation.<ScriptableBuiltInFunction>get(ScriptableBuiltInFunction.class);
	/**
	 * These characters are placed inside a regex character class below. Any character added here
	 * that is special inside brackets, such as ']', '^', '\\' or '-', changes the meaning of the
	 * escaping pattern.
	 */
	private static final String SupportedDateTimeFormatCharacters = "dhHmMstyzfF";
	/**
	 * Group 1 captures the character after an existing backslash escape, and group 2 captures any
	 * single character outside the supported set. formatDateTime rewrites both matches to a
	 * backslash followed by the character.
	 */
	private static final String EscapeUnsupportedDateTimeFormatRegexPattern = "(?:\\\\(.))|([^" + SupportedDateTimeFormatCharacters + "])";
	
	public static java.math.BigDecimal abs(java.math.BigDecimal x)
	{
		try
		{
			return x.abs();
		}
		catch (Exception e)
		{
			return java.math.BigDecimal.ZERO;
		}
	}

	/**
	 * DecimalUtils.mod does the work. A null argument, or any exception it throws, such as for a
	 * zero divisor, yields ZERO.
	 */
	public static java.math.BigDecimal mod(java.math.BigDecimal x, java.math.BigDecimal y)
	{
		try
		{
			return DecimalUtils.mod(x, y);
		}
		catch (Exception e)
		{
			return java.math.BigDecimal.ZERO;
		}
	}

	/**
	 * The power is computed in double arithmetic and turned back into a decimal through its string
	 * form, e.g. power(2, 3) gives Math.pow(2.0, 3.0) = 8.0, so the result is 8.0 with scale 1. A
	 * NaN or infinite result makes the BigDecimal constructor throw, so those cases return ZERO.
	 */
	public static java.math.BigDecimal power(java.math.BigDecimal x, java.math.BigDecimal y)
	{
		try
		{
			return new BigDecimal(String.valueOf(Math.pow(x.doubleValue(), y.doubleValue())));
		}
		catch (Exception e)
		{
			return java.math.BigDecimal.ZERO;
		}
	}

	public static java.math.BigDecimal round(java.math.BigDecimal x)
	{
		return ScriptableBuiltInFunction.round(x, 0);
	}

	public static java.math.BigDecimal round(java.math.BigDecimal x, int decimals)
	{
		try
		{
			// ROUND_HALF_EVEN rounds 2.5 to 2 and 3.5 to 4. A negative decimals value rounds to
			// tens, hundreds and so on.
			return x.setScale(decimals, BigDecimal.ROUND_HALF_EVEN);
		}
		catch (Exception e)
		{
			return java.math.BigDecimal.ZERO;
		}
	}

	/**
	 * Works in double like power. sqrt(-1) is NaN, "NaN" cannot be parsed as a BigDecimal, and the
	 * method returns ZERO.
	 */
	public static java.math.BigDecimal sqrt(java.math.BigDecimal x)
	{
		try
		{
			return new BigDecimal(String.valueOf(Math.sqrt(x.doubleValue())));
		}
		catch (Exception e)
		{
			return java.math.BigDecimal.ZERO;
		}
	}

	/**
	 * Truncates toward zero by picking the rounding mode by sign: 2.7 floors to 2 and -2.7 ceils
	 * to -2. Both results have scale 0.
	 */
	public static java.math.BigDecimal trunc(java.math.BigDecimal x)
	{
		try
		{
			if (x.compareTo(new BigDecimal("0")) >= 0)
			{
				return x.setScale(0, BigDecimal.ROUND_FLOOR);
			}
			else
			{
				return x.setScale(0, BigDecimal.ROUND_CEILING);
			}
		}
		catch (Exception e)
		{
			return java.math.BigDecimal.ZERO;
		}
	}

	public static java.math.BigDecimal min(java.math.BigDecimal x, java.math.BigDecimal y)
	{
		try
		{
			return x.min(y);
		}
		catch (Exception e)
		{
			return java.math.BigDecimal.ZERO;
		}
	}

	public static java.math.BigDecimal max(java.math.BigDecimal x, java.math.BigDecimal y)
	{
		try
		{
			return x.max(y);
		}
		catch (Exception e)
		{
			return java.math.BigDecimal.ZERO;
		}
	}

	/**
	 * Returns -1, 0 or 1. A null argument also gives 0, so 0 alone does not prove the value was
	 * zero.
	 */
	public static int sign(java.math.BigDecimal x)
	{
		try
		{
			return x.signum();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static int length(String x)
	{
		try
		{
			return x.length();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * Same contract as length, but counts through StringUtilities.lengthWithSC instead of
	 * String.length.
	 */
	public static int lengthSC(String x)
	{
		try
		{
			return StringUtilities.lengthWithSC(x);
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static String concat(String x, String y)
	{
		try
		{
			return x.concat(y);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String toLower(String x)
	{
		try
		{
			return x.toLowerCase();
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String toUpper(String x)
	{
		try
		{
			return x.toUpperCase();
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Only the space character is stripped. Tabs and line breaks at either end are kept, and the
	 * same holds for trimStart and trimEnd.
	 */
	public static String trim(String x)
	{
		try
		{
			return StringUtils.trim(x, ' ');
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String trimStart(String x)
	{
		try
		{
			return StringUtils.trimStart(x, ' ');
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String trimEnd(String x)
	{
		try
		{
			return StringUtils.trimEnd(x, ' ');
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static int index(String lookIn, String text)
	{
		return ScriptableBuiltInFunction.index(lookIn, text, 0, false, false);
	}

	/**
	 * Finds text in lookIn and returns its index, or -1. A startPos of 0 selects the overload
	 * without a start index, so with reverse set, 0 means search backwards from the end of the
	 * string rather than from position 0.
	 */
	public static int index(String lookIn, String text, int startPos, boolean reverse, boolean caseInsensitive)
	{
		try
		{
			// An empty search string returns -1 instead of the match at the start position that a
			// plain indexOf would report.
			if(text.length() == 0)
			{
				return -1;
			}
			
			StringComparison comparisonType = caseInsensitive ? (StringComparison.OrdinalIgnoreCase) : (StringComparison.Ordinal);
			
			if (reverse)
			{
				if (startPos == 0)
				{
					return StringUtils.lastIndexOf(lookIn, text, comparisonType);
				}
				else
				{
					return StringUtils.lastIndexOf(lookIn, text, startPos, comparisonType);
				}
			}
			else
			{
				if (startPos == 0)
				{
					return StringUtils.indexOf(lookIn, text, comparisonType);
				}
				else
				{
					return StringUtils.indexOf(lookIn, text, startPos, comparisonType);
				}
			}
		}
		catch (Exception e)
		{
			return -1;
		}
	}
	
	/**
	 * Mirrors index, with the search going through the StringUtilities SC variants. The parameter
	 * roles differ: here text is searched and lookfor is sought, and the empty-lookfor and
	 * startPos-0 rules are the same.
	 */
	public static int indexSC(String text, String lookfor, int startPos, boolean reverse, boolean caseInsensitive)
	{
		try
		{
			if(lookfor.length() == 0)
			{
				return -1;
			}
			
			StringComparison comparisonType = caseInsensitive ? (StringComparison.OrdinalIgnoreCase) : (StringComparison.Ordinal);

			if (reverse)
			{
				if (startPos == 0)
				{
					return StringUtilities.lastIndexOfWithSC(text, lookfor, comparisonType);
				}
				else
				{
					return StringUtilities.lastIndexOfWithSC(text, lookfor, startPos, comparisonType);
				}
			}
			else
			{
				if (startPos == 0)
				{
					return StringUtilities.indexOfWithSC(text, lookfor, comparisonType);
				}
				else
				{
					return StringUtilities.indexOfWithSC(text, lookfor, startPos, comparisonType);
				}
			}
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	public static String replace(String lookIn, String text, String replaceWith)
	{
		try
		{
			return StringUtils.replace(lookIn, text, replaceWith);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * StringUtils.substring takes a start and a length, not an end index. A request that runs past
	 * the end is clipped: substr("hello", 1, 10) takes the second branch and returns substring(x,
	 * 1, 4) = "ello".
	 */
	public static String substr(String x, int startPos, int length)
	{
		try
		{
			if (startPos >= 0 && length > 0 && x.length() >= (startPos + length))
			{
				return StringUtils.substring(x, startPos, length);
			}
			else if (startPos >= 0 && length > 0 && x.length() > startPos)
			{
				return StringUtils.substring(x, startPos, x.length() - startPos);
			}
			else
			{
				// Reached for a negative start, a length of 0 or less, or a start at or past the
				// end, e.g. substr("hello", 5, 1) gives "".
				return "";
			}
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Same clipping rules as substr, but lengths and positions are measured by
	 * StringUtilities.lengthWithSC and the slice is taken with substringWithSC.
	 */
	public static String substrSC(String x, int startPos, int length)
	{
		try
		{
			int xLength = StringUtilities.lengthWithSC(x);
	
			if (startPos >= 0 && length > 0 && xLength >= (startPos + length))
			{
				return StringUtilities.substringWithSC(x, startPos, length);
			}
			else if (startPos >= 0 && length > 0 && xLength > startPos)
			{
				return StringUtilities.substringWithSC(x, startPos, xLength - startPos);
			}
			else
			{
				return "";
			}
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Accepts only 0 to Character.MAX_VALUE (65535), so the cast to char never wraps: chr(65)
	 * gives "A" and chr(70000) gives "".
	 */
	public static String chr(int x)
	{
		try
		{
			if(x < 0 || x > Character.MAX_VALUE)
			{
				return "";
			}
			return Character.toString((char) x);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static DateTime currDate()
	{
		try
		{
			return DateTime.getToday();
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	/**
	 * Keeps only hour, minute and second of the current moment and moves them onto 1900-01-01, the
	 * date this class uses for every time-only value.
	 */
	public static DateTime currTime()
	{
		try
		{
			DateTime dt = new DateTime();

			return new DateTime(1900, 1, 1, dt.getHour(), dt.getMinute(), dt.getSecond());
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	/**
	 * Rebuilds the current moment from its six fields, so anything finer than whole seconds is not
	 * carried into the result.
	 */
	public static DateTime currDateTime()
	{
		try
		{
			DateTime dt = new DateTime();

			return new DateTime(dt.getYear(), dt.getMonth(), dt.getDay(), dt.getHour(), dt.getMinute(), dt.getSecond());
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	public static int day(DateTime dt)
	{
		try
		{
			return dt.getDay();
		}
		catch (Exception e)
		{
			return 1;
		}
	}

	public static int month(DateTime dt)
	{
		try
		{
			return dt.getMonth();
		}
		catch (Exception e)
		{
			return 1;
		}
	}

	public static int year(DateTime dt)
	{
		try
		{
			return dt.getYear();
		}
		catch (Exception e)
		{
			return 1900;
		}
	}

	public static int dayOfWeek(DateTime dt)
	{
		try
		{
			return dt.getDayOfWeek();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static int hour(DateTime dt)
	{
		try
		{
			return dt.getHour();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static int minute(DateTime dt)
	{
		try
		{
			return dt.getMinute();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static int second(DateTime dt)
	{
		try
		{
			return dt.getSecond();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * Combines the date fields of the first argument with the time fields of the second. Any time
	 * in onlyDate and any date in onlyTime are ignored.
	 */
	public static DateTime buildDateTime(DateTime onlyDate, DateTime onlyTime)
	{
		try
		{
			return new DateTime(onlyDate.getYear(), onlyDate.getMonth(), onlyDate.getDay(), onlyTime.getHour(), onlyTime.getMinute(), onlyTime.getSecond());
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	public static DateTime newDate(int year, int month, int day)
	{
		try
		{
			return new DateTime(year, month, day);
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	public static DateTime newTime(int hour, int minute, int second)
	{
		try
		{
			return new DateTime(1900, 1, 1, hour, minute, second);
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	public static DateTime newDateTime(int year, int month, int day, int hour, int minute, int second)
	{
		try
		{
			return new DateTime(year, month, day, hour, minute, second);
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	public static DateTime addDays(DateTime date, int days)
	{
		try
		{
			return date.addDays(days);
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	public static DateTime addMonths(DateTime date, int months)
	{
		try
		{
			return date.addMonths(months);
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	public static DateTime addYears(DateTime date, int years)
	{
		try
		{
			return date.addYears(years);
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	public static DateTime addHours(DateTime datetime, int hours)
	{
		try
		{
			return datetime.addHours(hours);
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	public static DateTime addMinutes(DateTime datetime, int minutes)
	{
		try
		{
			return datetime.addMinutes(minutes);
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	public static DateTime addSeconds(DateTime datetime, int seconds)
	{
		try
		{
			return datetime.addSeconds(seconds);
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	/**
	 * Both values are cut to midnight first, so the result counts calendar days crossed: 23:59 on
	 * one day to 00:01 on the next gives 1. The result is positive when date2 is later.
	 */
	public static int diffDays(DateTime date1, DateTime date2)
	{
		try
		{
			DateTime oldDate = ScriptableBuiltInFunction.dateTimeToDate(date1);
			DateTime newDate = ScriptableBuiltInFunction.dateTimeToDate(date2);

			return newDate.subtract(oldDate).getDays();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static int diffHours(DateTime date1, DateTime date2)
	{
		try
		{
			// Stripping minutes and seconds makes the result count hour boundaries crossed rather
			// than elapsed hours: 10:59:59 to 11:00:01 gives 1, while 10:00:00 to 10:59:59 gives
			// 0.
			DateTime oldDate = date1.addMinutes(-date1.getMinute()).addSeconds(-date1.getSecond());
			DateTime newDate = date2.addMinutes(-date2.getMinute()).addSeconds(-date2.getSecond());

			return (int)newDate.subtract(oldDate).getTotalHours();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static int diffMinutes(DateTime date1, DateTime date2)
	{
		try
		{
			// Seconds are dropped so the result counts minute boundaries: 10:20:59 to 10:21:00
			// gives 1.
			DateTime oldDate = date1.addSeconds(-date1.getSecond());
			DateTime newDate = date2.addSeconds(-date2.getSecond());

			return (int)newDate.subtract(oldDate).getTotalMinutes();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * Unlike the other diff methods, the exact span is used. The total seconds are cast to int
	 * with no rounding step.
	 */
	public static int diffSeconds(DateTime date1, DateTime date2)
	{
		try
		{
			return (int)date2.subtract(date1).getTotalSeconds();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * Tries each pattern in turn and returns true with output set to the first successful parse.
	 * Every value is read in GMT, whether or not it ends in 'Z'. input must not be null, since no
	 * catch surrounds the replaceFirst calls.
	 */
	public static boolean tryParseISO8601DateTime(String input, RefParmHolder<DateTime> output)
	{
		// Longer patterns come first. Parsing with a ParsePosition succeeds when only a prefix
		// matches, so a short pattern such as the minutes-only one, if tried first, would accept
		// "2020-01-02T10:20:30" and drop the seconds.
		String[] fmt = {
						"yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
						"yyyy-MM-dd'T'HH:mm:ss.SSSSSS",
						"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
						"yyyy-MM-dd'T'HH:mm:ss.SSS",
						"yyyy-MM-dd'T'HH:mm:ss'Z'",
						"yyyy-MM-dd'T'HH:mm:ss",
						"yyyy-MM-dd'T'HH:mm'Z'",
						"yyyy-MM-dd'T'HH:mm"
						};
		TimeZone timezone = TimeZone.getTimeZone("GMT");
		Date date = null;
		// SimpleDateFormat reads the digits after the point as a count of milliseconds, so the
		// fraction is first padded or cut to three digits: ".5" is 500 ms, not 5 ms.
		input = input.replaceFirst("(:\\d\\d\\.\\d+)", "$1" + "00").replaceFirst("(:\\d\\d\\.\\d{3})\\d*", "$1");
		
		for (String f : fmt)
		{
			SimpleDateFormat format = new SimpleDateFormat(f);
			
			// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
			// them into the next year.
			format.setLenient(false);
			format.setTimeZone(timezone);
			
			// The ParsePosition overload returns null on failure instead of throwing, and this
			// null drives both the loop exit and the result below.
			date = format.parse(input, new ParsePosition(0));
			
			if(date != null)
			{
				break;
			}
		}
		
		// The Date is fed through a GMT Calendar so DateTime receives the same GMT field values
		// that were parsed, not values shifted into the JVM's default time zone.
		if(date != null)
		{
			Calendar cal = Calendar.getInstance(timezone);
			
			cal.setTime(date);
			
			output.setVal(new DateTime(cal));
			
			return true;
		}
		else
		{
			return false;
		}
	}
		

	/**
	 * Returns 0 both for the text "0" and for unparsable text. Use textToIntegerValidate to tell
	 * the two apart.
	 */
	public static int textToInteger(String input)
	{
		RefParmHolderInteger outputInt = new RefParmHolderInteger();
		if (TryParseUtils.intTryParse(input, FormatInfoLogic.getNumber(), outputInt))
		{
			return outputInt.getVal();
		}

		return 0;
	}

	public static long textToLongInteger(String input)
	{
		RefParmHolderLong outputLong = new RefParmHolderLong();
		if (TryParseUtils.longTryParse(input, FormatInfoLogic.getNumber(), outputLong))
		{
			return outputLong.getVal();
		}

		return 0L;
	}

	public static boolean textToLongIntegerValidate(String input)
	{
		RefParmHolderLong outputLong = new RefParmHolderLong();

		return TryParseUtils.longTryParse(input, FormatInfoLogic.getNumber(), outputLong);
	}

	public static boolean textToIntegerValidate(String input)
	{
		RefParmHolderInteger outputInt = new RefParmHolderInteger();

		return TryParseUtils.intTryParse(input, FormatInfoLogic.getNumber(), outputInt);
	}

	/**
	 * Strips input group separators and surrounding whitespace, then uses Integer.parseInt, which
	 * throws NumberFormatException on bad or out-of-range input because nothing here catches it.
	 * Check with textToIntegerInputValidate first.
	 */
	public static int textToIntegerInput(String inputStr)
	{
		return Integer.parseInt(textToNumberInputGroupSeparatorClear(inputStr).trim());
	}

	public static long textToLongIntegerInput(String inputStr)
	{
		return Long.parseLong(textToNumberInputGroupSeparatorClear(inputStr).trim());
	}

	/**
	 * Validates with the input number format, after the same group-separator removal as
	 * textToLongIntegerInput, so both see the same text.
	 */
	public static boolean textToLongIntegerInputValidate(String inputStr)
	{
		RefParmHolderLong outputLong = new RefParmHolderLong();
		return TryParseUtils.longTryParse(textToNumberInputGroupSeparatorClear(inputStr), FormatInfoLogic.getInputNumber(), outputLong);
	}

	public static boolean textToIntegerInputValidate(String inputStr)
	{
		RefParmHolderInteger outputInt = new RefParmHolderInteger();

		return TryParseUtils.intTryParse(textToNumberInputGroupSeparatorClear(inputStr), FormatInfoLogic.getInputNumber(), outputInt);
	}

	/**
	 * Unparsable text gives 0.0, which has scale 1 and is not the same object as BigDecimal.ZERO.
	 */
	public static java.math.BigDecimal textToDecimal(String inputStr)
	{
		RefParmHolder<BigDecimal> outputDecimal = new RefParmHolder<BigDecimal>();

		if (TryParseUtils.decimalTryParse(inputStr, FormatInfoLogic.getNumber(), outputDecimal))
		{
			return outputDecimal.getVal();
		}

		return new java.math.BigDecimal("0.0");
	}

	public static boolean textToDecimalValidate(String inputStr)
	{
		RefParmHolder<BigDecimal> outputDecimal = new RefParmHolder<BigDecimal>();

		return TryParseUtils.decimalTryParse(inputStr, FormatInfoLogic.getNumber(), outputDecimal);
	}

	/**
	 * Parses with the input number format after removing group separators. Whatever parse does
	 * with bad text reaches the caller, because nothing here catches it.
	 */
	public static java.math.BigDecimal textToDecimalInput(String inputStr)
	{
		String cleared = textToNumberInputGroupSeparatorClear(inputStr);
		return FormatInfoLogic.getInputNumber().parse(cleared);
	}

	public static boolean textToDecimalInputValidate(String inputStr)
	{
		RefParmHolder<BigDecimal> outputDecimal = new RefParmHolder<BigDecimal>();

		return TryParseUtils.decimalTryParse(textToNumberInputGroupSeparatorClear(inputStr), FormatInfoLogic.getInputNumber(), outputDecimal);
	}

	/**
	 * An empty separator is skipped, so no replacement of the empty string is ever attempted. If
	 * the input separator were ",", "1,234,567" would become "1234567".
	 */
	private static String textToNumberInputGroupSeparatorClear(String str)
	{
		if (FormatInfoLogic.getInputNumber().getNumberGroupSeparator().length() > 0)
		{
			return StringUtils.replace(str, FormatInfoLogic.getInputNumber().getNumberGroupSeparator(), "");
		}
		else
		{
			return str;
		}
	}

	/**
	 * Picks a parse path by where ':' and 'T' or ' ' occur. Date-only text gets " 00:00:00"
	 * appended, a time with hours and minutes gets ":00" appended, and every path ends in an exact
	 * parse with defaultHeCultureInfo. Failures return nullDate().
	 */
	public static DateTime textToDateTime(String inputStr)
	{
		RefParmHolder<DateTime> outputDateTime = new RefParmHolder<DateTime>();

		// The first colon marks where the time starts. A second colon after it decides below
		// whether seconds are present.
		int timeStart = inputStr.indexOf(":");
		int dateEnd = inputStr.toUpperCase(Locale.ROOT).indexOf("T");
		// Searching an upper-cased copy finds both 'T' and 't'. A 'T' at index 0 is not taken as a
		// date/time separator.
		if (dateEnd > 0)
		{
			// Check if it's ISO8601 datetime
			if (tryParseISO8601DateTime(inputStr, outputDateTime))
			{
				return outputDateTime.getVal();
			}
		}
		else // Otherwise the date part ends at the first space
		{
			dateEnd = inputStr.indexOf(" ");
		}

		// dateEnd can only be negative here when there is neither a 'T' past index 0 nor a space.
		// If the ISO parse above failed, dateEnd still holds the 'T' position and control goes to
		// the date-and-time branch.
		if (dateEnd < 0)
		{
			if (timeStart < 0)
			{
				// Only Date
				if (TryParseUtils.dateTimeTryParseExact(inputStr + " 00:00:00", FormatInfoLogic.defaultHeCultureInfo, outputDateTime))
				{
					return outputDateTime.getVal();
				}
				else
				{
					return nullDate();
				}
			}
			else
			{
				// A colon with no date part before it, such as "10:20", is a bare time, which this
				// method does not accept.
				return nullDate();
			}
		}
		else
		{
			// Both date & time
			if (inputStr.indexOf(":", timeStart + 1) < 0)
			{
				// Only one colon means no seconds, so ":00" is added: "2020-01-02 10:20" becomes
				// "2020-01-02 10:20:00".
				if (TryParseUtils.dateTimeTryParseExact(inputStr + ":00", FormatInfoLogic.defaultHeCultureInfo, outputDateTime))
				{
					return outputDateTime.getVal();
				}
				else
				{
					return nullDate();
				}
			}
			else
			{
				if (TryParseUtils.dateTimeTryParseExact(inputStr,FormatInfoLogic.defaultHeCultureInfo, outputDateTime))
				{
					return outputDateTime.getVal();
				}
				else
				{
					return nullDate();
				}
			}

		}
	}

	/**
	 * Follows the same branches as textToDateTime and returns only success.
	 */
	public static boolean textToDateTimeValidate(String inputStr)
	{
		RefParmHolder<DateTime> outputDateTime = new RefParmHolder<DateTime>();

		int timeStart = inputStr.indexOf(":");

		int dateEnd = inputStr.toUpperCase(Locale.ROOT).indexOf("T");
		// Unlike textToDateTime, a failed ISO parse here returns false at once, without trying the
		// exact-format paths.
		if (dateEnd > 0)
		{
			// Check if it's ISO8601 datetime
			return tryParseISO8601DateTime(inputStr, outputDateTime);
		}
		else // Otherwise the date part ends at the first space
		{
			dateEnd = inputStr.indexOf(" ");
		}

		if (dateEnd < 0)
		{
			if (timeStart < 0)
			{
				// Only Date
				return TryParseUtils.dateTimeTryParseExact(inputStr + " 00:00:00", FormatInfoLogic.defaultHeCultureInfo, outputDateTime);
			}
			else
			{
				return false;
			}
		}
		else
		{
			// Both date & time
			if (inputStr.indexOf(":", timeStart + 1) < 0)
			{
				return TryParseUtils.dateTimeTryParseExact(inputStr + ":00",FormatInfoLogic.defaultHeCultureInfo, outputDateTime);
			}
			else
			{
				return TryParseUtils.dateTimeTryParseExact(inputStr,FormatInfoLogic.defaultHeCultureInfo, outputDateTime);
			}
		}
	}

	/**
	 * Only the text before the first 'T', or failing that the first space, is parsed, with
	 * midnight appended: "2020-01-02T10:20" is parsed as "2020-01-02 00:00:00", so any time part
	 * is discarded without being checked.
	 */
	public static DateTime textToDate(String inputStr)
	{
		RefParmHolder<DateTime> outputDateTime = new RefParmHolder<DateTime>();

		int dateEnd = inputStr.toUpperCase(Locale.ROOT).indexOf("T");
		if (dateEnd < 0)
		{
			dateEnd = inputStr.indexOf(" ");
		}

		if (dateEnd < 0)
		{
			if (TryParseUtils.dateTimeTryParseExact(inputStr + " 00:00:00", FormatInfoLogic.defaultHeCultureInfo, outputDateTime))
			{
				return outputDateTime.getVal();
			}
			else
			{
				return new DateTime(1900, 1, 1, 0, 0, 0);
			}
		}
		else
		{
			if (TryParseUtils.dateTimeTryParseExact(StringUtils.substring(inputStr, 0, dateEnd) + " 00:00:00", FormatInfoLogic.defaultHeCultureInfo, outputDateTime))
			{
				return outputDateTime.getVal();
			}
			else
			{
				return new DateTime(1900, 1, 1, 0, 0, 0);
			}
		}
	}

	/**
	 * Same split as textToDate. An invalid time part after the date does not make this return
	 * false.
	 */
	public static boolean textToDateValidate(String inputStr)
	{
		RefParmHolder<DateTime> outputDateTime = new RefParmHolder<DateTime>();

		int dateEnd = inputStr.toUpperCase(Locale.ROOT).indexOf("T");
		if (dateEnd < 0)
		{
			dateEnd = inputStr.indexOf(" ");
		}

		if (dateEnd < 0)
		{
			return TryParseUtils.dateTimeTryParseExact(inputStr + " 00:00:00",FormatInfoLogic.defaultHeCultureInfo, outputDateTime);
		}
		else
		{
			return TryParseUtils.dateTimeTryParseExact(StringUtils.substring(inputStr, 0, dateEnd) + " 00:00:00", FormatInfoLogic.defaultHeCultureInfo, outputDateTime);
		}
	}

	/**
	 * Returns a time on 1900-01-01. Parsing puts "1900-01-01 " in front of the time text so the
	 * exact date-and-time format can be reused.
	 */
	public static DateTime textToTime(String inputStr)
	{
		RefParmHolder<DateTime> outputDateTime = new RefParmHolder<DateTime>();

		int start = inputStr.indexOf(":");
		// Text with no colon, such as "1020", is never a time here and gives midnight right away.
		if (start < 0)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}

		int dateEnd = inputStr.toUpperCase(Locale.ROOT).indexOf("T");
		if (dateEnd > 0)
		{
			// Check if it's ISO8601 datetime
			if (tryParseISO8601DateTime(inputStr, outputDateTime))
			{
				DateTime isoDate = outputDateTime.getVal();
				// getDate() minus nullDate() is the span from 1900-01-01 to the parsed day, and
				// subtracting that span moves the value onto 1900-01-01 while keeping its time:
				// 2020-01-02T10:20:30 becomes 1900-01-01 10:20:30.
				return isoDate.subtract(isoDate.getDate().subtract(nullDate()));
			}
		}
		else // Otherwise the date part ends at the first space
		{
			dateEnd = inputStr.indexOf(" ");
		}

		if (dateEnd < 0)
		{
			if (inputStr.indexOf(":", start + 1) < 0)
			{
				if (TryParseUtils.dateTimeTryParseExact("1900-01-01 " + inputStr + ":00", FormatInfoLogic.defaultHeCultureInfo, outputDateTime))
				{
					return outputDateTime.getVal();
				}
				else
				{
					return new DateTime(1900, 1, 1, 0, 0, 0);
				}
			}
			else
			{
				if (TryParseUtils.dateTimeTryParseExact("1900-01-01 " + inputStr, FormatInfoLogic.defaultHeCultureInfo, outputDateTime))
				{
					return outputDateTime.getVal();
				}
				else
				{
					return new DateTime(1900, 1, 1, 0, 0, 0);
				}
			}
		}
		else
		{
			// A date was present, so only the text after the 'T' or space is used as the time:
			// "2020-01-02 10:20" is parsed as "1900-01-01 10:20:00". If the ISO parse failed,
			// dateEnd is still the 'T' position.
			if (inputStr.indexOf(":", start + 1) < 0)
			{
				if (TryParseUtils.dateTimeTryParseExact("1900-01-01 " + inputStr.substring(dateEnd + 1) + ":00", FormatInfoLogic.defaultHeCultureInfo, outputDateTime))
				{
					return outputDateTime.getVal();
				}
				else
				{
					return new DateTime(1900, 1, 1, 0, 0, 0);
				}
			}
			else
			{
				if (TryParseUtils.dateTimeTryParseExact("1900-01-01 " + inputStr.substring(dateEnd + 1), FormatInfoLogic.defaultHeCultureInfo, outputDateTime))
				{
					return outputDateTime.getVal();
				}
				else
				{
					return new DateTime(1900, 1, 1, 0, 0, 0);
				}
			}
		}
	}

	public static boolean textToTimeValidate(String inputStr)
	{
		RefParmHolder<DateTime> outputDateTime = new RefParmHolder<DateTime>();

		int start = inputStr.indexOf(":");
		if (start < 0)
		{
			return false;
		}

		int dateEnd = inputStr.toUpperCase(Locale.ROOT).indexOf("T");
		if (dateEnd > 0)
		{
			// Check if it's ISO8601 datetime
			return tryParseISO8601DateTime(inputStr, outputDateTime);
		}
		else // Otherwise the date part ends at the first space
		{
			dateEnd = inputStr.indexOf(" ");
		}

		if (dateEnd < 0)
		{
			if (inputStr.indexOf(":", start + 1) < 0)
			{
				return TryParseUtils.dateTimeTryParseExact("1900-01-01 " + inputStr + ":00", FormatInfoLogic.defaultHeCultureInfo, outputDateTime);
			}
			else
			{
				return TryParseUtils.dateTimeTryParseExact("1900-01-01 " + inputStr, FormatInfoLogic.defaultHeCultureInfo, outputDateTime);
			}
		}
		else
		{
			if (inputStr.indexOf(":", start + 1) < 0)
			{
				// The time part is cut after the first space found by indexOf(" "), which matches
				// the dateEnd set above because this branch is only reached when no 'T' was
				// found.
				return TryParseUtils.dateTimeTryParseExact("1900-01-01 " + inputStr.substring(inputStr.indexOf(" ") + 1) + ":00", FormatInfoLogic.defaultHeCultureInfo, outputDateTime);
			}
			else
			{
				return TryParseUtils.dateTimeTryParseExact("1900-01-01 " + inputStr.substring(inputStr.indexOf(" ") + 1), FormatInfoLogic.defaultHeCultureInfo, outputDateTime);
			}
		}
	}

	public static String integerToText(int val)
	{
		try
		{
			return Integer.toString(val);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static java.math.BigDecimal integerToDecimal(int val)
	{
		try
		{
			return new java.math.BigDecimal(val);
		}
		catch (Exception e)
		{
			return new java.math.BigDecimal("0.0");
		}
	}

	/**
	 * Any value other than zero, negative included, is true.
	 */
	public static boolean integerToBoolean(int val)
	{
		try
		{
			if (val != 0)
			{
				return true;
			}
			return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Formats with the number format from FormatInfoLogic, then removes trailing zeros and a
	 * trailing decimal separator. With '.' as the separator, "12.500" becomes "12.5" and "12.000"
	 * becomes "12".
	 */
	public static String decimalToText(java.math.BigDecimal val)
	{
		try
		{
			// can't trim zeros from Format result, the Format can also return only zeros...
			String str = FormatInfoLogic.getNumber().format(val);

			// Without a decimal separator, trailing zeros belong to the integer part and must
			// stay, so "1200" is returned as is.
			if (str.indexOf(FormatInfoLogic.getDecimalSeparator()) == -1)
			{
				return str;
			}

			return StringUtils.trimEnd(StringUtils.trimEnd(str, '0'), FormatInfoLogic.getDecimalSeparator());
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Rounds half-even before converting: 2.5 gives 2 and 3.5 gives 4. Any exception from the
	 * conversion gives 0.
	 */
	public static int decimalToInteger(java.math.BigDecimal val)
	{
		try
		{
			return ConvertUtils.toInteger(val.setScale(0, BigDecimal.ROUND_HALF_EVEN));
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * Runs the same rounding and conversion as decimalToInteger and reports only whether it
	 * completed without an exception.
	 */
	public static boolean decimalToIntegerValidate(java.math.BigDecimal val)
	{
		try
		{
			ConvertUtils.toInteger(val.setScale(0, BigDecimal.ROUND_HALF_EVEN));
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static long decimalToLongInteger(java.math.BigDecimal val)
	{
		try
		{
			return ConvertUtils.toLong(val.setScale(0, BigDecimal.ROUND_HALF_EVEN));
		}
		catch (Exception e)
		{
			return 0L;
		}
	}

	public static boolean decimalToLongIntegerValidate(java.math.BigDecimal val)
	{
		try
		{
			ConvertUtils.toLong(val.setScale(0, BigDecimal.ROUND_HALF_EVEN));
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Zero test is done by DecimalUtils.equals against ZERO. Any exception from it yields false.
	 */
	public static boolean decimalToBoolean(java.math.BigDecimal val)
	{
		try
		{
			if (!DecimalUtils.equals(java.math.BigDecimal.ZERO, val))
			{
				return true;
			}
			return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static String longIntegerToText(long val)
	{
		try
		{
			return Long.toString(val);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Any exception from ConvertUtils.toInteger yields 0. The Validate twin below reports the same
	 * case as false.
	 */
	public static int longIntegerToInteger(long val)
	{
		try
		{
			return ConvertUtils.toInteger(val);
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static boolean longIntegerToIntegerValidate(long val)
	{
		try
		{
			ConvertUtils.toInteger(val);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Capitalised words, the same casing as the .NET Boolean.ToString output.
	 */
	public static String booleanToText(boolean val)
	{
		return val ? "True" : "False";
	}

	public static int booleanToInteger(boolean val)
	{
		return val ? 1 : 0;
	}

	public static String dateTimeToText(DateTime val)
	{
		try
		{
			// Uses the configured output date-time pattern with defaultHeCultureInfo, while
			// timeToText uses a fixed pattern with FormatInfoLogic.getDateTime().
			return val.toString(FormatInfoLogic.getOutputDateTimeFormatString(), FormatInfoLogic.defaultHeCultureInfo);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static DateTime dateTimeToDate(DateTime val)
	{
		try
		{
			return val.getDate();
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	/**
	 * The time fields are moved onto 1900-01-01, the same form currTime and textToTime produce, so
	 * time-only values compare equal regardless of their source date.
	 */
	public static DateTime dateTimeToTime(DateTime val)
	{
		try
		{
			return new DateTime(1900, 1, 1, val.getHour(), val.getMinute(), val.getSecond());
		}
		catch (Exception e)
		{
			return new DateTime(1900, 1, 1, 0, 0, 0);
		}
	}

	public static String dateToText(DateTime val)
	{
		try
		{
			return val.toString(FormatInfoLogic.getOutputDateFormatString(), FormatInfoLogic.defaultHeCultureInfo);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static DateTime dateToDateTime(DateTime val)
	{
		return val;
	}

	public static String timeToText(DateTime val)
	{
		try
		{
			return val.toString("HH:mm:ss", FormatInfoLogic.getDateTime());
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Identifier conversions here pass the value through unchanged, and the null identifiers are 0
	 * and "".
	 */
	public static int identifierToInteger(int val)
	{
		return val;
	}

	public static int integerToIdentifier(int val)
	{
		return val;
	}

	public static long identifierToLongInteger(long val)
	{
		return val;
	}

	public static long longIntegerToIdentifier(long val)
	{
		return val;
	}

	public static String identifierToText(String val)
	{
		return val;
	}

	public static String textToIdentifier(String val)
	{
		return val;
	}

	public static int nullIdentifier()
	{
		return 0;
	}

	public static String nullTextIdentifier()
	{
		return "";
	}

	/**
	 * Built with the three-argument constructor, while most fallbacks in this class use the
	 * six-argument one with zero time fields.
	 */
	public static DateTime nullDate()
	{
		return new DateTime(1900, 1, 1);
	}

	public static DateTime maxDate()
	{
		return new DateTime(9999,12,31,23,59,59);
	}

	public static Object nullObject()
	{
		return null;
	}

	/**
	 * Always CR LF, whatever the platform line separator.
	 */
	public static String newLine()
	{
		return "\r\n";
	}

	/**
	 * Returns a new empty array on each call, so callers never share one array instance.
	 */
	public static byte[] nullBinary()
	{
		return new byte[]{};
	}

	public static Object toObject(Object value)
	{
		return value;
	}

	/**
	 * Builds a fresh NumberFormatInfo from the arguments and formats with the "C" specifier. A
	 * negative digit count gives "". An empty separator is kept as empty, and a null one fails
	 * into "".
	 */
	public static String formatCurrency(java.math.BigDecimal val, String currencySymbol, int numberOfDecimalDigits, String currencyDecimalSeparator, String currencyGroupSeparator)
	{
		try
		{
			if (numberOfDecimalDigits < 0)
			{
				//invalid
				return "";
			}

			//group separator and decimal separator must have length 1
			if (currencyDecimalSeparator.length() > 1)
			{
				//use only the first character
				currencyDecimalSeparator = StringUtils.substring(currencyDecimalSeparator, 0, 1);
			}
			if (currencyGroupSeparator.length() > 1)
			{
				//use only the first character
				currencyGroupSeparator = StringUtils.substring(currencyGroupSeparator, 0, 1);
			}

			NumberFormatInfo nfi = new NumberFormatInfo();
			nfi.setCurrencySymbol(currencySymbol);
			nfi.setCurrencyDecimalDigits(numberOfDecimalDigits);
			// With zero decimal digits no separator is printed, so the argument is not applied and
			// the NumberFormatInfo default stays.
			if (numberOfDecimalDigits != 0)
			{
				nfi.setCurrencyDecimalSeparator(currencyDecimalSeparator);
			}

			nfi.setCurrencyGroupSeparator(currencyGroupSeparator);
			nfi.setCurrencyGroupSize(3); //groups of 3 digits
			nfi.setCurrencyNegativePattern(2);
			nfi.setCurrencyPositivePattern(0);

			//C - Currency
			return nfi.format("C", val);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Same argument rules as formatCurrency, formatted with the "N" specifier and grouped in
	 * threes.
	 */
	public static String formatDecimal(java.math.BigDecimal val, int numberOfDecimalDigits, String numberDecimalSeparator, String numberGroupSeparator)
	{
		try
		{
			if (numberOfDecimalDigits < 0)
			{
				//invalid
				return "";
			}

			//decimal separator and group separator must have length 1
			if (numberDecimalSeparator.length() > 1)
			{
				//use only the first character
				numberDecimalSeparator = StringUtils.substring(numberDecimalSeparator, 0, 1);
			}
			if (numberGroupSeparator.length() > 1)
			{
				//use only the first character
				numberGroupSeparator = StringUtils.substring(numberGroupSeparator, 0, 1);
			}

			NumberFormatInfo nfi = new NumberFormatInfo();
			nfi.setNumberDecimalDigits(numberOfDecimalDigits);
			if (numberOfDecimalDigits != 0)
			{
				nfi.setNumberDecimalSeparator(numberDecimalSeparator);
			}

			nfi.setNumberGroupSeparator(numberGroupSeparator);
			nfi.setNumberGroupSize(3); //groups of 3 digits

			//N - Number
			return nfi.format("N", val);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Formats with the "P" specifier without digit grouping. The percent group size of 0 goes with
	 * the empty group separator.
	 */
	public static String formatPercent(java.math.BigDecimal val, int numberOfDecimalDigits, String numberDecimalSeparator)
	{
		try
		{
			if (numberOfDecimalDigits < 0)
			{
				//invalid
				return "";
			}

			//decimal separator must have length 1
			if (numberDecimalSeparator.length() > 1)
			{
				//use only the first character
				numberDecimalSeparator = StringUtils.substring(numberDecimalSeparator, 0, 1);
			}

			NumberFormatInfo nfi = new NumberFormatInfo();
			nfi.setPercentDecimalDigits(numberOfDecimalDigits);
			if (numberOfDecimalDigits != 0)
			{
				nfi.setPercentDecimalSeparator(numberDecimalSeparator);
			}

			nfi.setPercentGroupSeparator(""); //no group separator
			nfi.setPercentGroupSize(0);
			nfi.setPercentSymbol("%"); //we use the % symbol

			//P - Percent
			return nfi.format("P", val);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Returns val unchanged when it holds a non-digit or its length is not the sum of the three
	 * sizes. With sizes 3, 3 and 4, start "(", separators ") " and "-", "5551234567" becomes
	 * "(555) 123-4567".
	 */
	public static String formatPhoneNumber(String val, int grouping1Size, int grouping2Size, int grouping3Size, String startCharacter, String grouping1Separator, String grouping2Separator)
	{
		try
		{
			//check if all characters of phone number are digits
			for (int i = 0; i < val.length(); i++)
			{
				if (!Character.isDigit(val.charAt(i)))
				{
					//invalid phone number
					return val;
				}
			}

			if (val.length() != (grouping1Size + grouping2Size + grouping3Size))
			{
				//invalid phone number
				return val;
			}

			// Each StringUtils.substring call takes a start and a length, so the three slices are
			// [0, g1), [g1, g1+g2) and [g1+g2, end).
			return startCharacter + StringUtils.substring(val, 0, grouping1Size) + grouping1Separator
							+ StringUtils.substring(val, grouping1Size, grouping2Size) + grouping2Separator
							+ StringUtils.substring(val, grouping1Size + grouping2Size, grouping3Size);
		}
		catch (Exception e)
		{
			return "";
		}
	}
	
	/**
	 * Rewrites the user format so only characters in SupportedDateTimeFormatCharacters act as
	 * pattern letters. "dd-MM" becomes "dd\-MM", and an already escaped "\x" stays "\x".
	 */
	public static String formatDateTime(DateTime val, String format)
	{
		try
		{
			// escape every character that is not a supported date/time format character
			String adaptedFormat = Pattern.compile(EscapeUnsupportedDateTimeFormatRegexPattern).matcher(format).replaceAll("\\\\$1$2");
			// Only a format of one character gets the "%{0}" wrapping, e.g. "d". An escaped single
			// character is already two characters, so "-" becomes "\-" and is not wrapped.
			if(adaptedFormat.length() == 1)
			{
				adaptedFormat = StringUtilities.f("%{0}", adaptedFormat);
			}
			return val.toString(adaptedFormat, new DateTimeFormatInfo());
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * The pattern is fixed. The caller's separators reach the output only through the dtfi
	 * settings, and the same holds for the other format methods below.
	 */
	public static String formatShortDateTime(DateTime val, String numberDateSeparator, String numberTimeSeparator)
	{
		try
		{
			DateTimeFormatInfo dtfi = new DateTimeFormatInfo();
			dtfi.setDateSeparator(numberDateSeparator);
			dtfi.setTimeSeparator(numberTimeSeparator);

			return val.toString("yyyy/MM/dd HH:mm:ss", dtfi);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String formatFullDateTime(DateTime val, String numberDateSeparator, String numberTimeSeparator)
	{
		try
		{
			DateTimeFormatInfo dtfi = new DateTimeFormatInfo();
			dtfi.setDateSeparator(numberDateSeparator);
			dtfi.setTimeSeparator(numberTimeSeparator);

			return val.toString("dd/MMMM/yyyy HH:mm:ss", dtfi);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String formatFullDate(DateTime val, String numberDateSeparator)
	{
		try
		{
			DateTimeFormatInfo dtfi = new DateTimeFormatInfo();
			dtfi.setDateSeparator(numberDateSeparator);

			return val.toString("dd/MMMM/yyyy", dtfi);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String formatTime(DateTime val, String numberTimeSeparator)
	{
		try
		{
			DateTimeFormatInfo dtfi = new DateTimeFormatInfo();
			dtfi.setTimeSeparator(numberTimeSeparator);

			return val.toString("HH:mm:ss", dtfi);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String formatMonthDayDate(DateTime val, String numberDateSeparator)
	{
		try
		{
			DateTimeFormatInfo dtfi = new DateTimeFormatInfo();
			dtfi.setDateSeparator(numberDateSeparator);

			return val.toString("dd/MMMM", dtfi);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String formatShortDate(DateTime val, String numberDateSeparator)
	{
		try
		{
			DateTimeFormatInfo dtfi = new DateTimeFormatInfo();
			dtfi.setDateSeparator(numberDateSeparator);

			return val.toString("yyyy/MM/dd", dtfi);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String formatYearMonthDate(DateTime val, String numberDateSeparator)
	{
		try
		{
			DateTimeFormatInfo dtfi = new DateTimeFormatInfo();
			dtfi.setDateSeparator(numberDateSeparator);

			return val.toString("MMMM/yyyy", dtfi);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * min is checked before max, so when min exceeds max a short string is padded to min and may
	 * end up longer than max. With val "abc", min 5, put true and fill "0" the result is "00abc".
	 */
	public static String formatText(String val, int minNumberOfCharacters, int maxNumberOfCharacters, boolean put, String fillChar)
	{
		try
		{
			if (val.length() < minNumberOfCharacters)
			{
				if (put)
				{
					// put=true pads on the left and, when cutting, keeps the rightmost characters.
					// put=false pads on the right and keeps the leftmost ones. Only the first
					// character of fillChar is used, and an empty fillChar fails into "".
					return StringUtils.padLeft(val, minNumberOfCharacters, fillChar.charAt(0));
				}
				else
				{
					return StringUtils.padRight(val, minNumberOfCharacters, fillChar.charAt(0));
				}
			}
			else if (val.length() > maxNumberOfCharacters)
			{
				// Keeps the last max characters: "abcdef" with max 4 and put true gives
				// substring(2, 4) = "cdef", and with put false gives "abcd".
				if (put)
				{
					return StringUtils.substring(val, val.length() - maxNumberOfCharacters, maxNumberOfCharacters);
				}
				else
				{
					return StringUtils.substring(val, 0, maxNumberOfCharacters);
				}
			}
			else
			{
				return val;
			}
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Same rules as formatText, but lengths, the fill character and the cut are all measured
	 * through the StringUtilities SC helpers.
	 */
	public static String formatTextSC(String val, int minNumberOfCharacters, int maxNumberOfCharacters, boolean put, String fillChar)
	{
		try
		{
			int sourceLengthSC = StringUtilities.lengthWithSC(val);
			// Only the first unit of fillChar, taken by substringWithSC, is repeated for padding.
			String fill = StringUtilities.substringWithSC(fillChar, 0, 1);
			StringBuilder sb = new StringBuilder();
			if (sourceLengthSC < minNumberOfCharacters)
			{
				if (put)
				{
					// The fill is repeated min minus the current length times, so "ab" with min 5
					// gets three fill units.
					sb.append(StringUtilities.repeat(fill, (minNumberOfCharacters - sourceLengthSC)));
					sb.append(val);
					return sb.toString();
				}
				else
				{
					sb.append(val);
					sb.append(StringUtilities.repeat(fill, (minNumberOfCharacters - sourceLengthSC)));
					return sb.toString();
				}
			}
			else if (sourceLengthSC > maxNumberOfCharacters)
			{
				if (put)
				{
					return StringUtilities.substringWithSC(val, sourceLengthSC - maxNumberOfCharacters, maxNumberOfCharacters);
				}
				else
				{
					return StringUtilities.substringWithSC(val, 0, maxNumberOfCharacters);
				}
			}
			else
			{
				return val;
			}
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Delegates entirely to ScriptableEmailFunctions.isValid.
	 */
	public static boolean emailAddressValidate(String val)
	{
		return ScriptableEmailFunctions.isValid(val);
	}

}
