/*
 * Provides one shared object that hashes, signs, encrypts and derives GUIDs from strings and byte
 * arrays, handing the actual algorithms to adapter objects built once in init. Public methods are
 * thin wrappers: each picks a generator field, turns string input into bytes with a chosen
 * charset, calls a shared private helper, and usually returns the result as Base64. Strings are
 * encoded in one of three ways: the instance encoder (UTF-8), the platform default charset, or
 * UTF-16LE. The same text hashes differently under each. Three nested enums select algorithms
 * through AlgorithmFactory and also offer int and name lookups, while the deprecated
 * InsecureManager reuses the same private helpers with MD5 and RC4 adapters.
 */
package ixtazo.runtimecommon.cryptography;

import com.allatori.annotations.Rename;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathException;

import org.xml.sax.SAXException;

import ixtazo.hubedition.util.Base64;
import ixtazo.hubedition.util.BitConverter;
import ixtazo.hubedition.util.CryptoStream;
import ixtazo.hubedition.util.EncodingUtils;
import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.GUID;
import ixtazo.hubedition.util.IEnum;
import ixtazo.hubedition.util.Stream;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.Base64Utils;
import ixtazo.runtimecommon.CollectionsExtensions;
import ixtazo.runtimecommon.StringUtilities;
import ixtazo.runtimecommon.cryptography.implementations.SecureRNGAdapter;
import ixtazo.runtimecommon.cryptography.implementations.crypt.AES128Managed;
import ixtazo.runtimecommon.cryptography.implementations.crypt.AES256Managed;
import ixtazo.runtimecommon.cryptography.implementations.crypt.CryptManagedAdapter;
import ixtazo.runtimecommon.cryptography.implementations.crypt.RSAAdapter;
import ixtazo.runtimecommon.cryptography.implementations.crypt.insecure.RC4Adapter;
import ixtazo.runtimecommon.cryptography.implementations.hash.SHA1HashAdapter;
import ixtazo.runtimecommon.cryptography.implementations.hash.SHA256HashAdapter;
import ixtazo.runtimecommon.cryptography.implementations.hash.SHA384HashAdapter;
import ixtazo.runtimecommon.cryptography.implementations.hash.SHA512HashAdapter;
import ixtazo.runtimecommon.cryptography.implementations.hash.SHA512_256HashAdapter;
import ixtazo.runtimecommon.cryptography.implementations.hash.SHA512_384HashAdapter;
import ixtazo.runtimecommon.cryptography.implementations.hash.insecure.MD5HashAdapter;
import ixtazo.runtimecommon.cryptography.implementations.signature.HMACSHA1HashAdapter;
import ixtazo.runtimecommon.cryptography.implementations.signature.HMACSHA256HashAdapter;
import ixtazo.runtimecommon.cryptography.interfaces.IAsymmetricCrypt;
import ixtazo.runtimecommon.cryptography.interfaces.IHashGenerator;
import ixtazo.runtimecommon.cryptography.interfaces.ISaltGenerator;
import ixtazo.runtimecommon.cryptography.interfaces.ISignGenerator;
import ixtazo.runtimecommon.cryptography.interfaces.ISymmetricCrypt;
import ixtazo.runtimecommon.cryptography.interfaces.ISymmetricTransformCrypt;

/**
 * Only one instance is created, through getInstance; the constructor is private, and every
 * generator field is filled once by init and not reassigned afterwards.
 */
public class CryptManager {

   public static final TypeInformation<CryptManager> TypeInfo;

   /**
    * Byte count used by the no-argument generateStrongPassword; 256 random bytes become 344
    * characters in padded Base64.
    */
   private static final int DEFAULT_SALT_SIZE = 256;

    static {
       TypeInfo = TypeInformation.get(CryptManager.class);
    }

   /**
    * Charset behind encode and decode; init sets it to UTF-8 and nothing changes it later, since
    * setEncoder is private and called only there. InsecureManager also encodes through it.
    */
   private Charset _encoder;

   public final Charset getEncoder() {
      return _encoder;
   }

   private final void setEncoder(Charset value) {
      _encoder = value;
   }

   /**
    * Double-checked locking: the unlocked null check keeps the common path lock-free, and the
    * second check inside the lock stops two threads that both saw null from each building an
    * instance. This depends on _instance being volatile.
    */
   public static CryptManager getInstance() {
      if(_instance == null) {
         synchronized(_syncRoot) {
            if(_instance == null) {
               _instance = new CryptManager();
            }
         }
      }
      return _instance;
   }

   private CryptManager() {
      super();
      this.init();
   }

