package com.selsaria.network.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the rank boards: Base64 of AES/ECB/PKCS5Padding with KEY, UTF-8 text.
 */
public class AESUtils {

  /** Shared with the rank server. */
  public static final String KEY = "n3tSp33dR4nkK3y!";

  /** The plain text, or null when it cannot be decrypted. */
  public static String decrypt(String base64) {
    try {
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(Charset.forName("UTF-8")), "AES"));
      return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), Charset.forName("UTF-8"));
    } catch (Exception e) {
      return null;
    }
  }
}
