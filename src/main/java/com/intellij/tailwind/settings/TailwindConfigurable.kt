/*
 * Lets the user edit the Tailwind language server configuration as JSON text on a project settings
 * page, then saves it and restarts the server. createComponent builds an in-memory JSON document
 * and editor and must run first, because every other method reads the editor. reset copies the
 * stored text into the editor. isModified and apply compare or store the trimmed editor text.
 * disposeUIResources releases the editor when the page closes.
 */
package com.intellij.tailwind.settings

import com.intellij.codeInsight.template.impl.TemplateEditorUtil
import com.intellij.json.JsonLanguage
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.platform.lsp.api.LspServerManager
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFileFactory
import com.intellij.tailwind.TailwindCssBundle
import com.intellij.tailwind.lsp.TailwindLspServerSupportProvider
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.HyperlinkEventAction
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.util.ui.JBDimension
import javax.swing.JComponent

class TailwindConfigurable(private val project: Project) : Configurable {
  /**
   * Assigned only in createComponent, so any earlier call to reset, isModified, apply or
   * disposeUIResources throws UninitializedPropertyAccessException.
   */
  private lateinit var lspConfigurationEditor: Editor

  override fun getDisplayName(): String = TailwindCssBundle.message("settings.page.tailwind")

  override fun getHelpTopic(): String = "configurable.tailwindcss"

  override fun createComponent(): JComponent {
    // The JSON language gives the editor JSON support; the document starts empty and gets its text
    // later from reset or the restore link.
    val jsonFile = PsiFileFactory.getInstance(project).createFileFromText(
      "dummy.json", JsonLanguage.INSTANCE, "", true, false
    )
    val jsonDocument = PsiDocumentManager.getInstance(project).getDocument(jsonFile)
    lspConfigurationEditor = TemplateEditorUtil.createEditor(false, jsonDocument, project)
    lspConfigurationEditor.settings.additionalLinesCount = 0
    lspConfigurationEditor.component.preferredSize = JBDimension(200, 100)

    return panel {
      row {
        label(TailwindCssBundle.message("settings.page.configuration.label"))
          .resizableColumn()

        comment(TailwindCssBundle.message("settings.page.restore.default.configuration.link")) {
          // Document text may only be changed inside a write action, and the platform rejects the
          // edit otherwise.
          WriteAction.run<RuntimeException> {
            lspConfigurationEditor.document.setText(TailwindSettings.DEFAULT_CONFIGURATION)
          }
        }
          .align(AlignY.BOTTOM)
          .visibleIf(object : ComponentPredicate() {
            // The restore link is only shown while the configuration differs from the default one
            override fun addListener(listener: (Boolean) -> Unit) {
              lspConfigurationEditor.document.addDocumentListener(object : DocumentListener {
                override fun documentChanged(event: DocumentEvent) {
                  // Runs again after every edit, so the link's visibility keeps up with the
                  // current text.
                  listener(invoke())
                }
              })
            }

            // Uses the trimmed text, so whitespace added around the default alone does not bring
            // the link back.
            override fun invoke(): Boolean = getCurrentLspConfiguration() != TailwindSettings.DEFAULT_CONFIGURATION
          })

        comment(TailwindCssBundle.message("settings.page.available.options.comment"), action = HyperlinkEventAction.HTML_HYPERLINK_INSTANCE)
      }
      row {
        cell(lspConfigurationEditor.component)
          .align(Align.FILL)
      }.resizableRow()
    }
  }

  override fun reset() {
    WriteAction.run<RuntimeException> {
      lspConfigurationEditor.document.setText(TailwindSettings.getInstance(project).lspConfiguration)
    }
  }

  override fun isModified(): Boolean {
    // apply stores trimmed text, so adding only a trailing newline in the editor does not mark the
    // page as modified.
    return TailwindSettings.getInstance(project).lspConfiguration != getCurrentLspConfiguration()
  }

  override fun apply() {
    TailwindSettings.getInstance(project).lspConfiguration = getCurrentLspConfiguration()
    // Skipped for the default project, which is only a template for new projects.
    if (!project.isDefault) {
      LspServerManager.getInstance(project).stopAndRestartIfNeeded(TailwindLspServerSupportProvider::class.java)
    }
  }

  fun getCurrentLspConfiguration(): String {
    return lspConfigurationEditor.document.text.trim()
  }

  override fun disposeUIResources() {
    // The editor came from TemplateEditorUtil rather than a Swing constructor, so it must be
    // released here or it stays registered with the EditorFactory.
    EditorFactory.getInstance().releaseEditor(lspConfigurationEditor)
  }
}
