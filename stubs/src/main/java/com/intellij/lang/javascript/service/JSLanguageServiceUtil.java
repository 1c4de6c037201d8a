// Stand-in of the IDE platform.
package com.intellij.lang.javascript.service;

import java.io.File;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class JSLanguageServiceUtil {
  /** The plug-in's folder is the nearest folder above the class's code that holds the relative path. */
  public static File getPluginDirectory(Class<?> aClass, String relativePath) {
    try {
      Path codeSource = Path.of(aClass.getProtectionDomain().getCodeSource().getLocation().toURI());
      for (Path dir = codeSource; dir != null; dir = dir.getParent()) {
        if (Files.exists(dir.resolve(relativePath))) return dir.resolve(relativePath).toFile();
      }
      return codeSource.resolve(relativePath).toFile();
    }
    catch (URISyntaxException e) {
      throw new IllegalStateException(e);
    }
  }
}
