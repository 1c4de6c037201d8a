// Stand-in of the IDE platform.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

public class PsiDocumentManager {
  public static PsiDocumentManager getInstance(Project project) {
    return project.getService(PsiDocumentManager.class);
  }

  /**
   * A new, unshared document on every call.
   */
  public Document getDocument(PsiFile file) {
    return new Document(file.getText());
  }
}
