/* Stand-in for the maker's library class LibEncryptUtil (not the real library). */
package com.selsaria.tool.util;

public class LibEncryptUtil {
  /** The maker's obfuscation is not reproduced: decodes nothing and returns its input unchanged. */
  public static String decode(String text) {
    return text;
  }
}
