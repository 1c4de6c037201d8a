// Stand-in of the IDE platform.
package com.intellij.lsp;

import com.google.gson.JsonNull;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.lsp.data.LspCompletionItem;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

import org.eclipse.lsp4j.*;

public abstract class LspServerDescriptorBase extends LspServerDescriptor {
  protected LspServerDescriptorBase(Project project, VirtualFile root) {
    super(project, root);
  }

  public abstract GeneralCommandLine createStdioServerStartingCommandLine() throws ExecutionException;

  protected Object createInitializationOptions() {
    return null;
  }

  protected Object getWorkspaceConfiguration(ConfigurationItem item) {
    return JsonNull.INSTANCE;
  }

  /** Adds the lookup element of each item that the result's prefix matcher accepts. */
  public void processCompletionItems(CompletionResultSet result, List<LspCompletionItem> completionItems) {
    for (LspCompletionItem item : completionItems) {
      LookupElementBuilder element = createLookupElement(item);
      if (element != null && result.getPrefixMatcher().prefixMatches(element.getLookupString())) result.addElement(element);
    }
  }

  protected LookupElementBuilder createLookupElement(LspCompletionItem completionItem) {
    return LookupElementBuilder.create(completionItem, completionItem.getLabel());
  }

  /** The initialize request: the root as the workspace folder, the options, and workspace/configuration support. */
  public InitializeParams createInitializeParams() {
    InitializeParams params = new InitializeParams();
    params.setProcessId((int)ProcessHandle.current().pid());
    params.setRootUri(getRoot().getUrl());
    params.setWorkspaceFolders(List.of(new WorkspaceFolder(getRoot().getUrl(), getRoot().getName())));
    params.setInitializationOptions(createInitializationOptions());
    WorkspaceClientCapabilities workspace = new WorkspaceClientCapabilities();
    workspace.setConfiguration(true);
    // Only workspace/configuration support is declared in this stub, with empty text document
    // capabilities; the platform's client declares the many features it supports, such as
    // completion and hover.
    params.setCapabilities(new ClientCapabilities(workspace, new TextDocumentClientCapabilities(), null));
    return params;
  }

  /** The answer to workspace/configuration: one value per item. */
  public List<Object> getConfiguration(ConfigurationParams params) {
    return params.getItems().stream().map(this::getWorkspaceConfiguration).toList();
  }
}
