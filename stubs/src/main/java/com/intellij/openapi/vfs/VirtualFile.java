// Stand-in of the IDE platform.
package com.intellij.openapi.vfs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class VirtualFile {
  private final Path myPath;

  public VirtualFile(Path path) {
    myPath = path.toAbsolutePath().normalize();
  }

  public String getPath() {
    return myPath.toString().replace('\\', '/');
  }

  public String getName() {
    Path name = myPath.getFileName();
    return name == null ? "" : name.toString();
  }

  public String getUrl() {
    return myPath.toUri().toString();
  }

  public boolean isDirectory() {
    return Files.isDirectory(myPath);
  }

  public VirtualFile getParent() {
    Path parent = myPath.getParent();
    return parent == null ? null : new VirtualFile(parent);
  }

  /**
   * Here any relative path resolves, such as "node_modules/x"; the platform's findChild matches a
   * single child name.
   */
  public VirtualFile findChild(String name) {
    Path child = myPath.resolve(name);
    return Files.exists(child) ? new VirtualFile(child) : null;
  }

  public byte[] contentsToByteArray() throws IOException {
    return Files.readAllBytes(myPath);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof VirtualFile && ((VirtualFile)o).myPath.equals(myPath);
  }

  @Override
  public int hashCode() {
    return myPath.hashCode();
  }
}
