// Stand-in of the IDE platform.
package com.intellij.openapi.fileTypes;

public interface FileType {
}
