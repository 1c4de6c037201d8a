// Stand-in of the IDE platform.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElementBuilder;

import java.util.ArrayList;
import java.util.List;

public class CompletionResultSet {
  private final PrefixMatcher myPrefixMatcher;
  private final List<LookupElementBuilder> myElements;

  public CompletionResultSet(String prefix) {
    this(new PrefixMatcher(prefix), new ArrayList<>());
  }

  private CompletionResultSet(PrefixMatcher prefixMatcher, List<LookupElementBuilder> elements) {
    myPrefixMatcher = prefixMatcher;
    myElements = elements;
  }

  public PrefixMatcher getPrefixMatcher() {
    return myPrefixMatcher;
  }

  /** A result set with another prefix that adds to the same elements. */
  public CompletionResultSet withPrefixMatcher(String prefix) {
    return new CompletionResultSet(new PrefixMatcher(prefix), myElements);
  }

  public void addElement(LookupElementBuilder element) {
    // Keeps every element in this stub, unlike the platform, which drops elements its prefix
    // matcher rejects.
    myElements.add(element);
  }

  public List<LookupElementBuilder> getElements() {
    return myElements;
  }
}