   /**
    * Builds every generator once. defaultHashGenerator is the same object as hashSHA512Generator,
    * so the plain toGuid family and the SHA512-named methods share one adapter. The default here
    * is SHA-512 and does not follow EHashType.getDefaultValue.
    */
   private final void init() {
      _hashSHA1Generator = AlgorithmFactory.getHasher(CryptManager.EHashType.SHA_1);
      _hashSHA256Generator = AlgorithmFactory.getHasher(CryptManager.EHashType.SHA_256);
      this.hashSHA512Generator = AlgorithmFactory.getHasher(CryptManager.EHashType.SHA_512);
      this.defaultHashGenerator = this.hashSHA512Generator;
      this.signHMACSHA1Generator = AlgorithmFactory.getSigner(CryptManager.ESignType.HMAC_SHA1);
      this.signHMACSHA256Generator = AlgorithmFactory.getSigner(CryptManager.ESignType.HMAC_SHA256);
      this._saltGenerator = new SecureRNGAdapter();
      this._asymmetricCryptGenerator = new RSAAdapter();
      this.setEncoder(StandardCharsets.UTF_8);
      this.aes128 = AlgorithmFactory.getSymmetricTransformCrypt(CryptManager.ESymmetricTransformCryptType.AES_128);
      this.aes256 = AlgorithmFactory.getSymmetricTransformCrypt(CryptManager.ESymmetricTransformCryptType.AES_256);
   }

   /**
    * Uses the instance charset (UTF-8), so a character such as é becomes two bytes; decode is the
    * inverse and is applied to decrypted output.
    */
   private final byte[] encode(String Data) {
      return EncodingUtils.getBytes(this.getEncoder(), Data);
   }

   /**
    * Uses the JVM's platform default charset, so the same non-ASCII string can hash differently on
    * machines with different defaults; every ...UsingDefaultEncoding method depends on this.
    */
   private static byte[] encodeDefault(String Data) {
      return EncodingUtils.getBytes(Charset.defaultCharset(), Data);
   }

   private final String decode(byte[] Data) {
      return EncodingUtils.getString(this.getEncoder(), Data);
   }

   /**
    * UTF-16LE writes no byte-order mark and uses two bytes per BMP character: "ab" becomes 61 00
    * 62 00.
    */
   private static byte[] encodeUTF16(String Data) {
      return EncodingUtils.getBytes(StandardCharsets.UTF_16LE, Data);
   }

   @Rename
   public static String encodeBase64(byte[] Data) {
      return Base64.byteArrayToBase64(Data);
   }

   /**
    * Private overload used for GUID results; passing a byte array always selects the public
    * overload instead.
    */
   private static String encodeBase64(GUID guid) {
      return Base64Utils.toBase64(guid);
   }

   @Rename
   public static byte[] decodeBase64ToBytes(String base64DataStr) {
      return Base64.base64ToByteArray(base64DataStr);
   }

   /**
    * Empty input returns the empty GUID without hashing. Otherwise the GUID is the first 16 bytes
    * of the digest: all of a 16-byte MD5 digest, or the first 16 of a 64-byte SHA-512 digest with
    * the other 48 dropped. The digest must be at least 16 bytes or arraycopy throws.
    */
   private static GUID toGuid(byte[] DataBytes, IHashGenerator hashGen) throws NoSuchAlgorithmException {
      if(CollectionsExtensions.isEmpty(DataBytes)) {
         return GUID.getEmptyGuid();
      } else {
         byte[] hash = hashGen.hash(DataBytes);
         byte[] guidBytes = new byte[16];
         System.arraycopy(hash, 0, guidBytes, 0, guidBytes.length);
         return new GUID(guidBytes);
      }
   }

   /**
    * An empty string maps to the empty GUID before any encoding, matching the byte-array overload.
    */
   private final GUID toGuid(String Data, IHashGenerator hashGen) throws NoSuchAlgorithmException {
      return StringUtilities.isEmpty(Data)?GUID.getEmptyGuid():toGuid(this.encode(Data), hashGen);
   }

   /**
    * The empty check repeats the one inside toGuid, so empty input yields the Base64 text of the
    * empty GUID either way.
    */
   private final String toGuidToBase64(String Data, IHashGenerator hashGen) throws NoSuchAlgorithmException {
      return encodeBase64(StringUtilities.isEmpty(Data)?GUID.getEmptyGuid():this.toGuid(Data, hashGen));
   }

   private static GUID toGuidUsingDefaultEncoding(String Data, IHashGenerator hashGen) throws NoSuchAlgorithmException {
      return StringUtilities.isEmpty(Data)?GUID.getEmptyGuid():toGuid(encodeDefault(Data), hashGen);
   }

   /**
    * Data and Salt are joined before UTF-16LE encoding, so ("ab","c") and ("a","bc") give the same
    * GUID. Only Data is tested for emptiness: empty Data returns the empty GUID even when a salt
    * is given, and a null Salt is appended by StringBuilder as the text "null".
    */
   private static GUID toGuidWithSaltAndUTF16(String Data, String Salt, IHashGenerator hashGen) throws NoSuchAlgorithmException {
      return StringUtilities.isEmpty(Data)?GUID.getEmptyGuid():toGuid(encodeUTF16((new StringBuilder()).append(Data).append(Salt).toString()), hashGen);
   }

   /**
    * Same Base64 conversion as encodeBase64(GUID), but the input string is encoded with the
    * platform default charset.
    */
   private static String generateToBase64UsingDefaultEncoding(String Data, IHashGenerator hashGen) throws NoSuchAlgorithmException {
      return Base64Utils.toBase64(toGuidUsingDefaultEncoding(Data, hashGen));
   }

