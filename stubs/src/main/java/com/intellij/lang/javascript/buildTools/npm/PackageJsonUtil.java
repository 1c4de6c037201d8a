// Stand-in of the IDE platform.
package com.intellij.lang.javascript.buildTools.npm;

import com.intellij.openapi.vfs.VirtualFile;

public final class PackageJsonUtil {
  /** The nearest package.json in the given folder, or the file's folder, or above. */
  public static VirtualFile findUpPackageJson(VirtualFile fileOrDir) {
    for (VirtualFile dir = fileOrDir.isDirectory() ? fileOrDir : fileOrDir.getParent(); dir != null; dir = dir.getParent()) {
      VirtualFile packageJson = dir.findChild("package.json");
      if (packageJson != null && !packageJson.isDirectory()) return packageJson;
    }
    return null;
  }
}
