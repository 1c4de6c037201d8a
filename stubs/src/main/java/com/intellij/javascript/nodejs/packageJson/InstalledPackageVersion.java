// Stand-in of the IDE platform.
package com.intellij.javascript.nodejs.packageJson;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.text.SemVer;

public class InstalledPackageVersion {
  private final VirtualFile myPackageDir;
  private final SemVer myVersion;

  public InstalledPackageVersion(VirtualFile packageDir, SemVer version) {
    myPackageDir = packageDir;
    myVersion = version;
  }

  public VirtualFile getPackageDir() {
    return myPackageDir;
  }

  public SemVer getVersion() {
    return myVersion;
  }
}
