/*
 * Chooses the language server descriptor for a file. The Tailwind server is used only when the
 * project has a local Node.js interpreter and the file belongs to a Tailwind package at or above
 * the version from which the LSP is used. In every other case an empty descriptor is returned.
 */
package com.intellij.tailwind.lsp;

import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterManager;
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter;
import com.intellij.lsp.LspServerDescriptor;
import com.intellij.lsp.LspServerSupportProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.tailwind.service.TailwindService;

import org.jetbrains.annotations.NotNull;

public class TailwindLspServerSupportProvider implements LspServerSupportProvider {

  public @NotNull LspServerDescriptor getServerDescriptor(@NotNull Project project, @NotNull VirtualFile virtualFile) {
    // check node.js interpreter
    NodeJsInterpreter node = NodeJsInterpreterManager.getInstance(project).getInterpreter();
    if (!(node instanceof NodeJsLocalInterpreter)) {
      return LspServerDescriptor.emptyDescriptor();
    }

    // Null when no Tailwind project info is found for the file; the check below treats that the
    // same as a version that is too old.
    TailwindService.TailwindProjectInfo projectInfo = TailwindService.getTailwindProjectInfo(project, virtualFile);
    if (projectInfo != null && projectInfo.myTailwindPackageVersion.isGreaterOrEqualThan(TailwindService.USE_LSP_STARTING_FROM_VERSION)) {
      // The root is the directory holding the found package.json, which the descriptor also uses
      // as the server's working directory.
      return new TailwindLspServerDescriptor(project, projectInfo.myPackageJsonFile.getParent());
    }

    return LspServerDescriptor.emptyDescriptor();
  }
}
