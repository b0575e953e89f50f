/*
 * Encrypts and decrypts strings with keys held in the Android keystore under an alias, carrying
 * ciphertext as uppercase hex. encrypt and decrypt fetch the alias's public or private key and
 * create a 2048-bit RSA pair with PKCS#1 padding when the alias is absent. The bytes then go to
 * encryptBytes or decryptBytes, which use AES for secret keys and RSA for asymmetric ones. Other
 * helpers check for, create and delete keystore entries and convert between bytes and hex.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

abstract public class SimpleCrypto {

    public static void appendHexByte(StringBuilder sb, byte b) {
        // The right shift keeps the sign, so the & 0x0F mask is needed; byte -1 (0xFF) gives F
        // then F.
        sb.append("0123456789ABCDEF".charAt((b >> 4) & 0x0F));
        sb.append("0123456789ABCDEF".charAt(b & 0x0F));
    }

    public static String decrypt(String alias, String encryptedText)
            throws Exception
    {
        // If the alias holds something other than a private key entry, the key is null, and
        // decryptBytes rejects it with "Decryption not supported".
        Key key = getPrivateKey2(alias);
        byte[] decrypted = decryptBytes(key, hexToBytes(encryptedText));
        // Decodes with the platform default charset, the same charset encrypt's getBytes uses when
        // it runs on the same platform.
        return new String(decrypted);
    }

    public static byte[] decryptBytes(Key key, byte[] data)
            throws Exception
    {
        if(key instanceof SecretKey)
        {
            // A secret key is rebuilt as an AES spec from its encoded bytes; plain "AES" leaves
            // mode and padding to the provider's default.
            SecretKeySpec aesKey = new SecretKeySpec(key.getEncoded(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            return cipher.doFinal(data);
        }
        else if(key instanceof PrivateKey)
        {
            // This transformation must match the ECB mode and PKCS#1 padding that generateKeyPair
            // authorizes, or the keystore refuses the key.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(data);
        }
        else
        {
            // Public keys, unknown key types and null keys all end here.
            throw new Exception("Decryption not supported");
        }
    }

    public static String encrypt(String alias, String plainText)
            throws Exception
    {
        // One RSA doFinal with a 2048-bit key and PKCS#1 padding takes at most 245 input bytes
        // (256 minus 11) and yields 256 bytes, which is 512 hex characters.
        return bytesToHex(encryptBytes(getPublicKey2(alias), plainText.getBytes()));
    }

    public static byte[] encryptBytes(Key key, byte[] data)
            throws Exception
    {
        if(key instanceof SecretKey)
        {
            SecretKeySpec aesKey = new SecretKeySpec(key.getEncoded(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            return cipher.doFinal(data);
        }
        else if(key instanceof PublicKey)
        {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        }
        else
        {
            // Private keys, unknown key types and null keys all end here.
            throw new Exception("Encryption not supported");
        }
    }

    public static KeyPair generateKeyPair(String alias)
            throws InvalidAlgorithmParameterException,
            NoSuchAlgorithmException,
            NoSuchProviderException
    {
        // Generating through the AndroidKeyStore provider also stores the pair under the alias, so
        // a later containsAlias finds it.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

        // These purposes, digest, padding and block mode fix what the stored key may be used for;
        // the keystore enforces them on each use.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setDigests(KeyProperties.DIGEST_NONE)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setKeySize(2048)
                .build();

        kpg.initialize(spec);

        return kpg.generateKeyPair();
    }

    public static PrivateKey getPrivateKey2(String alias)
            throws IOException,
            InvalidAlgorithmParameterException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableEntryException,
            java.security.cert.CertificateException
    {
        // A missing alias gets a newly generated pair, whose private half is returned.
        if(containsAlias(alias))
        {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded, with null parameters, before entries can be read.
            ks.load(null);
            KeyStore.Entry entry = ks.getEntry(alias, null);
            // An alias holding another entry type logs a warning and returns null rather than
            // throwing.
            if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                Log.w("SimpleCrypto", "Not an instance of a PrivateKeyEntry");
                return null;
            }

            return ((KeyStore.PrivateKeyEntry)entry).getPrivateKey();
        }
        else
            return generateKeyPair(alias).getPrivate();
    }

    public static PublicKey getPublicKey2(String alias)
            throws IOException,
            InvalidAlgorithmParameterException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            java.security.cert.CertificateException
    {
        if(containsAlias(alias))
        {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            Certificate cert = ks.getCertificate(alias);
            // The public half is read from the certificate stored with the pair.
            return cert.getPublicKey();
        }
        else
            return generateKeyPair(alias).getPublic();
    }

    public static boolean containsAlias(String alias)
            throws IOException,
            KeyStoreException,
            NoSuchAlgorithmException,
            java.security.cert.CertificateException
    {
        // Each call reloads the keystore and scans every alias.
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);

        Enumeration<String> aliases = ks.aliases();
        while (aliases.hasMoreElements())
        {
            String currentAlias = aliases.nextElement();
            // Objects.equals keeps a null alias from throwing; it simply matches nothing.
            if(Objects.equals(currentAlias, alias))
                return true;
        }

        return false;
    }

    public static boolean deleteKey(String alias)
            throws IOException,
            KeyStoreException,
            NoSuchAlgorithmException,
            CertificateException
    {
        // An absent alias returns false without touching the keystore, so deleting twice gives
        // true, then false.
        if(containsAlias(alias))
        {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            ks.deleteEntry(alias);
            return true;
        }

        return false;
    }

    public static byte[] hexToBytes(String hex)
    {
        // Two hex digits make one byte, so an odd trailing digit is dropped; "ABC" yields one byte
        // from "AB".
        byte[] bytes = new byte[hex.length() / 2];
        for(int i = 0; i < bytes.length; ++i)
        {
            // Parsing gives 0 to 255 and byteValue wraps values above 127, so "FF" gives 255, then
            // -1; a non-hex pair throws NumberFormatException.
            bytes[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes)
    {
        // A null array gives an empty string instead of an exception.
        if(bytes == null)
            return "";

        StringBuilder sb = new StringBuilder(2 * bytes.length);

        for (byte b : bytes)
            appendHexByte(sb, b);
        return sb.toString();
    }

}
