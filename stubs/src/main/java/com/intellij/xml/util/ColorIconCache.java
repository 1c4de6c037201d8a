// Stand-in of the IDE platform.
package com.intellij.xml.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ColorIconCache {
  private static final ColorIconCache ourInstance = new ColorIconCache();
  private final Map<List<Object>, Icon> myIcons = new HashMap<>();

  public static ColorIconCache getIconCache() {
    return ourInstance;
  }

  /** A square of the colour, described by its hex code. */
  public synchronized Icon getIcon(Color color, int size) {
    return myIcons.computeIfAbsent(List.of(color, size), key -> {
      BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
      Graphics g = image.getGraphics();
      g.setColor(color);
      g.fillRect(0, 0, size, size);
      return new ImageIcon(image, String.format("#%06x", color.getRGB() & 0xffffff));
    });
  }
}
