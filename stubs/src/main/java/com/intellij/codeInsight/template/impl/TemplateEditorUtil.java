// Stand-in of the IDE platform.
package com.intellij.codeInsight.template.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.project.Project;

public final class TemplateEditorUtil {
  public static Editor createEditor(boolean isReadOnly, Document document, Project project) {
    // Ignores project here, unlike the platform, which creates the editor for it.
    return EditorFactory.getInstance().createEditor(document, isReadOnly);
  }
}
