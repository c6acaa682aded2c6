/*
 * Holds process-wide formatting settings as static state: number formats for output and input,
 * date and time separators, and the default and output date formats. The getters hand out the
 * shared objects themselves, so changes made through them or through the setters reach every
 * caller. getDateTimeRegExp picks a date-time pattern to match a given date format string.
 */
package ixtazo.runtimecommon;

import java.util.Locale;

import ixtazo.hubedition.util.DateTimeFormatInfo;
import ixtazo.hubedition.util.LocaleUtils;
import ixtazo.hubedition.util.NumberFormatInfo;
import ixtazo.hubedition.util.TypeInformation;

public class FormatInfoLogic
{

  public static final TypeInformation<FormatInfoLogic> TypeInfo = TypeInformation.get(FormatInfoLogic.class);
  /**
   * Entry 0 is the default date-time format and is overwritten by
   * setDefaultDateAndDateTimeFormatString; the other entries are fixed alternatives.
   */
  private static final String[] defaultDateTimeFormatsConst = new String[] { "yyyy-M-d H:m:s", "yyyy-M-d H:m:s", "yyyy/M/d H:m:s", "yyyy.M.d H:m:s" };
  private static NumberFormatInfo inputNumberInfo;
  private static NumberFormatInfo numberFormatInfo;
  private static DateTimeFormatInfo dateTimeFormatInfo;
  private static char decimalSeparator;
  public static final Locale defaultHeCultureInfo = LocaleUtils.createLocale("en-US");
  private static String defaultDateFormat = "yyyy-M-d";
  private static String outputDateFormat = "yyyy-M-d";
  private static String outputTimeFormat = "HH:mm:ss";

  /**
   * Output numbers use a dot as the decimal separator with no grouping. Input numbers keep
   * NumberFormatInfo's defaults until setInputDecimalSeparator or setInputGroupSeparator change
   * them. Dates use - and : as separators.
   */
  static
  {
    FormatInfoLogic.decimalSeparator = '.';
    FormatInfoLogic.numberFormatInfo = new NumberFormatInfo();
    FormatInfoLogic.numberFormatInfo.setNumberDecimalSeparator(Character.toString(FormatInfoLogic.decimalSeparator));
    FormatInfoLogic.numberFormatInfo.setNumberGroupSeparator("");
    FormatInfoLogic.numberFormatInfo.setNumberGroupSize(0);
    FormatInfoLogic.inputNumberInfo = new NumberFormatInfo();
    FormatInfoLogic.dateTimeFormatInfo = new DateTimeFormatInfo();
    FormatInfoLogic.dateTimeFormatInfo.setDateSeparator("-");
    FormatInfoLogic.dateTimeFormatInfo.setTimeSeparator(":");
  }

  /**
   * Returns the array itself, not a copy, which is how writes to entry 0 take effect.
   */
  public static String[] getdefaultDateTimeFormats()
  {
    return FormatInfoLogic.defaultDateTimeFormatsConst;
  }

  /**
   * defaultDateFormat sets the parse default and the first entry of the date-time list, for example
   * "dd-MM-yyyy" gives "dd-MM-yyyy H:m:s"; outputDateFormat sets only the output format.
   */
  public static void setDefaultDateAndDateTimeFormatString(String defaultDateFormat, String outputDateFormat)
  {
    FormatInfoLogic.defaultDateFormat = defaultDateFormat;
    getdefaultDateTimeFormats()[0] = defaultDateFormat + " H:m:s";
    FormatInfoLogic.outputDateFormat = outputDateFormat;
  }

  public static void setOutputDateFormatString(String dateFormat)
  {
    FormatInfoLogic.outputDateFormat = dateFormat;
  }

  public static String getDefaultDateFormatString()
  {
    return defaultDateFormat;
  }

  public static String getDefaultDateTimeFormatString()
  {
    return getdefaultDateTimeFormats()[0];
  }

  public static String getOutputDateFormatString()
  {
    return outputDateFormat;
  }

  public static String getOutputDateTimeFormatString()
  {
    // With the default settings this gives yyyy-M-d HH:mm:ss.
    return outputDateFormat + " " + outputTimeFormat;
  }

  public static String getOutputTimeFormatString()
  {
    return outputTimeFormat;
  }

  public static void setInputDecimalSeparator(String decimalSeparator)
  {
    FormatInfoLogic.inputNumberInfo.setNumberDecimalSeparator(decimalSeparator);
  }

  public static void setInputGroupSeparator(String groupSeparator)
  {
    FormatInfoLogic.inputNumberInfo.setNumberGroupSeparator(groupSeparator);
  }

  public static NumberFormatInfo getNumber()
  {
    return FormatInfoLogic.numberFormatInfo;
  }

  public static NumberFormatInfo getInputNumber()
  {
    return FormatInfoLogic.inputNumberInfo;
  }

  public static DateTimeFormatInfo getDateTime()
  {
    return FormatInfoLogic.dateTimeFormatInfo;
  }

  public static char getDecimalSeparator()
  {
    return FormatInfoLogic.decimalSeparator;
  }

  public static String getDateTimeRegExp(String dateFormat)
  {
    String ans;
    // Upper-casing makes the check ignore case, so dd/mm/yyyy is handled like DD/MM/YYYY; a null
    // dateFormat throws here. The four month-first or day-first formats get a pattern with a one-
    // or two-digit day and month followed by a four-digit year, and any other format gets the
    // year-first pattern. Each (.) accepts any single separator character, and the time part needs
    // three numbers of one or two digits.
    dateFormat = dateFormat.toUpperCase();
    if (("MM-DD-YYYY".equals(dateFormat)) || ("MM/DD/YYYY".equals(dateFormat)) || ("DD/MM/YYYY".equals(dateFormat)) || ("DD-MM-YYYY".equals(dateFormat)))
    {
      ans = "\\d{1,2}(.)\\d{1,2}(.)\\d{4}\\s+\\d{1,2}(.)\\d{1,2}(.)\\d{1,2}";
    }
    else
    {
      ans = "\\d{4}(.)\\d{1,2}(.)\\d{1,2}\\s+\\d{1,2}(.)\\d{1,2}(.)\\d{1,2}";
    }
    return ans;
  }

}
