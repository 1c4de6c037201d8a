// Stand-in of the IDE platform.
package com.intellij.lsp.data;

import org.eclipse.lsp4j.CompletionItem;

public class LspCompletionItem {
  private final CompletionItem myCompletionItem;

  public LspCompletionItem(CompletionItem completionItem) {
    myCompletionItem = completionItem;
  }

  public String getLabel() {
    return myCompletionItem.getLabel();
  }

  public CompletionItem getCompletionItem() {
    return myCompletionItem;
  }
}
