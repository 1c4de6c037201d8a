package com.intellij.tailwind.settings

import com.intellij.codeInsight.template.impl.TemplateEditorUtil
import com.intellij.json.JsonLanguage
import com.intellij.lsp.api.LspServerManager
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFileFactory
import com.intellij.tailwind.TailwindCssBundle
import com.intellij.tailwind.lsp.TailwindLspServerSupportProvider
import com.intellij.tailwind.settings.TailwindSettings.Companion.DEFAULT_CONFIGURATION
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.HyperlinkEventAction
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.util.ui.JBDimension
import javax.swing.JComponent

class TailwindConfigurable(private val project: Project) : Configurable {

  /**
   * Set only in createComponent, so reset, isModified, apply and disposeUIResources all rely on
   * the UI having been created first.
   */
  private lateinit var lspConfigurationEditor: Editor

  override fun getDisplayName(): String {
    return TailwindCssBundle.message("settings.page.tailwind")
  }

  override fun getHelpTopic(): String {
    return "configurable.tailwindcss";
  }

  override fun createComponent(): JComponent {
    // An in-memory JSON file gives the editor JSON highlighting without touching disk. Its empty
    // text is replaced by reset before the page is shown.
    val jsonFile =
      PsiFileFactory.getInstance(project)
        .createFileFromText("dummy.json", JsonLanguage.INSTANCE, "", true, false)
    val jsonFileDocument = PsiDocumentManager.getInstance(project).getDocument(jsonFile)
    lspConfigurationEditor = TemplateEditorUtil.createEditor(false, jsonFileDocument, project)
    lspConfigurationEditor.settings.additionalLinesCount = 0
    lspConfigurationEditor.component.preferredSize = JBDimension(200, 100)

    return panel {
      row {
        label(TailwindCssBundle.message("settings.page.configuration.label")).resizableColumn()
        comment(TailwindCssBundle.message("settings.page.restore.default.configuration.link"), action = {
          WriteAction.run<Throwable> {
            lspConfigurationEditor.document.setText(DEFAULT_CONFIGURATION)
          }
        }).align(AlignY.BOTTOM).visibleIf(object : ComponentPredicate() {
          override fun invoke(): Boolean {
            // Compares trimmed text, so extra surrounding whitespace alone still counts as the
            // default and keeps the link hidden.
            return getCurrentLspConfiguration() != DEFAULT_CONFIGURATION
          }

          override fun addListener(listener: (Boolean) -> Unit) {
            // Recomputes visibility on every edit, whether typed, restored or reset.
            lspConfigurationEditor.document.addDocumentListener(object : DocumentListener {
              override fun documentChanged(event: DocumentEvent) {
                listener.invoke(getCurrentLspConfiguration() != DEFAULT_CONFIGURATION)
              }
            })
          }
        })
        @Suppress("DialogTitleCapitalization")
        comment(TailwindCssBundle.message("settings.page.available.options.comment"), action = HyperlinkEventAction.HTML_HYPERLINK_INSTANCE)
      }
      row {
        cell(lspConfigurationEditor.component).align(Align.FILL)
      }.resizableRow()
    }
  }

  private fun getCurrentLspConfiguration(): String {
    // Trimmed here, so isModified ignores surrounding whitespace and apply stores the trimmed
    // text.
    return lspConfigurationEditor.document.text.trim()
  }

  override fun reset() {
    WriteAction.run<Throwable> {
      lspConfigurationEditor.document.setText(TailwindSettings.getInstance(project).lspConfiguration)
    }
  }

  override fun isModified(): Boolean {
    return TailwindSettings.getInstance(project).lspConfiguration != getCurrentLspConfiguration()
  }

  override fun apply() {
    TailwindSettings.getInstance(project).lspConfiguration = getCurrentLspConfiguration()
    // Default-project settings only seed new projects, so there are no servers to restart.
    if (!project.isDefault) {
      restartRunningServers()
    }
  }

  /**
   * Each server is stopped first so ensureServerStarted launches a fresh one with its descriptor
   * and picks up the new configuration.
   */
  private fun restartRunningServers() {
    val lspServerManager = LspServerManager.getInstance(project)
    lspServerManager.getServersForProvider(TailwindLspServerSupportProvider::class.java).forEach {
      lspServerManager.stopServer(it)
      lspServerManager.ensureServerStarted(TailwindLspServerSupportProvider::class.java, it.descriptor)
    }
  }

  /**
   * The editor from createComponent must be released here.
   */
  override fun disposeUIResources() {
    EditorFactory.getInstance().releaseEditor(lspConfigurationEditor)
  }
}
