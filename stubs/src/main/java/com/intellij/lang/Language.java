// Stand-in of the IDE platform.
package com.intellij.lang;

public class Language {
  private final String myID;

  protected Language(String id) {
    myID = id;
  }

  @Override
  public String toString() {
    return myID;
  }
}
