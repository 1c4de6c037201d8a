// Stand-in of the IDE platform.
package com.intellij.javascript.nodejs.interpreter.local;

import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter;

public class NodeJsLocalInterpreter implements NodeJsInterpreter {
  private final String myPath;

  public NodeJsLocalInterpreter(String path) {
    myPath = path;
  }

  public String getInterpreterSystemDependentPath() {
    return myPath;
  }
}
