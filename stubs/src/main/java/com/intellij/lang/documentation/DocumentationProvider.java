// Stand-in of the IDE platform.
package com.intellij.lang.documentation;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.util.List;

public interface DocumentationProvider {
  default PsiElement getDocumentationElementForLookupItem(PsiManager psiManager, Object object, PsiElement element) {
    return null;
  }

  default PsiElement getCustomDocumentationElement(Editor editor, PsiFile file, PsiElement contextElement, int targetOffset) {
    return null;
  }

  default List<String> getUrlFor(PsiElement element, PsiElement originalElement) {
    return null;
  }

  default String generateDoc(PsiElement element, PsiElement originalElement) {
    return null;
  }
}
