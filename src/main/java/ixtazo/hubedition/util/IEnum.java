package ixtazo.hubedition.util;

/**
 * Implemented by enums that carry an integer value.
 */
public interface IEnum
{
    /**
     * Key for EnumUtils.getIntToEnumValueMap, where a repeated value keeps only the last constant.
     */
    public int getIntValue();
}
