/*
 * Defines the CSS length-unit suffixes as string constants and maps each suffix to a readable
 * name. The constants serve both as the values to compare against and as the keys of the public
 * SizesDisplayName map.
 */
package ixtazo.runtimecommon;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import ixtazo.hubedition.util.CollectionUtils;
import ixtazo.hubedition.util.TypeInformation;

public class CssSizeUnits 
{
	public static final TypeInformation<CssSizeUnits> TypeInfo = TypeInformation.get(CssSizeUnits.class);

	public static final String SizeUnitPx = "px";
	public static final String SizeUnitMm = "mm";
	public static final String SizeUnitCm = "cm";
	public static final String SizeUnitIn = "in";
	public static final String SizeUnitPt = "pt";
	public static final String SizeUnitPc = "pc";
	public static final String SizeUnitEm = "em";
	public static final String SizeUnitEx = "ex";
	public static final String SizeUnitCol = "col";
	public static final String SizeUnitChr = "char";
	/**
	 * Unlike the other suffixes, this one is a symbol rather than letters.
	 */
	public static final String Percentage = "%";

	/**
	 * The map's keys are the constant strings, so SizesDisplayName.get("ex") returns "x-height"
	 * and an unlisted suffix returns null. Because the field is a public HashMap, any caller can
	 * change its entries.
	 */
	public static final HashMap<String, String> SizesDisplayName = new HashMap<String, String>(CollectionUtils.asMap(new Map.Entry[] {
		new AbstractMap.SimpleEntry<String, String>(SizeUnitPx, "pixels"),
        new AbstractMap.SimpleEntry<String, String>(SizeUnitMm, "millimeters"),
        new AbstractMap.SimpleEntry<String, String>(SizeUnitCm, "centimeters"),
        new AbstractMap.SimpleEntry<String, String>(SizeUnitIn, "inches"),
        new AbstractMap.SimpleEntry<String, String>(SizeUnitPt, "points"),
        new AbstractMap.SimpleEntry<String, String>(SizeUnitPc, "picas"),
        new AbstractMap.SimpleEntry<String, String>(SizeUnitEm, "ems"),
        new AbstractMap.SimpleEntry<String, String>(SizeUnitEx, "x-height"),
        new AbstractMap.SimpleEntry<String, String>(SizeUnitCol, "columns"),
        new AbstractMap.SimpleEntry<String, String>(SizeUnitChr, "chars"),
        new AbstractMap.SimpleEntry<String, String>(Percentage, "percentage")
	}));

}
