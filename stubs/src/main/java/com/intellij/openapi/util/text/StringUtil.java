// Stand-in of the IDE platform.
package com.intellij.openapi.util.text;

public final class StringUtil {
  public static String nullize(String s) {
    return s == null || s.isEmpty() ? null : s;
  }

  public static String escapeXmlEntities(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
