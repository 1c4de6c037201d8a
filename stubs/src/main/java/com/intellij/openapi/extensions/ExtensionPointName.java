// Stand-in of the IDE platform.
package com.intellij.openapi.extensions;

import com.intellij.openapi.project.Project;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ExtensionPointName {
  /** The extensions of the named point, such as "com.intellij.documentationProvider". */
  @SuppressWarnings("unchecked")
  public static <T> List<T> getExtensions(String name, Project project) {
    List<T> extensions = new ArrayList<>();
    try {
      for (URL url : Collections.list(ExtensionPointName.class.getClassLoader().getResources("META-INF/plugin.xml"))) {
        try (InputStream in = url.openStream()) {
          NodeList points = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("extensions");
          for (int i = 0; i < points.getLength(); i++) {
            Element point = (Element)points.item(i);
            for (Node node = point.getFirstChild(); node != null; node = node.getNextSibling()) {
              if (!(node instanceof Element e) || !name.equals(point.getAttribute("defaultExtensionNs") + "." + e.getTagName())) continue;
              String className = e.hasAttribute("implementation") ? e.getAttribute("implementation") : e.getAttribute("instance");
              // In this stub, each extension is made and cached as a service of the given project,
              // one per class; the platform makes extensions through its own extension area.
              extensions.add((T)project.getService(Class.forName(className, true, ExtensionPointName.class.getClassLoader())));
            }
          }
        }
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot load the extensions of " + name, e);
    }
    return extensions;
  }
}
