/*
 * Holds a Cipher behind the ICryptTransform interface, so callers can pass it around and later
 * take it out with getObject.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt;

import com.allatori.annotations.Rename;

import javax.crypto.Cipher;

import ixtazo.hubedition.util.IDisposable;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.cryptography.interfaces.ICryptTransform;

@Rename
public class CryptTransform implements ICryptTransform, IDisposable 
{
    public static final TypeInformation<CryptTransform> TypeInfo = TypeInformation.get(CryptTransform.class);
    
    /**
     * getObject returns this same Cipher instance rather than a copy, so its mode and running
     * state are shared with whoever reads it.
     */
    @Rename
    private Cipher _cryptTransform;
    
    public CryptTransform(Cipher cryptTransform)
    {
        this._cryptTransform = cryptTransform;
    }
    
    @Override
    @Rename
    public final Cipher getObject() 
    {
        return this._cryptTransform;
    }
    
    @Override
    @Rename
    public final void setObject(Cipher value) 
    {
        this._cryptTransform = value;        
    }
    
    /**
     * Releases nothing; the held Cipher stays usable after this call.
     */
    @Rename
    public final void dispose()
    {
    }
    
}
