// Stand-in of the IDE platform.
package com.intellij.platform.lsp.api;

import com.intellij.execution.ExecutionException;
import com.intellij.lsp.LspServerDescriptorBase;
import com.intellij.lsp.LspServerSupportProvider;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.impl.LspServerImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LspServerManager {
  private final Project myProject;
  /** Keyed by the provider's class and the server's root. */
  private final Map<List<Object>, LspServerImpl> myServers = new LinkedHashMap<>();

  public LspServerManager(Project project) {
    myProject = project;
  }

  public static LspServerManager getInstance(Project project) {
    return project.getService(LspServerManager.class);
  }

  /** Asks each registered provider for a descriptor of the file and starts its server unless it runs; gives the file's servers. */
  public synchronized List<LspServer> fileOpened(VirtualFile file) {
    List<LspServer> servers = new ArrayList<>();
    for (LspServerSupportProvider provider : ExtensionPointName.<LspServerSupportProvider>getExtensions("com.intellij.platform.lsp.serverSupportProvider", myProject)) {
      if (provider.getServerDescriptor(myProject, file) instanceof LspServerDescriptorBase descriptor) {
        List<Object> key = List.of(provider.getClass(), descriptor.getRoot());
        // In this stub, a new server starts on the caller's thread, under this lock; the platform
        // starts servers in the background.
        LspServerImpl server = myServers.containsKey(key) ? myServers.get(key) : start(descriptor);
        if (server != null) servers.add(myServers.computeIfAbsent(key, k -> server));
      }
    }
    return servers;
  }

  public synchronized List<LspServer> getServersForProvider(Class<? extends LspServerSupportProvider> providerClass) {
    List<LspServer> servers = new ArrayList<>();
    myServers.forEach((key, server) -> {
      if (key.get(0) == providerClass) servers.add(server);
    });
    return servers;
  }

  /** Stops the provider's running servers and starts each again with its descriptor. */
  public synchronized void stopAndRestartIfNeeded(Class<? extends LspServerSupportProvider> providerClass) {
    // In this stub, every server of the provider restarts at once with its old descriptor; the
    // platform asks the provider again for the files that are open.
    myServers.replaceAll((key, server) -> {
      if (key.get(0) != providerClass) return server;
      server.stop();
      return start(server.getDescriptor());
    });
    myServers.values().removeIf(Objects::isNull);
  }

  public synchronized void stopServers() {
    myServers.values().forEach(LspServerImpl::stop);
    myServers.clear();
  }

  private static LspServerImpl start(LspServerDescriptorBase descriptor) {
    try {
      return new LspServerImpl(descriptor);
    }
    catch (ExecutionException e) {
      Logger.getInstance(LspServerManager.class).warn("Cannot start the language server: " + e.getMessage());
      return null;
    }
  }
}
