// Stand-in of the IDE platform.
package com.intellij.javascript.nodejs.packageJson;

import com.google.gson.JsonParser;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.text.SemVer;

import java.nio.charset.StandardCharsets;

public class NodeInstalledPackageFinder {
  private final VirtualFile myPackageJson;

  /**
   * The project argument is ignored here; the lookup depends on the package.json location alone.
   */
  public NodeInstalledPackageFinder(Project project, VirtualFile packageJson) {
    myPackageJson = packageJson;
  }

  public InstalledPackageVersion findInstalledPackage(String name) {
    for (VirtualFile dir = myPackageJson.getParent(); dir != null; dir = dir.getParent()) {
      VirtualFile packageDir = dir.findChild("node_modules/" + name);
      VirtualFile packageJson = packageDir != null ? packageDir.findChild("package.json") : null;
      if (packageJson != null) {
        return new InstalledPackageVersion(packageDir, SemVer.parseFromText(readVersion(packageJson)));
      }
    }
    return null;
  }

  private static String readVersion(VirtualFile packageJson) {
    try {
      return JsonParser.parseString(new String(packageJson.contentsToByteArray(), StandardCharsets.UTF_8))
        .getAsJsonObject().get("version").getAsString();
    }
    catch (Exception e) {
      return null;
    }
  }
}
