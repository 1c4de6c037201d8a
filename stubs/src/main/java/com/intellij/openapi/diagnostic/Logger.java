// Stand-in of the IDE platform.
package com.intellij.openapi.diagnostic;

public final class Logger {
  private final java.util.logging.Logger myLogger;

  private Logger(java.util.logging.Logger logger) {
    myLogger = logger;
  }

  public static Logger getInstance(Class<?> aClass) {
    return new Logger(java.util.logging.Logger.getLogger(aClass.getName()));
  }

  public void warn(String message) {
    myLogger.warning(message);
  }
}
