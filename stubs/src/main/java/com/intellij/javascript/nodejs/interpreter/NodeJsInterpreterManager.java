// Stand-in of the IDE platform.
package com.intellij.javascript.nodejs.interpreter;

import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

public class NodeJsInterpreterManager {
  /**
   * This stub takes the first executable node or node.exe on PATH, found once per manager; the
   * platform uses the interpreter set in the project's settings.
   */
  private NodeJsInterpreter myInterpreter = findOnPath();

  public static NodeJsInterpreterManager getInstance(Project project) {
    return project.getService(NodeJsInterpreterManager.class);
  }

  public NodeJsInterpreter getInterpreter() {
    return myInterpreter;
  }

  public void setInterpreter(NodeJsInterpreter interpreter) {
    myInterpreter = interpreter;
  }

  private static NodeJsInterpreter findOnPath() {
    for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
      for (String name : new String[]{"node", "node.exe"}) {
        Path node = Path.of(dir.isEmpty() ? "." : dir, name);
        if (Files.isRegularFile(node) && Files.isExecutable(node)) return new NodeJsLocalInterpreter(node.toString());
      }
    }
    return null;
  }
}
