// Stand-in of the IDE platform.
package com.intellij.openapi.editor.event;

public class DocumentEvent {
}
