// Stand-in of the IDE platform.
package com.intellij.codeInsight.lookup;

import javax.swing.Icon;

public final class LookupElementBuilder {
  private final Object myObject;
  private final String myLookupString;
  private String myTypeText;
  private Icon myIcon;

  private LookupElementBuilder(Object object, String lookupString) {
    myObject = object;
    myLookupString = lookupString;
  }

  public static LookupElementBuilder create(Object lookupObject, String lookupString) {
    return new LookupElementBuilder(lookupObject, lookupString);
  }

  public LookupElementBuilder withTypeText(String typeText) {
    // Mutates and returns this in this stub, unlike the platform's builder, whose with-methods
    // return a changed copy.
    myTypeText = typeText;
    return this;
  }

  public LookupElementBuilder withIcon(Icon icon) {
    myIcon = icon;
    return this;
  }

  public Object getObject() {
    return myObject;
  }

  public String getLookupString() {
    return myLookupString;
  }

  public String getTypeText() {
    return myTypeText;
  }

  public Icon getIcon() {
    return myIcon;
  }
}
