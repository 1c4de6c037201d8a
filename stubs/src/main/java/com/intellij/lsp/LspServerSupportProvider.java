// Stand-in of the IDE platform.
package com.intellij.lsp;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface LspServerSupportProvider {
  LspServerDescriptor getServerDescriptor(Project project, VirtualFile file);
}