   /**
    * These public GUID and Base64 wrappers all pass defaultHashGenerator (SHA-512);
    * InsecureManager offers the same set with MD5.
    */
   @Rename
   public final GUID toGuid(byte[] DataBytes) throws NoSuchAlgorithmException {
      return this.toGuid(DataBytes, this.defaultHashGenerator);
   }

   @Rename
   public final GUID toGuid(String Data) throws NoSuchAlgorithmException {
      return this.toGuid(Data, this.defaultHashGenerator);
   }

   @Rename
   public final String toGuidToBase64(String Data) throws NoSuchAlgorithmException {
      return this.toGuidToBase64(Data, this.defaultHashGenerator);
   }

   @Rename
   public final GUID toGuidUsingDefaultEncoding(String Data) throws NoSuchAlgorithmException {
      return toGuidUsingDefaultEncoding(Data, this.defaultHashGenerator);
   }

   @Rename
   public final GUID toGuidWithSaltAndUTF16(String Data, String Salt) throws NoSuchAlgorithmException {
      return toGuidWithSaltAndUTF16(Data, Salt, this.defaultHashGenerator);
   }

   @Rename
   public final String generateToBase64UsingDefaultEncoding(String Data) throws NoSuchAlgorithmException {
      return generateToBase64UsingDefaultEncoding(Data, this.defaultHashGenerator);
   }

   /**
    * Hashes Password followed by Salt as UTF-16LE and returns the digest as hex, with the "-"
    * separators from BitConverter.toString removed, so each digest byte yields two characters.
    * There is no empty check here, and a null Password or Salt is appended as "null".
    */
   private static String hexDeriveUsingUTF16(String Password, String Salt, IHashGenerator hashGen) throws NoSuchAlgorithmException {
      String hexHash = BitConverter.toString(hashGen.hash(encodeUTF16((new StringBuilder()).append(Password).append(Salt).toString())));
      return StringUtils.replace(hexHash, "-", "");
   }

   /**
    * Two hex characters per digest byte: a 64-byte SHA-512 digest gives 128 characters and a
    * 16-byte MD5 digest gives 32.
    */
   private static int getHexPasswordsSizeInCharacters(IHashGenerator hashGen) throws NoSuchAlgorithmException {
      return hashGen.getHashSizeInBytes() * 2;
   }

   @Rename
   public final String sHA512HexDeriveUsingUTF16(String Password, String Salt) throws NoSuchAlgorithmException {
      return hexDeriveUsingUTF16(Password, Salt, this.hashSHA512Generator);
   }

   @Rename
   public final int getSHA512HexPasswordsSizeInCharacters() throws NoSuchAlgorithmException {
      return getHexPasswordsSizeInCharacters(this.hashSHA512Generator);
   }

   private static byte[] hashToBytes(byte[] Data, IHashGenerator hashGen) throws NoSuchAlgorithmException {
      return hashGen.hash(Data);
   }

   /**
    * Base64 of the raw digest; a 64-byte SHA-512 digest becomes 88 characters.
    */
   private static String hash(byte[] Data, IHashGenerator hashGen) throws NoSuchAlgorithmException {
      return encodeBase64(hashGen.hash(Data));
   }

   private final String hash(String Data, IHashGenerator hashGen) throws NoSuchAlgorithmException {
      return encodeBase64(hashGen.hash(this.encode(Data)));
   }

   private static String hashUsingDefaultEncoding(String Data, IHashGenerator hashGen) throws NoSuchAlgorithmException {
      return encodeBase64(hashGen.hash(encodeDefault(Data)));
   }

   /**
    * Even pure ASCII input hashes differently here than in hash(String, ...), because UTF-16LE
    * doubles the byte count and inserts zero bytes.
    */
   private static String hashUsingUTF16(String Data, IHashGenerator hashGen) throws NoSuchAlgorithmException {
      return encodeBase64(hashGen.hash(encodeUTF16(Data)));
   }

   @Rename
   public final byte[] hashSHA512ToBytes(byte[] Data) throws NoSuchAlgorithmException {
      return hashToBytes(Data, this.hashSHA512Generator);
   }

   @Rename
   public final String hashSHA512(byte[] Data) throws NoSuchAlgorithmException {
      return hash(Data, this.hashSHA512Generator);
   }

   @Rename
   public final String hashSHA512(String Data) throws NoSuchAlgorithmException {
      return this.hash(Data, this.hashSHA512Generator);
   }

   @Rename
   public final String hashSHA512UsingDefaultEncoding(String Data) throws NoSuchAlgorithmException {
      return hashUsingDefaultEncoding(Data, this.hashSHA512Generator);
   }

   @Rename
   public final String hashSHA512UsingUTF16(String Data) throws NoSuchAlgorithmException {
      return hashUsingUTF16(Data, this.hashSHA512Generator);
   }

   /**
    * The only SHA-256 entry point; it returns raw bytes and has no Base64 or string-input form.
    */
   @Rename
   public final byte[] hashSHA256ToBytes(byte[] Data) throws NoSuchAlgorithmException {
      return hashToBytes(Data, this._hashSHA256Generator);
   }

