// Stand-in of the IDE platform.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/**
 * Unlike the platform's, gives no files or subdirectories as children.
 */
public class PsiDirectory extends PsiElement implements PsiFileSystemItem {
  private final Project myProject;
  private final VirtualFile myVirtualFile;

  public PsiDirectory(Project project, VirtualFile virtualFile) {
    super(null, 0, 0);
    myProject = project;
    myVirtualFile = virtualFile;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }
}
