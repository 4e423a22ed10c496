/*
 * Loads an RSA public key from a raw resource once at construction. The key is used both to
 * encrypt strings and to decrypt tokens that were encrypted with the matching private key. getKey
 * flattens the key file to one Base64 line. encrypt and decrypt each rebuild the PublicKey from
 * that line and exchange data as Base64 text.
 */
package syvono.syvono.Libraries;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import syvono.syvono.R;

public class ApiEncryption {

    private String key;

    public ApiEncryption(Context context){
        key = getKey( context );
    }

    /**
     *
     * @param context App context to get resources
     * @return key contents as a single line, without begin and end markers
     */
    private String getKey( Context context ) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.key);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        List< String > results = new ArrayList< String >();
        try {
            for( String line; (line = reader.readLine()) != null; ) {
                results.add(line);
            }
        } catch ( IOException e ) {
            // A read error is printed, and the lines read so far are still used.
            e.printStackTrace();
        }

        // Markers are dropped only when there are at least two lines and both the first and last
        // start with five dashes, so a three-line PEM file leaves just its middle line.
        if( results.size() > 1 ) {

            // remove beginning and end markers if present
            if( results.get( 0 ).startsWith( "-----" ) && results.get( results.size() - 1 ).startsWith( "-----" ) ) {
                results.remove( 0 );
                results.remove( results.size() - 1 );
            }
        }

        StringBuilder combined = new StringBuilder();
        for( String line : results ) {
            combined.append( line );
        }

        return combined.toString();
    }

    /**
     *
     * @param data String data to be encrypted.
     * @return encrypted data, Base64 String
     * @throws Exception
     */
    public String encrypt(String data) throws Exception {
        byte[] keyInBytes = key.getBytes("utf-8");
        byte[] decodedKeyBytes = Base64.decode(keyInBytes, Base64.DEFAULT);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        // PKCS#1 v1.5 padding limits input to the key size in bytes minus 11, so a 2048-bit key
        // takes at most 245 bytes of UTF-8 data.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // Base64.DEFAULT wraps the output with line breaks every 76 characters.
        String encryptedData = Base64.encodeToString(cipher.doFinal(data.getBytes("utf-8")), Base64.DEFAULT);

        return encryptedData;
    }

    /**
     * @param token String value of token to be decrypted.
     * @return plain text of decrypted string.
     * @throws Exception
     */
    public String decrypt(String token) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(key.getBytes("utf-8"), Base64.DEFAULT)));

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);

        byte[] decodedBytes = Base64.decode(token, Base64.DEFAULT);
        byte[] cipherBytes = cipher.doFinal(decodedBytes);

        // Bytes are decoded with the platform default charset, not the explicit utf-8 used in
        // encrypt.
        String data = new String(cipherBytes);

        return data;
    }
}
