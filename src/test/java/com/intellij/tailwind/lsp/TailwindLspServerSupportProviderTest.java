/*
 * Checks when the support provider offers a server descriptor and what command that descriptor
 * launches. descriptor writes a package.json into a temporary folder, and optionally
 * node_modules/tailwindcss/package.json too. It then sets or clears a local Node.js interpreter
 * and asks the first registered provider about src/index.html. The assertions cover the root, the
 * node command line and its working folder, the error raised when Node.js is gone at launch, and
 * the empty descriptor returned when a precondition fails.
 */
package com.intellij.tailwind.lsp;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterManager;
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter;
import com.intellij.lsp.LspServerDescriptor;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.tailwind.TailwindCssBundle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class TailwindLspServerSupportProviderTest {
  @TempDir
  Path myDir;

  /** The descriptor for src/index.html in a project with the given tailwindcss version installed (null: none). */
  private LspServerDescriptor descriptor(String tailwindVersion, boolean localNode) throws Exception {
    // An empty object is enough to make the temporary folder the package root.
    Files.writeString(myDir.resolve("package.json"), "{}");
    Path packageDir = Files.createDirectories(myDir.resolve("node_modules/tailwindcss"));
    // Deleting first lets one test call descriptor several times in the same folder without an
    // earlier version leaking into a later null-version call.
    Files.deleteIfExists(packageDir.resolve("package.json"));
    if (tailwindVersion != null) Files.writeString(packageDir.resolve("package.json"), "{\"version\": \"" + tailwindVersion + "\"}");
    Project project = new Project(myDir);
    // Passing false leaves no interpreter at all rather than a remote one.
    NodeJsInterpreterManager.getInstance(project).setInterpreter(localNode ? new NodeJsLocalInterpreter("/usr/bin/node") : null);
    List<TailwindLspServerSupportProvider> providers = ExtensionPointName.getExtensions("com.intellij.platform.lsp.serverSupportProvider", project);
    // src/index.html is never created; it only has to lie below the folder holding package.json.
    return providers.get(0).getServerDescriptor(project, new VirtualFile(myDir.resolve("src/index.html")));
  }

  @Test
  void descriptorIsRootedAtThePackageJsonFolderAndRunsTheBundledServer() throws Exception {
    TailwindLspServerDescriptor descriptor = (TailwindLspServerDescriptor)descriptor("3.4.17", true);
    // The root is the folder holding package.json, not the src folder of the file.
    assertEquals(new VirtualFile(myDir), descriptor.getRoot());
    GeneralCommandLine commandLine = descriptor.createStdioServerStartingCommandLine();
    assertEquals("/usr/bin/node", commandLine.getCommandLineList().get(0));
    // The server script path is resolved against the current working folder and passed as an
    // absolute path.
    assertEquals(new File("server/tailwindcss-language-server").getAbsoluteFile(), new File(commandLine.getCommandLineList().get(1)));
    assertEquals(myDir.toFile(), commandLine.getWorkDirectory());

    // The interpreter is cleared after the descriptor exists, so the check also runs when the
    // command line is built.
    NodeJsInterpreterManager.getInstance(descriptor.getProject()).setInterpreter(null);
    ExecutionException e = assertThrows(ExecutionException.class, descriptor::createStdioServerStartingCommandLine);
    assertEquals(TailwindCssBundle.message("local.node.js.not.specified"), e.getMessage());
  }

  @Test
  void noServerWithoutLocalNodeOrInstalledTailwindOrBelowTheThreshold() throws Exception {
    // Each failed precondition gives the shared empty descriptor: no local Node.js, no installed
    // tailwindcss, or 0.0.1, which is older than the 0.1.0 of USE_LSP_STARTING_FROM_VERSION.
    assertSame(LspServerDescriptor.emptyDescriptor(), descriptor("3.4.17", false));
    assertSame(LspServerDescriptor.emptyDescriptor(), descriptor(null, true));
    assertSame(LspServerDescriptor.emptyDescriptor(), descriptor("0.0.1", true));
  }
}
