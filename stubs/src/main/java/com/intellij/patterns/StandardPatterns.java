// Stand-in of the IDE platform.
package com.intellij.patterns;

import java.util.Arrays;
import java.util.List;

public class StandardPatterns {
  public static StringPattern string() {
    return new StringPattern();
  }

  @SafeVarargs
  public static <E> ElementPattern<E> or(ElementPattern<? extends E>... patterns) {
    return o -> Arrays.stream(patterns).anyMatch(p -> p.accepts(o));
  }

  public static class StringPattern implements ElementPattern<String> {
    @Override
    public boolean accepts(Object o) {
      return o instanceof String;
    }

    public ElementPattern<String> oneOf(String... values) {
      return o -> List.of(values).contains(o);
    }
  }
}
