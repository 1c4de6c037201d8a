/*
 * Checks how the stored JSON configuration is read back: parsed when it is an object, replaced by
 * the defaults when it is invalid JSON or not an object, and kept across a save and a new Project
 * on the same folder.
 */
package com.intellij.tailwind.settings;

import com.google.gson.JsonParser;
import com.intellij.openapi.project.Project;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class TailwindSettingsTest {
  private static Project projectWith(String configuration) {
    // A Project with no folder is enough for settings kept in memory.
    Project project = new Project(null);
    TailwindSettings.getInstance(project).setLspConfiguration(configuration);
    return project;
  }

  @Test
  void storedObjectIsParsedAndBadJsonOrNonObjectFallsBackToDefaults() {
    Project project = projectWith("{\"showPixelEquivalents\": false, \"includeLanguages\": {\"ftl\": \"html\"}}");
    assertFalse(TailwindSettings.getParsedLspConfiguration(project).get("showPixelEquivalents").getAsBoolean());
    assertEquals("html", TailwindSettings.getCustomLanguages(project).get("ftl").getAsString());
    // An includeLanguages array instead of an object makes getCustomLanguages return null.
    assertNull(TailwindSettings.getCustomLanguages(projectWith("{\"includeLanguages\": []}")));

    var defaults = JsonParser.parseString(TailwindSettings.DEFAULT_CONFIGURATION);
    // Gson compares the trees by value, so the whitespace in DEFAULT_CONFIGURATION doesn't matter.
    assertEquals(defaults, TailwindSettings.getParsedLspConfiguration(projectWith("{ not json")));
    // A JSON array parses fine but is not an object, so it also falls back to the defaults.
    assertEquals(defaults, TailwindSettings.getParsedLspConfiguration(projectWith("[1, 2]")));
  }

  @Test
  void storedStateSurvivesANewProjectInstance(@TempDir Path dir) throws Exception {
    Project project = new Project(dir);
    TailwindSettings.getInstance(project).setLspConfiguration("{\"rootFontSize\": 10}");
    // save writes the state to disk, and a new Project on the same folder reads it back.
    project.save();
    assertEquals("{\"rootFontSize\": 10}", TailwindSettings.getInstance(new Project(dir)).getLspConfiguration());
  }
}
