// Stand-in of the IDE platform.
package com.intellij.codeInsight.completion;

public class PrefixMatcher {
  private final String myPrefix;

  public PrefixMatcher(String prefix) {
    myPrefix = prefix;
  }

  public String getPrefix() {
    return myPrefix;
  }

  /**
   * Plain case-insensitive prefix test; the platform's PrefixMatcher is abstract.
   */
  public boolean prefixMatches(String name) {
    return name.regionMatches(true, 0, myPrefix, 0, myPrefix.length());
  }
}
