package ixtazo.runtimecommon.cryptography.implementations.crypt.insecure;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ReadOnlyBufferException;
import java.nio.charset.StandardCharsets;

import ixtazo.hubedition.util.Base64;
import ixtazo.hubedition.util.FileAccess;
import ixtazo.hubedition.util.FileMode;
import ixtazo.hubedition.util.FileStream;
import ixtazo.hubedition.util.RefParmHolderLong;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;

/**
 * RC4 encryption class.
 * 
 * THIS CLASS DOES NOT HAVE ANY RELIABLE CRYPTOGRAPHIC STRENGTH!!!
 * 
 */
@Deprecated
public class RC4 {
	public static final TypeInformation<RC4> TypeInfo = TypeInformation.get(RC4.class);

	/**
	 * The key and box are shared by every caller. The box always holds the schedule for the
	 * current key, so both change together under the class lock.
	 */
	private static String key = "";
	private static int box[] = new int[256];

	public static synchronized void setKey(String keyVal) throws ReadOnlyBufferException {
		// For the same key the box is already scheduled, so the work is skipped.
		if (StringUtils.equals(key, keyVal))
			return;
		
		key = keyVal;
		byte keyBytes[] = key.getBytes(StandardCharsets.UTF_8);
		int keyLength = keyBytes.length;
		// Key scheduling starts from the identity permutation, then swaps each entry with one
		// chosen by the running sum of box values and key bytes.
		for (int i=0; i<256; i++) {
			box[i] = i;
		}
		int j = 0;
		for (int i=0; i<256; i++) {
			// & 0xFF maps signed bytes to 0..255, and i % keyLength repeats a short key. For
			// example, a 5-byte key is cycled 51 times plus one byte over 256 steps.
			j = (j + box[i] + (keyBytes[i % keyLength] & 0xFF)) % 256;
			int temp = box[i]; 
			box[i] = box[j];
			box[j] = temp;
		}
	}

	public static String getKey() {
		return key;
	}
	
	/**
	 * Reads the whole input into memory, XORs it with the keystream and writes it to the output.
	 * The size is cast to int, so the input must fit in one array.
	 */
	public static void encryptToFile(String decryptedInputFilePath, String encryptedOutputFilePath, String thekey) 
			throws FileNotFoundException, IOException, ReadOnlyBufferException, UnsupportedOperationException {
		
		
		File file = new File(decryptedInputFilePath);
		FileStream decryptedInputFile;
		if (file.isFile()) {

			//Open file read-only and encrypt to new file
			decryptedInputFile = new FileStream(decryptedInputFilePath, FileMode.Open, FileAccess.Read);

		} else {
			throw new FileNotFoundException("File '" + decryptedInputFilePath + "' does not exists!");
		}

		// Read bytes from input file into byte array
		byte[] buffer;
		try {
			buffer = new byte[(int) decryptedInputFile.size()];
			decryptedInputFile.read(buffer, 0, buffer.length);
		} finally { 
			if (decryptedInputFile != null) {
				decryptedInputFile.close();
				decryptedInputFile.dispose();
			}
		}

		encryptByte(buffer, thekey);
		
		//Write encrypted file
		FileStream encryptedOutputFile = new FileStream(encryptedOutputFilePath, FileMode.Create, FileAccess.Write);
		try {
			encryptedOutputFile.write(buffer, 0, buffer.length);
		} finally { 
			if (encryptedOutputFile != null) {
				encryptedOutputFile.close();
				encryptedOutputFile.dispose();
			}
		}		
	}
	
