/*
 * Finds the nearest package.json for a file and the tailwindcss package installed for it, and
 * returns both together as a TailwindProjectInfo. It returns null if either lookup fails, so
 * callers get either a complete pair or nothing. The class holds no state: it has a private
 * constructor, one static lookup and a public version constant.
 */
package com.intellij.tailwind.service;

import com.intellij.javascript.nodejs.packageJson.InstalledPackageVersion;
import com.intellij.javascript.nodejs.packageJson.NodeInstalledPackageFinder;
import com.intellij.lang.javascript.buildTools.npm.PackageJsonUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.text.SemVer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TailwindService {
  /** The oldest tailwindcss release that the bundled server handles: it reads 0.x configurations too. */
  public static final SemVer USE_LSP_STARTING_FROM_VERSION = new SemVer(0, 1, 0);

  private TailwindService() {
  }

  /** The nearest package.json and the version of the tailwindcss package installed for it, if both are there. */
  public static @Nullable TailwindProjectInfo getTailwindProjectInfo(@NotNull Project project, @NotNull VirtualFile file) {
    VirtualFile packageJson = PackageJsonUtil.findUpPackageJson(file);
    // With no package.json, the installed-package lookup is skipped entirely.
    if (packageJson == null) return null;
    // The finder looks up tailwindcss relative to the package.json just found and gives null when
    // the package is not installed there.
    InstalledPackageVersion tailwindCssPackage = new NodeInstalledPackageFinder(project, packageJson).findInstalledPackage("tailwindcss");
    // A package whose version can't be read counts as not installed, so the returned info never
    // carries a null version.
    if (tailwindCssPackage == null || tailwindCssPackage.getVersion() == null) return null;
    return new TailwindProjectInfo(packageJson, tailwindCssPackage.getVersion());
  }

  /**
   * Holds the package.json found and the tailwindcss version installed for it, in final fields;
   * the constructor is package-private, so only this package creates it.
   */
  public static final class TailwindProjectInfo {
    public final @NotNull VirtualFile myPackageJsonFile;
    public final @NotNull SemVer myTailwindPackageVersion;

    TailwindProjectInfo(@NotNull VirtualFile packageJsonFile, @NotNull SemVer tailwindPackageVersion) {
      myPackageJsonFile = packageJsonFile;
      myTailwindPackageVersion = tailwindPackageVersion;
    }
  }
}
