/*
 * Runs a command-line demo over a text and a password. It prints the text's hash and its signature
 * keyed by the password, then encrypts the text with the password and decrypts the result, so the
 * two can be compared. A third argument is parsed as an object key and printed in three formats
 * and as an identifier.
 */
package ixtazo.examples;

import ixtazo.objectkeys.ObjectKey;
import ixtazo.runtimecommon.cryptography.SecureHashHelper;
import ixtazo.runtimecommon.cryptography.SignatureHelper;
import ixtazo.runtimecommon.cryptography.SymmCryptHelper;

/**
 * Example: hashes and HMAC-signs a text, encrypts and decrypts it with a password, and prints an
 * object key in each format. Arguments: TEXT PASSWORD [OBJECT-KEY].
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("Arguments: TEXT PASSWORD [OBJECT-KEY]");
            // Exit status 2 marks a usage error; without the exit, the args[0] and args[1] reads
            // below would throw.
            System.exit(2);
        }
        String text = args[0];
        String password = args[1];
        System.out.println("SHA-512:   " + SecureHashHelper.hash(text));
        System.out.println("HMAC:      " + SignatureHelper.sign(text, password));
        String encrypted = SymmCryptHelper.encryptWithAES256FixedIV(password, text);
        System.out.println("AES-256:   " + encrypted);
        System.out.println("decrypted: " + SymmCryptHelper.decryptWithAES256FixedIV(password, encrypted));
        if (args.length > 2) {
            ObjectKey key = ObjectKey.parse(args[2]);
            // A null from parse is the only sign that the text is not a key.
            if (key == null) {
                System.out.println("not an object key: " + args[2]);
                return;
            }
            for (String format : new String[] {ObjectKey.FullFormat, ObjectKey.ShortFormat, ObjectKey.DatabaseFormat}) {
                // Pads every label to 11 characters, like "SHA-512:   ", so a four-letter format
                // name gets two spaces. A name longer than six letters makes repeat throw.
                System.out.println("key " + format + ":" + " ".repeat(6 - format.length()) + key.toString(format));
            }
            System.out.println("key id:    " + key.asIdentifier());
        }
    }
}
