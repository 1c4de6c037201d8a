// Stand-in of the IDE platform.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class Document {
  final PlainDocument mySwingDocument = new PlainDocument();

  public Document(CharSequence text) {
    setText(text);
  }

  public String getText() {
    try {
      return mySwingDocument.getText(0, mySwingDocument.getLength());
    }
    catch (BadLocationException e) {
      throw new IllegalStateException(e);
    }
  }

  public void setText(CharSequence text) {
    try {
      mySwingDocument.replace(0, mySwingDocument.getLength(), text.toString(), null);
    }
    catch (BadLocationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The listener hears every change, made here or typed in an editor. */
  public void addDocumentListener(DocumentListener listener) {
    // In this stub, each event is empty and carries no offset or text; the platform's
    // DocumentEvent carries both.
    mySwingDocument.addUndoableEditListener(e -> listener.documentChanged(new DocumentEvent()));
  }
}