   @Rename
   public final String hashSHA1(byte[] Data) throws NoSuchAlgorithmException {
      return hash(Data, this._hashSHA1Generator);
   }

   /**
    * Encodes with US-ASCII rather than the instance UTF-8; for pure ASCII text both produce
    * identical bytes, so the choice matters only for other characters.
    */
   @Rename
   public final byte[] hashSHA1FromASCIIToBytes(String Data) throws NoSuchAlgorithmException {
      return this._hashSHA1Generator.hash(EncodingUtils.getBytes(StandardCharsets.US_ASCII, Data));
   }

   @Rename
   public final String hashSHA1FromASCII(String Data) throws NoSuchAlgorithmException {
      return encodeBase64(this._hashSHA1Generator.hash(EncodingUtils.getBytes(StandardCharsets.US_ASCII, Data)));
   }

   @Rename
   public final String generateStrongPassword() throws NoSuchAlgorithmException {
      return this.generateStrongPassword(DEFAULT_SALT_SIZE);
   }

   /**
    * Returns Base64 of saltSizeBytes bytes from the secure random adapter. The result is fresh
    * random text on every call and is not derived from any input.
    */
   @Rename
   public final String generateStrongPassword(int saltSizeBytes) throws NoSuchAlgorithmException {
      return encodeBase64(this._saltGenerator.getBytes(saltSizeBytes));
   }

   /**
    * Same random source as generateStrongPassword, returned as raw bytes.
    */
   @Rename
   public final byte[] generateSalt(int saltSizeBytes) throws NoSuchAlgorithmException {
      return this._saltGenerator.getBytes(saltSizeBytes);
   }

   /**
    * Both string-accepting sign overloads UTF-8 encode the secret, and the string data too. They
    * return Base64 of an HMAC-SHA1 tag, which is 20 bytes and so 28 characters.
    */
   @Rename
   public final String sign(byte[] Data, String Secret) throws InvalidKeyException, NoSuchAlgorithmException {
      return this.sign(Data, this.encode(Secret));
   }

   @Rename
   public final String sign(String Data, String Secret) throws InvalidKeyException, NoSuchAlgorithmException {
      return this.sign(this.encode(Data), this.encode(Secret));
   }

   /**
    * Shared tail of the two public sign overloads; byteSign gives the same tag without Base64.
    */
   private final String sign(byte[] Data, byte[] Secret) throws InvalidKeyException, NoSuchAlgorithmException {
      return encodeBase64(this.byteSign(Data, Secret));
   }

   @Rename
   public final byte[] byteSign(byte[] Data, byte[] Secret) throws InvalidKeyException, NoSuchAlgorithmException {
      return this.signHMACSHA1Generator.sign(Data, Secret);
   }

   /**
    * Same contract as byteSign but HMAC-SHA256; there is no Base64 or string-input form for it.
    */
   @Rename
   public final byte[] byteSignHMACSHA256(byte[] Data, byte[] Secret) throws InvalidKeyException, NoSuchAlgorithmException {
      return this.signHMACSHA256Generator.sign(Data, Secret);
   }

   /**
    * Does not stop at the first mismatch: each byte pair is XORed and ORed into diff, so the loop
    * always runs A.length times, and the result is true only if diff stays zero. Example: {1,2}
    * against {1,3} gives diff 0, then 2^3=1, so false. Unequal lengths return early, and a null
    * argument throws NullPointerException.
    */
   public static boolean slowEquals(byte[] A, byte[] B) {
      if(A.length != B.length) {
         return false;
      } else {
         int diff = 0;

         for(int i = 0; i < A.length; ++i) {
            diff |= A[i] ^ B[i];
         }

         return diff == 0;
      }
   }

   /**
    * Same scheme over the strings' chars directly, with no charset conversion; unequal lengths
    * still return early.
    */
   @Rename
   public static boolean slowEquals(String A, String B) {
      if(A.length() != B.length()) {
         return false;
      } else {
         int diff = 0;

         for(int i = 0; i < A.length(); ++i) {
            diff |= A.charAt(i) ^ B.charAt(i);
         }

         return diff == 0;
      }
   }

