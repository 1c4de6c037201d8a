// Stand-in of the IDE platform.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFileSystemItem {
  VirtualFile getVirtualFile();
}
