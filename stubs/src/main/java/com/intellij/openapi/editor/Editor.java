// Stand-in of the IDE platform.
package com.intellij.openapi.editor;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A Swing text area in a scroll pane here; the platform's Editor is an interface.
 */
public class Editor {
  private final Document myDocument;
  private final JTextArea myTextArea;
  private final JScrollPane myComponent;
  private final EditorSettings mySettings = new EditorSettings();

  public Editor(Document document, boolean isViewer) {
    myDocument = document;
    myTextArea = new JTextArea(document.mySwingDocument);
    myTextArea.setEditable(!isViewer);
    myComponent = new JScrollPane(myTextArea);
  }

  public Document getDocument() {
    return myDocument;
  }

  public JComponent getComponent() {
    return myComponent;
  }

  public EditorSettings getSettings() {
    return mySettings;
  }

  /** Detaches the text area from the document. */
  void release() {
    myTextArea.setDocument(new javax.swing.text.PlainDocument());
  }
}