   /**
    * Wraps key and IV into CryptAlgorithmParameters and lets the transform build the stream over
    * inputStream. Key and IV lengths are not checked here and are left to the transform.
    */
   private static CryptoStream getEncryptorStream(ISymmetricTransformCrypt symmetricTransformCrypt, Stream inputStream, byte[] Key, byte[] InitializationVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException {
      CryptAlgorithmParameters algorithmParams = new CryptAlgorithmParameters(Key, InitializationVector);
      return symmetricTransformCrypt.getEncryptorStream(inputStream, algorithmParams);
   }

   /**
    * Mirror of getEncryptorStream. Data decrypts correctly only with the same key and IV that were
    * used to encrypt it.
    */
   private static CryptoStream getDecryptorStream(ISymmetricTransformCrypt symmetricTransformCrypt, Stream inputStream, byte[] Key, byte[] InitializationVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException {
      CryptAlgorithmParameters algorithmParams = new CryptAlgorithmParameters(Key, InitializationVector);
      return symmetricTransformCrypt.getDecryptorStream(inputStream, algorithmParams);
   }

   private static int getCryptInitializationVectorSizeInBytes(ISymmetricTransformCrypt symmetricTransformCrypt) {
      return symmetricTransformCrypt.getInitializationVectorSizeInBytes();
   }

   /**
    * AES-256 stream pair; the IV passed in should have the length reported by
    * getAES256InitializationVectorSizeInBytes.
    */
   @Rename
   public final CryptoStream getAES256EncryptorStream(Stream inputStream, byte[] Key, byte[] InitializationVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException {
      return getEncryptorStream(this.aes256, inputStream, Key, InitializationVector);
   }

   @Rename
   public final CryptoStream getAES256DecryptorStream(Stream inputStream, byte[] Key, byte[] InitializationVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException {
      return getDecryptorStream(this.aes256, inputStream, Key, InitializationVector);
   }

   @Rename
   public final int getAES256InitializationVectorSizeInBytes() {
      return getCryptInitializationVectorSizeInBytes(this.aes256);
   }

   /**
    * AES-128 counterparts built on the separate aes128 transform, so key and IV must suit that
    * transform, not aes256.
    */
   @Rename
   public final CryptoStream getAES128EncryptorStream(Stream inputStream, byte[] Key, byte[] InitializationVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException {
      return getEncryptorStream(this.aes128, inputStream, Key, InitializationVector);
   }

   @Rename
   public final CryptoStream getAES128DecryptorStream(Stream inputStream, byte[] Key, byte[] InitializationVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException {
      return getDecryptorStream(this.aes128, inputStream, Key, InitializationVector);
   }

   @Rename
   public final int getAES128InitializationVectorSizeInBytes() {
      return getCryptInitializationVectorSizeInBytes(this.aes128);
   }

   /**
    * Data and key strings are UTF-8 encoded, and the ciphertext comes back as Base64; asymmDecrypt
    * reverses both steps.
    */
   @Rename
   public final String asymmEncrypt(String Data, String publicKey) throws IOException, ParserConfigurationException, XPathException, SAXException {
      return encodeBase64(this._asymmetricCryptGenerator.encrypt(this.encode(Data), this.encode(publicKey)));
   }

   /**
    * Passes null in place of encoded public-key bytes; how a missing key is handled lies with the
    * asymmetric adapter.
    */
   @Rename
   public final String asymmEncrypt(String Data) throws IOException, ParserConfigurationException, XPathException, SAXException {
      return encodeBase64(this._asymmetricCryptGenerator.encrypt(this.encode(Data), null));
   }

   /**
    * Base64-decodes Data, decrypts with the UTF-8 bytes of privateKey, then decodes the plaintext
    * as UTF-8, matching the encoding asymmEncrypt applied.
    */
   @Rename
   public final String asymmDecrypt(String Data, String privateKey) throws IOException, ParserConfigurationException, XPathException, SAXException {
      return this.decode(this._asymmetricCryptGenerator.decrypt(decodeBase64ToBytes(Data), this.encode(privateKey)));
   }

   /**
    * Creates the InsecureManager on the first call and returns that same object afterwards; it
    * keeps a back-reference to this instance for encode and decode.
    */
   @Deprecated
   @Rename
   public final CryptManager.InsecureManager getInsecure() {
      if(this.insecureInstance == null) {
         this.insecureInstance = new CryptManager.InsecureManager(this);
      }

      return this.insecureInstance;
   }

   /**
    * volatile lets threads that skip the lock in getInstance see a fully constructed instance
    * rather than a partly built one.
    */
   private static volatile CryptManager _instance;

   /**
    * Lock object used only while creating _instance.
    */
   private static final Object _syncRoot = new Object();
   private IHashGenerator _hashSHA1Generator;
   private IHashGenerator _hashSHA256Generator;
   private IHashGenerator hashSHA512Generator;
   /**
    * Alias of hashSHA512Generator, set in init. Pointing it elsewhere would change every
    * toGuid-family method but not the SHA512-named ones.
    */
   private IHashGenerator defaultHashGenerator;
   private ISignGenerator signHMACSHA1Generator;
   private ISignGenerator signHMACSHA256Generator;
   private ISaltGenerator _saltGenerator;
   private IAsymmetricCrypt _asymmetricCryptGenerator;
   private ISymmetricTransformCrypt aes128;
   private ISymmetricTransformCrypt aes256;
   /**
    * Null until getInsecure first fills it.
    */
   @Deprecated
   private CryptManager.InsecureManager insecureInstance;

   /**
    * Selects the HMAC variant for AlgorithmFactory.getSigner. The int value is the ordinal, so
    * reordering constants changes which int valueOf(int) and isDefined(int) accept for each.
    */
   @Rename
   public static enum ESignType implements IEnum {
      HMAC_SHA1,
      HMAC_SHA256;

      public static final TypeInformation<CryptManager.ESignType> TypeInfo;

      static {
         TypeInfo = TypeInformation.get(CryptManager.ESignType.class);
      }

      public int getIntValue() {
         return this.ordinal();
      }

      public static String[] names() {
         return EnumUtils.getNames(values());
      }

      /**
       * Matches the HMAC-SHA1 generator that sign and byteSign use.
       */
      public static CryptManager.ESignType getDefaultValue() {
         return HMAC_SHA1;
      }

      /**
       * Each lookup map is built from values() on first use, then cached in its static field and
       * reused.
       */
      private static Map<Integer, CryptManager.ESignType> intToEnum;
      private static Map<Integer, CryptManager.ESignType> getIntToEnum() {
         if (intToEnum == null) {
            intToEnum = EnumUtils.getIntToEnumValueMap(values());
         }
         return intToEnum;
      }

      private static Map<String, CryptManager.ESignType> lowerCaseNameToEnum;
      private static Map<String, CryptManager.ESignType> getLowerCaseNameToEnum() {
         if (lowerCaseNameToEnum == null) {
            lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(values(), true);
         }
         return lowerCaseNameToEnum;
      }

      private static Map<String, CryptManager.ESignType> nameToEnum;
      private static Map<String, CryptManager.ESignType> getNameToEnum() {
         if (nameToEnum == null) {
            nameToEnum = EnumUtils.getNameToEnumValueMap(values(), false);
         }
         return nameToEnum;
      }

      public static CryptManager.ESignType valueOf(int val) {
         CryptManager.ESignType result = getIntToEnum().get(val);
         if (result == null) {
            throw new IllegalArgumentException("No enum const class ESignType with int value " + val);
         }
         return result;
      }

      /**
       * With ignoreCase, the name is lowercased and looked up in the lowercase map, throwing
       * IllegalArgumentException when absent. Otherwise the built-in Enum.valueOf does an exact
       * match and also throws IllegalArgumentException for unknown names. A null name throws
       * NullPointerException on either path.
       */
      public static CryptManager.ESignType valueOf(String name, boolean ignoreCase) {
         if (ignoreCase) {
            CryptManager.ESignType res = getLowerCaseNameToEnum().get(name.toLowerCase());
            if (res == null) {
               throw new IllegalArgumentException("No enum const class ESignType." + name);
            }
            return res;
         } else {
            return CryptManager.ESignType.valueOf(name);
         }
      }

      /**
       * Checks the exact-case map only; there is no case-insensitive form of isDefined.
       */
      public static boolean isDefined(String name) {
         return getNameToEnum().containsKey(name);
      }

      public static boolean isDefined(int val) {
         return getIntToEnum().containsKey(val);
      }

   }

   /**
    * Same lookup scheme as ESignType. AES_256 is ordinal 0 and AES_128 ordinal 1, so valueOf(0)
    * returns AES_256.
    */
   @Rename
   public static enum ESymmetricTransformCryptType implements IEnum {
      AES_256,
      AES_128;

      public static final TypeInformation<CryptManager.ESymmetricTransformCryptType> TypeInfo;

      static {
         TypeInfo = TypeInformation.get(CryptManager.ESymmetricTransformCryptType.class);
      }

      public int getIntValue() {
         return this.ordinal();
      }

      public static String[] names() {
         return EnumUtils.getNames(values());
      }

      public static CryptManager.ESymmetricTransformCryptType getDefaultValue() {
         return AES_256;
      }

      private static Map<Integer, CryptManager.ESymmetricTransformCryptType> intToEnum;
      private static Map<Integer, CryptManager.ESymmetricTransformCryptType> getIntToEnum() {
         if (intToEnum == null) {
            intToEnum = EnumUtils.getIntToEnumValueMap(values());
         }
         return intToEnum;
      }

      private static Map<String, CryptManager.ESymmetricTransformCryptType> lowerCaseNameToEnum;
      private static Map<String, CryptManager.ESymmetricTransformCryptType> getLowerCaseNameToEnum() {
         if (lowerCaseNameToEnum == null) {
            lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(values(), true);
         }
         return lowerCaseNameToEnum;
      }

      private static Map<String, CryptManager.ESymmetricTransformCryptType> nameToEnum;
      private static Map<String, CryptManager.ESymmetricTransformCryptType> getNameToEnum() {
         if (nameToEnum == null) {
            nameToEnum = EnumUtils.getNameToEnumValueMap(values(), false);
         }
         return nameToEnum;
      }

      public static CryptManager.ESymmetricTransformCryptType valueOf(int val) {
         CryptManager.ESymmetricTransformCryptType result = getIntToEnum().get(val);
         if (result == null) {
            throw new IllegalArgumentException("No enum const class ESymmetricTransformCryptType with int value " + val);
         }
         return result;
      }

      public static CryptManager.ESymmetricTransformCryptType valueOf(String name, boolean ignoreCase) {
         if (ignoreCase) {
            CryptManager.ESymmetricTransformCryptType res = getLowerCaseNameToEnum().get(name.toLowerCase());
            if (res == null) {
               throw new IllegalArgumentException("No enum const class ESymmetricTransformCryptType." + name);
            }
            return res;
         } else {
            return CryptManager.ESymmetricTransformCryptType.valueOf(name);
         }
      }

      public static boolean isDefined(String name) {
         return getNameToEnum().containsKey(name);
      }

      public static boolean isDefined(int val) {
         return getIntToEnum().containsKey(val);
      }

   }

   /**
    * Hash choices for AlgorithmFactory.getHasher. By ordinal SHA_512_256 is 0 and SHA_1 is 5, so
    * valueOf(6) throws IllegalArgumentException.
    */
   @Rename
   public static enum EHashType implements IEnum {
      SHA_512_256,
      SHA_512_384,
      SHA_384,
      SHA_256,
      SHA_512,
      SHA_1;

      public static final TypeInformation<CryptManager.EHashType> TypeInfo;

      static {
         TypeInfo = TypeInformation.get(CryptManager.EHashType.class);
      }

      public int getIntValue() {
         return this.ordinal();
      }

      public static String[] names() {
         return EnumUtils.getNames(values());
      }

      /**
       * This default is SHA_512_256, while CryptManager's own default hash from init is SHA-512;
       * the two are independent.
       */
      public static CryptManager.EHashType getDefaultValue() {
         return SHA_512_256;
      }

      private static Map<Integer, CryptManager.EHashType> intToEnum;
      private static Map<Integer, CryptManager.EHashType> getIntToEnum() {
         if (intToEnum == null) {
            intToEnum = EnumUtils.getIntToEnumValueMap(values());
         }
         return intToEnum;
      }

      private static Map<String, CryptManager.EHashType> lowerCaseNameToEnum;
      private static Map<String, CryptManager.EHashType> getLowerCaseNameToEnum() {
         if (lowerCaseNameToEnum == null) {
            lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(values(), true);
         }
         return lowerCaseNameToEnum;
      }

      private static Map<String, CryptManager.EHashType> nameToEnum;
      private static Map<String, CryptManager.EHashType> getNameToEnum() {
         if (nameToEnum == null) {
            nameToEnum = EnumUtils.getNameToEnumValueMap(values(), false);
         }
         return nameToEnum;
      }

      public static CryptManager.EHashType valueOf(int val) {
         CryptManager.EHashType result = getIntToEnum().get(val);
         if (result == null) {
            throw new IllegalArgumentException("No enum const class EHashType with int value " + val);
         }
         return result;
      }

      public static CryptManager.EHashType valueOf(String name, boolean ignoreCase) {
         if (ignoreCase) {
            CryptManager.EHashType res = getLowerCaseNameToEnum().get(name.toLowerCase());
            if (res == null) {
               throw new IllegalArgumentException("No enum const class EHashType." + name);
            }
            return res;
         } else {
            return CryptManager.EHashType.valueOf(name);
         }
      }

      public static boolean isDefined(String name) {
         return getNameToEnum().containsKey(name);
      }

      public static boolean isDefined(int val) {
         return getIntToEnum().containsKey(val);
      }

   }

   /**
    * Each call builds a new adapter with no caching, which is why CryptManager keeps the ones
    * created in init. A null type throws NullPointerException from the switch, and the
    * null-returning default branches are reached only by a constant that has no case.
    */
   private static class AlgorithmFactory {

      public static final TypeInformation<CryptManager.AlgorithmFactory> TypeInfo;

      public static IHashGenerator getHasher(CryptManager.EHashType hashType) {
         switch (hashType) {
            case SHA_512_256:
               return new SHA512_256HashAdapter();
            case SHA_512_384:
               return new SHA512_384HashAdapter();
            case SHA_384:
               return new SHA384HashAdapter();
            case SHA_256:
               return new SHA256HashAdapter();
            case SHA_512:
               return new SHA512HashAdapter();
            case SHA_1:
               return new SHA1HashAdapter();
            default:
               return null;
         }
      }

      /**
       * Both AES sizes are wrapped in CryptManagedAdapter to obtain an ISymmetricTransformCrypt.
       */
      public static ISymmetricTransformCrypt getSymmetricTransformCrypt(CryptManager.ESymmetricTransformCryptType symmetricTransformCryptType) {
         switch (symmetricTransformCryptType) {
            case AES_256:
               return new CryptManagedAdapter(new AES256Managed());
            case AES_128:
               return new CryptManagedAdapter(new AES128Managed());
            default:
               return null;
         }
      }

      public static ISignGenerator getSigner(CryptManager.ESignType signType) {
         switch (signType) {
            case HMAC_SHA1:
               return new HMACSHA1HashAdapter();
            case HMAC_SHA256:
               return new HMACSHA256HashAdapter();
            default:
               return null;
         }
      }

      static {
         TypeInfo = TypeInformation.get(CryptManager.AlgorithmFactory.class);
      }

   }

   /**
    * Mirrors CryptManager's GUID, hash and hex-derive helpers with MD5 in place of SHA-512, and
    * adds RC4 encryption. Methods that encode strings go through cryptManager and so share its
    * UTF-8 charset. The rest call CryptManager's private static helpers directly, which a nested
    * class may do.
    */
   @Deprecated
   @Rename
   public static class InsecureManager {

      public static final TypeInformation<CryptManager.InsecureManager> TypeInfo;

      @Rename
      private CryptManager cryptManager;

      @Rename
      private IHashGenerator md5HashGenerator;
      @Rename
      private ISymmetricCrypt symmetricRC4CryptGenerator;

      /**
       * Each InsecureManager creates its own MD5 and RC4 adapters; getInsecure makes only one per
       * CryptManager.
       */
      public InsecureManager(CryptManager instance) {
         super();
         this.cryptManager = instance;
         this.md5HashGenerator = new MD5HashAdapter();
         this.symmetricRC4CryptGenerator = new RC4Adapter();
      }

      /**
       * Here the GUID is the whole MD5 digest, since MD5 output is exactly 16 bytes.
       */
      @Rename
      public final GUID toGuid(byte[] DataBytes) throws NoSuchAlgorithmException {
         return CryptManager.toGuid(DataBytes, this.md5HashGenerator);
      }

      @Rename
      public final GUID toGuid(String Data) throws NoSuchAlgorithmException {
         return this.cryptManager.toGuid(Data, this.md5HashGenerator);
      }

      @Rename
      public final String toGuidToBase64(String Data) throws NoSuchAlgorithmException {
         return this.cryptManager.toGuidToBase64(Data, this.md5HashGenerator);
      }

      @Rename
      public final GUID toGuidUsingDefaultEncoding(String Data) throws NoSuchAlgorithmException {
         return CryptManager.toGuidUsingDefaultEncoding(Data, this.md5HashGenerator);
      }

      @Rename
      public final GUID toGuidWithSaltAndUTF16(String Data, String Salt) throws NoSuchAlgorithmException {
         return CryptManager.toGuidWithSaltAndUTF16(Data, Salt, this.md5HashGenerator);
      }

      @Rename
      public final String generateToBase64UsingDefaultEncoding(String Data) throws NoSuchAlgorithmException {
         return CryptManager.generateToBase64UsingDefaultEncoding(Data, this.md5HashGenerator);
      }

      /**
       * Returns 32 hex characters, two for each byte of the 16-byte MD5 digest.
       */
      @Rename
      public final String hexDeriveUsingUTF16(String Password, String Salt) throws NoSuchAlgorithmException {
         return CryptManager.hexDeriveUsingUTF16(Password, Salt, this.md5HashGenerator);
      }

      @Rename
      public final byte[] hashToBytes(byte[] Data) throws NoSuchAlgorithmException {
         return CryptManager.hashToBytes(Data, this.md5HashGenerator);
      }

      @Rename
      public final String hash(byte[] Data) throws NoSuchAlgorithmException {
         return CryptManager.hash(Data, this.md5HashGenerator);
      }

      @Rename
      public final String hash(String Data) throws NoSuchAlgorithmException {
         return this.cryptManager.hash(Data, this.md5HashGenerator);
      }

      @Rename
      public final String hashUsingDefaultEncoding(String Data) throws NoSuchAlgorithmException {
         return CryptManager.hashUsingDefaultEncoding(Data, this.md5HashGenerator);
      }

      @Rename
      public final String hashUsingUTF16(String Data) throws NoSuchAlgorithmException {
         return CryptManager.hashUsingUTF16(Data, this.md5HashGenerator);
      }

      /**
       * Data and Key are UTF-8 encoded through the owning CryptManager, and the ciphertext is
       * returned as Base64; symmetricRC4Decrypt(String, String) expects that Base64 form.
       */
      @Rename
      public final String symmetricRC4Encrypt(String Data, String Key) throws IOException, ParserConfigurationException, XPathException, SAXException {
         return CryptManager.encodeBase64(this.symmetricRC4CryptGenerator.encrypt(this.cryptManager.encode(Data), this.cryptManager.encode(Key)));
      }

      /**
       * Raw-bytes form of symmetricRC4Encrypt, paired with symmetricRC4Decrypt(byte[], String).
       */
      @Rename
      public final byte[] symmetricRC4EncryptToBytes(String Data, String Key) throws IOException, ParserConfigurationException, XPathException, SAXException {
         return this.symmetricRC4CryptGenerator.encrypt(this.cryptManager.encode(Data), this.cryptManager.encode(Key));
      }

      /**
       * Base64-decodes Data first, then decrypts with the UTF-8 key bytes and decodes the
       * plaintext as UTF-8.
       */
      @Rename
      public final String symmetricRC4Decrypt(String Data, String Key) throws IOException, ParserConfigurationException, XPathException, SAXException {
         return this.cryptManager.decode(this.symmetricRC4CryptGenerator.decrypt(CryptManager.decodeBase64ToBytes(Data), this.cryptManager.encode(Key)));
      }

      @Rename
      public final String symmetricRC4Decrypt(byte[] Data, String Key) throws IOException, ParserConfigurationException, XPathException, SAXException {
         return this.cryptManager.decode(this.symmetricRC4CryptGenerator.decrypt(Data, this.cryptManager.encode(Key)));
      }

      static {
         TypeInfo = TypeInformation.get(CryptManager.InsecureManager.class);
      }

   }
}
