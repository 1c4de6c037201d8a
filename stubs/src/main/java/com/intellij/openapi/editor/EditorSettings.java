// Stand-in of the IDE platform.
package com.intellij.openapi.editor;

public class EditorSettings {
  private int myAdditionalLinesCount;

  public void setAdditionalLinesCount(int additionalLinesCount) {
    myAdditionalLinesCount = additionalLinesCount;
  }

  public int getAdditionalLinesCount() {
    return myAdditionalLinesCount;
  }
}
