/*
 * Base for password-based derivation: subclasses implement the three-argument getBytes, and the
 * two-argument form fills in the stored iteration count. Iterations and length start at 943 and
 * 512 and can be changed through public setters at any time.
 */
package ixtazo.runtimecommon.cryptography;

import com.allatori.annotations.Rename;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.cryptography.interfaces.IPasswordHashGenerator;

@Rename
public abstract class PasswordHashGenerator implements IPasswordHashGenerator
{
    //Members
    private int _iterations;
    private int _lenght;
    public static final TypeInformation<PasswordHashGenerator> TypeInfo = TypeInformation.get(PasswordHashGenerator.class);

    //Properties
    @Rename
    public final int getIterations() {
        return _iterations;
    }

    @Rename
    public final void setIterations(int value) {
        _iterations = value;
    }

    @Rename
    public final int getLenght() {
        return _lenght;
    }

    @Rename
    public final void setLenght(int value) {
        _lenght = value;
    }


    /* ===========================================
     * =================== INIT ==================
     * =========================================== */

    protected PasswordHashGenerator()
    {
        // These defaults apply to every subclass unless it calls the setters after this
        // constructor runs.
        setIterations(943);
        setLenght(512);
    }
    

    /* ===========================================
     * ================= CALLBACK ================
     * =========================================== */

    /// <summary>
    /// Derives bytes from the password and salt using the given number of iterations.
    /// </summary>
    @Override
    @Rename
    public abstract byte[] getBytes(byte[] password, byte[] salt, int iterations) throws InvalidKeyException, NoSuchAlgorithmException;

    @Override
    @Rename
    public final byte[] getBytes(byte[] password, byte[] salt) throws InvalidKeyException, NoSuchAlgorithmException {
        // Reads the iteration count at call time, so after setIterations(1000) this calls
        // getBytes(password, salt, 1000); a final override keeps subclasses from changing this
        // routing.
        return getBytes(password, salt, getIterations());
    }
}
