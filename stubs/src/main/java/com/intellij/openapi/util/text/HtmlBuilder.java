// Stand-in of the IDE platform.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder myBuilder = new StringBuilder();

  public HtmlBuilder append(String text) {
    myBuilder.append(StringUtil.escapeXmlEntities(text));
    return this;
  }

  @Override
  public String toString() {
    return myBuilder.toString();
  }
}