	/**
	 * Decrypt to file
	 * 
	 * @throws UnsupportedOperationException 
	 * @throws ReadOnlyBufferException 
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public static void decryptToFile(String encryptedInputFilePath, String decryptedOutputFilePath, String thekey) 
			throws FileNotFoundException, IOException, ReadOnlyBufferException, UnsupportedOperationException {
		// Decryption is the same operation, because XORing the same keystream twice restores the
		// input.
		encryptToFile(encryptedInputFilePath, decryptedOutputFilePath, thekey);
	}
	
	/**
	 * Encrypts a text string and writes the encrypted data to a specified file.
	 * 
	 * @throws UnsupportedOperationException 
	 * @throws ReadOnlyBufferException 
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public static void encryptStringToFile(String inputString, String encryptedOutputFilePath, String thekey) 
			throws FileNotFoundException, IOException, ReadOnlyBufferException, UnsupportedOperationException {
		
		byte[] buffer = inputString.getBytes(StandardCharsets.UTF_8);
		encryptByte(buffer, thekey);
		//Write encrypted file
		FileStream encryptedOutputFile = new FileStream(encryptedOutputFilePath, FileMode.Create, FileAccess.Write);
		try {
			encryptedOutputFile.write(buffer, 0, buffer.length);
		} finally { 
			if (encryptedOutputFile != null) {
				encryptedOutputFile.close();
				encryptedOutputFile.dispose();
			}
		}		
	}

	/**
	 * Decrypts the data in a specified file and returns the decrypted data as a string.
	 * 
	 * @throws UnsupportedOperationException 
	 * @throws ReadOnlyBufferException 
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	public static String decryptFileToString(String encryptedInputFilePath, String thekey, RefParmHolderLong bytesread) 
			throws FileNotFoundException, IOException, ReadOnlyBufferException, UnsupportedOperationException {
		
		File file = new File(encryptedInputFilePath);
		FileStream encryptedInputFile;
		if (file.isFile()) {

			//Open file read-only
			encryptedInputFile = new FileStream(encryptedInputFilePath, FileMode.Open, FileAccess.Read);

		} else {
			throw new FileNotFoundException("File '" + encryptedInputFilePath + "' does not exists!");
		}

		// Read bytes from input file into byte array
		byte[] buffer;
		try {
			// This reports the file size, not a count returned by read.
			bytesread.setVal(encryptedInputFile.size());
			buffer = new byte[(int) encryptedInputFile.size()];
			encryptedInputFile.read(buffer, 0, buffer.length);
		} finally { 
			if (encryptedInputFile != null) {
				encryptedInputFile.close();
				encryptedInputFile.dispose();
			}
		}
		decryptByte(buffer, thekey);		

		return new String(buffer, StandardCharsets.UTF_8);
	}

	
	/**
	 * Encrypts the data in a text string and returns the encrypted data as a base64 string.
	 * 
	 * @throws UnsupportedOperationException 
	 * @throws ReadOnlyBufferException 
	 */
	public static String encryptString(String inputString, String thekey) 
			throws ReadOnlyBufferException, UnsupportedOperationException {
		
		byte[] buffer = inputString.getBytes(StandardCharsets.UTF_8);
		encryptByte(buffer, thekey);
		
		// The result is Base64 because the cipher bytes are not valid text in general.
		return Base64.byteArrayToBase64(buffer);
	}
	
	/**
	 * Decrypts the data in a base64 string and returns the decrypted data as a text string.
	 * 
	 * @throws UnsupportedOperationException 
	 * @throws ReadOnlyBufferException 
	 */
	public static String decryptString(String inputString, String thekey) 
			throws ReadOnlyBufferException, UnsupportedOperationException {

		byte[] buffer = Base64.base64ToByteArray(inputString);
		decryptByte(buffer, thekey);
		
		return new String(buffer, StandardCharsets.UTF_8);
	}
	
	/**
	 * Synchronized, so the key change and the box copy see one consistent schedule. A null or
	 * empty key keeps the previous key.
	 */
	public static synchronized void encryptByte(byte[] buffer, String encryptionKey) 
			throws ReadOnlyBufferException, UnsupportedOperationException {
		//Set new pass-key if one is given
		if (!StringUtils.equals(encryptionKey, null) && encryptionKey.length() > 0) {
			setKey(encryptionKey);
		}
		int temp = 0;
		// Works on a copy so every call starts its keystream from the scheduled box. Without the
		// copy, consecutive calls would continue the stream and decryption would not reproduce it.
		int[] fBox = box.clone();
		int i = 0;
		int j = 0;
		for (int k = 0; k < buffer.length; k++) {
			// Keystream step: i advances, j accumulates, the two entries swap, and the output byte
			// is the entry at (fBox[i] + fBox[j]) mod 256.
			i = (i + 1) % 256;
			j = (j+fBox[i]) % 256;
			temp = fBox[i];
			fBox[i] = fBox[j];
			fBox[j] = temp;
			temp = fBox[(fBox[i] + fBox[j]) % 256];
			buffer[k] ^= (byte)temp;
		}	
	}
	
	/**
	 * For this XOR stream, decryption is encryption with the same key.
	 */
	public static void decryptByte(byte[] buffer, String encryptionKey) 
			throws ReadOnlyBufferException, UnsupportedOperationException {
		encryptByte(buffer, encryptionKey);
	}

}
