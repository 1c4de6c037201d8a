// Stand-in of the IDE platform.
package com.intellij.platform.lsp.api;

public interface LspServer {
}
