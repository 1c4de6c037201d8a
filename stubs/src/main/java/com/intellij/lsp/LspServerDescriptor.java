// Stand-in of the IDE platform.
package com.intellij.lsp;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class LspServerDescriptor {
  private static final LspServerDescriptor EMPTY = new LspServerDescriptor(null, null);
  private final Project myProject;
  private final VirtualFile myRoot;

  protected LspServerDescriptor(Project project, VirtualFile root) {
    myProject = project;
    myRoot = root;
  }

  public static LspServerDescriptor emptyDescriptor() {
    return EMPTY;
  }

  public Project getProject() {
    return myProject;
  }

  public VirtualFile getRoot() {
    return myRoot;
  }
}
