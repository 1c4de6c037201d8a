// Stand-in of the IDE platform.
package com.intellij.psi.tree;

public class IElementType {
  private final String myDebugName;

  public IElementType(String debugName) {
    myDebugName = debugName;
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
