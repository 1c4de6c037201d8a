// Stand-in of the IDE platform.
package com.intellij.util.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SemVer {
  /**
   * Drops any pre-release suffix, which the platform's SemVer keeps and compares.
   */
  private static final Pattern VERSION = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+).*");
  private final int[] myParts;

  public SemVer(int major, int minor, int patch) {
    myParts = new int[]{major, minor, patch};
  }

  public static SemVer parseFromText(String text) {
    Matcher m = text == null ? null : VERSION.matcher(text.trim());
    if (m == null || !m.matches()) return null;
    return new SemVer(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
  }

  public boolean isGreaterOrEqualThan(SemVer other) {
    for (int i = 0; i < 3; i++) {
      if (myParts[i] != other.myParts[i]) return myParts[i] > other.myParts[i];
    }
    return true;
  }
}
