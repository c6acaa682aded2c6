/*
 * Helpers for object keys. databaseValue renders a key in its "DB" form and gives an empty string
 * for null as judged by op_Equality. replaceKeyReference swaps one key reference for another.
 */
package ixtazo.runtimecommon;

import ixtazo.hubedition.util.RefParmHolderBoolean;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.objectkeys.GlobalObjectKey;
import ixtazo.objectkeys.ObjectKey;

public class ObjectKeyUtils
{
    public static final TypeInformation<ObjectKeyUtils> TypeInfo = TypeInformation.get(ObjectKeyUtils.class);


    public static String databaseValue(ObjectKey key)
    {
        if (ObjectKey.op_Equality(key, null))
            return "";
        else
            return key.toString( "DB" );
    }

    public static String databaseValue(GlobalObjectKey key)
    {
        if (GlobalObjectKey.op_Equality(key, null))
            return "";
        else
            return key.toString( "DB" );
    }

    /**
     * A local target is always rebuilt from its local part, with its parent replaced recursively,
     * so isChanged ends up holding the parent's result. A non-local target equal to oldValue
     * becomes newValue with isChanged set to true; any other target is returned unchanged with
     * false.
     */
    public static ObjectKey replaceKeyReference(ObjectKey target, ObjectKey oldValue, ObjectKey newValue, RefParmHolderBoolean isChanged)
    {
        if (target.isLocal())
        {
            ObjectKey newTarget = ObjectKey.newKey(target.getLocalPart());
            newTarget.setParent(replaceKeyReference(target.getParent(), oldValue, newValue, isChanged));
            return newTarget;
        }
        else if (ObjectKey.op_Equality(target, oldValue))
        {
            isChanged.setVal(true);
            return newValue;
        }
        else
            isChanged.setVal(false);

        return target;
    }
}
