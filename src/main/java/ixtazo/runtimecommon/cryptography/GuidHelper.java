/*
 * Static entry points that turn bytes, strings or a sequence of items into a GUID or a Base64
 * string by delegating to the CryptManager singleton. Most methods catch any exception and return
 * whatever WrappedException.wrapExceptionIfNeeded yields, while the two that declare
 * NoSuchAlgorithmException let it reach the caller instead. The Iterable overload first flattens
 * its items into one string with iEnumerableToText and then reuses the string overload.
 */
package ixtazo.runtimecommon.cryptography;

import com.allatori.annotations.Rename;

import java.security.NoSuchAlgorithmException;

import linqbridge.linq.LinqMethods;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.GUID;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;
import ixtazo.runtimecommon.CollectionsExtensions;

public class GuidHelper {
    public static final TypeInformation<GuidHelper> TypeInfo = TypeInformation.get(GuidHelper.class);

    // Concatenates the string forms of all items, using an empty string for null items
    @Rename
    public static <T> String iEnumerableToText(TypeInformation<T> typeInformation, Iterable<T> iterableToTransform)
    {
        // Null items become empty strings, and items are joined with no separator, so the items 1,
        // null, 23 and the items 12, 3 both give "123".
        return CollectionsExtensions.strCat(LinqMethods.select(iterableToTransform, item-> !ClassUtils.safeEquals(item,null)? item.toString() : ""),"");
    }


    /* ===========================================
     * ======== IMPLEMENTATION DETAILS ===========
     * =========================================== */

    public static GUID toGuid(byte[] pBytes){
        try {
            return CryptManager.getInstance().toGuid(pBytes);
        }catch (Exception e){
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }

    public static GUID toGuid(String pString) {
        try {
            return CryptManager.getInstance().toGuid(pString);
        }catch(Exception ex) {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }

    /**
     * Checked exceptions from CryptManager.toGuid propagate from here rather than going through
     * WrappedException.
     */
    public static GUID toGuidUsingDefaultEncoding(byte[] pBytes) throws NoSuchAlgorithmException {
        return CryptManager.getInstance().toGuid(pBytes);
    }

    public static GUID toGuidUsingDefaultEncoding(String pString){
        try {
            return CryptManager.getInstance().toGuidUsingDefaultEncoding(pString);
        }catch(Exception ex) {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }
    
    /**
     * The inner string overload already handles its own failures, so this catch covers failures
     * while building the text.
     */
    public static <T> GUID toGuidUsingDefaultEncoding(TypeInformation<T> typeInformation, Iterable<T> iterableList) {
        try {
            return GuidHelper.toGuidUsingDefaultEncoding(GuidHelper.iEnumerableToText(typeInformation,iterableList));
        }catch(Exception ex) {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }

    /**
     * Returns the Base64 string straight from CryptManager.toGuidToBase64 rather than a GUID
     * object.
     */
    public static String generateToBase64(String pString){
        try
        {
            return CryptManager.getInstance().toGuidToBase64(pString);
        }
        catch(Exception ex)
        {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }

    public static String generateToBase64UsingDefaultEncoding(String pString) throws NoSuchAlgorithmException {
        return CryptManager.getInstance().generateToBase64UsingDefaultEncoding(pString);
    }

    public static GUID toGuidWithSaltAndUTF16(String pString, String pSalt){
        try {
           return  CryptManager.getInstance().toGuidWithSaltAndUTF16(pString,pSalt);
        }catch(Exception ex) {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }
}
