// Stand-in of the IDE platform.
package com.intellij.util;

import java.util.Arrays;

public final class ArrayUtil {
  @SafeVarargs
  public static <T> boolean contains(T o, T... array) {
    return Arrays.asList(array).contains(o);
  }
}
