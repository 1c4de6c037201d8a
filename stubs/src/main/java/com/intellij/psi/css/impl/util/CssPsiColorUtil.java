// Stand-in of the IDE platform.
package com.intellij.psi.css.impl.util;

import java.awt.Color;

public final class CssPsiColorUtil {
  /** The colour of rgb() arguments such as "239 68 68" or "239, 68, 68"; null for anything else. */
  public static Color getColorInRGBsFunctions(String arguments) {
    String[] parts = arguments.trim().split("\\s*,\\s*|\\s+");
    if (parts.length != 3) return null;
    try {
      return new Color(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
    catch (IllegalArgumentException e) {
      return null;
    }
  }
}
