package ixtazo.runtimecommon;

import ixtazo.hubedition.util.GUID;

/**
 * Checks GUID text.
 */
public final class GuidUtils
{
    private GuidUtils()
    {
    }

    /**
     * True if new GUID(s) accepts the text.
     */
    public static boolean isGuid(String s)
    {
        try
        {
            new GUID(s);
            return true;
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
    }
}
