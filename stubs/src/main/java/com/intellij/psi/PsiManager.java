// Stand-in of the IDE platform.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PsiManager {
  private final Project myProject;

  public PsiManager(Project project) {
    myProject = project;
  }

  public static PsiManager getInstance(Project project) {
    return project.getService(PsiManager.class);
  }

  /**
   * Parses a new tree on each call, where the platform returns one cached file.
   */
  public PsiFile findFile(VirtualFile file) {
    if (file.isDirectory()) return null;
    try {
      String text = new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
      return PsiFileFactory.getInstance(myProject).createFile(file.getName(), text, file);
    }
    catch (IOException e) {
      return null;
    }
  }

  public PsiDirectory findDirectory(VirtualFile file) {
    return file.isDirectory() ? new PsiDirectory(myProject, file) : null;
  }
}
