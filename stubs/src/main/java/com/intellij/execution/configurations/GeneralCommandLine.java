// Stand-in of the IDE platform.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class GeneralCommandLine {
  private String myExePath;
  private final List<String> myParameters = new ArrayList<>();
  private File myWorkDirectory;

  public GeneralCommandLine withExePath(String exePath) {
    myExePath = exePath;
    return this;
  }

  /** lsp4j speaks UTF-8 whatever is set here. */
  public GeneralCommandLine withCharset(Charset charset) {
    return this;
  }

  public GeneralCommandLine withWorkDirectory(String path) {
    myWorkDirectory = path == null ? null : new File(path);
    return this;
  }

  public GeneralCommandLine withParameters(String... parameters) {
    myParameters.addAll(List.of(parameters));
    return this;
  }

  public List<String> getCommandLineList() {
    List<String> list = new ArrayList<>(List.of(myExePath));
    list.addAll(myParameters);
    return list;
  }

  public File getWorkDirectory() {
    return myWorkDirectory;
  }

  public Process createProcess() throws ExecutionException {
    try {
      // Stderr is discarded in this stub; the platform keeps it as the process's error stream.
      return new ProcessBuilder(getCommandLineList()).directory(myWorkDirectory).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    }
    catch (IOException e) {
      throw new ExecutionException(e.getMessage());
    }
  }
}
