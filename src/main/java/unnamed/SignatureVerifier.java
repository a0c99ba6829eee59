/*
 * verify decodes the key, builds an RSA public key from it and checks the decoded signature over
 * the UTF-8 bytes of the signed data. The class has only this static method; its private
 * constructor prevents instances.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's data was signed by Google Play: its Base64 RSA signature (SHA1withRSA)
 * against the app's Base64 X.509 public key. A key or signature that does not decode throws.
 */
public final class SignatureVerifier {
    private SignatureVerifier() {
    }

    public static boolean verify(String base64PublicKey, String signedData, String signature)
            throws GeneralSecurityException {
        // A null or empty input gives false rather than an exception.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        final byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
        // Key bytes that are not a valid X.509 key make generatePublic throw, and the throws
        // clause passes that on.
        final PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));

        final byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        final Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(key);
        // The signature covers these exact bytes; one changed character in signedData makes verify
        // return false.
        verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(signatureBytes);
    }
}
