// Stand-in of the IDE platform.
package com.intellij.openapi.editor;

public class EditorFactory {
  private static final EditorFactory ourInstance = new EditorFactory();

  public static EditorFactory getInstance() {
    return ourInstance;
  }

  public Editor createEditor(Document document, boolean isViewer) {
    return new Editor(document, isViewer);
  }

  public void releaseEditor(Editor editor) {
    editor.release();
  }
}
