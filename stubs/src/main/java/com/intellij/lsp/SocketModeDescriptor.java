// Stand-in of the IDE platform.
package com.intellij.lsp;

public class SocketModeDescriptor {
}
