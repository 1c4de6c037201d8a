// Stand-in of the IDE platform.
package com.intellij.openapi.project;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class Project {
  private final Path myBasePath;
  private final Map<Class<?>, Object> myServices = new LinkedHashMap<>();

  /** A null base path makes the default project, which has no folder. */
  public Project(Path basePath) {
    myBasePath = basePath;
  }

  public boolean isDefault() {
    return myBasePath == null;
  }

  /** Creates the service on first use, with a (Project) constructor if it has one, and loads its stored state. */
  @SuppressWarnings("unchecked")
  public synchronized <T> T getService(Class<T> serviceClass) {
    Object service = myServices.get(serviceClass);
    if (service == null) {
      try {
        try {
          // In this stub, any class with a suitable constructor can be fetched as a service; the
          // platform gives only registered or @Service classes.
          service = serviceClass.getDeclaredConstructor(Project.class).newInstance(this);
        }
        catch (NoSuchMethodException e) {
          service = serviceClass.getDeclaredConstructor().newInstance();
        }
        Path storage = getStorage(service);
        if (storage != null && Files.exists(storage)) {
          try (InputStream in = Files.newInputStream(storage); XMLDecoder decoder = new XMLDecoder(in, null, null, serviceClass.getClassLoader())) {
            ((PersistentStateComponent<Object>)service).loadState(decoder.readObject());
          }
        }
      }
      catch (ReflectiveOperationException | IOException e) {
        throw new IllegalStateException("Cannot create " + serviceClass, e);
      }
      myServices.put(serviceClass, service);
    }
    return (T)service;
  }

  /** Writes the state of each persistent service to its storage file. */
  public synchronized void save() throws IOException {
    for (Object service : myServices.values()) {
      Path storage = getStorage(service);
      if (storage == null) continue;
      Files.createDirectories(storage.getParent());
      try (OutputStream out = Files.newOutputStream(storage); XMLEncoder encoder = new XMLEncoder(out)) {
        encoder.writeObject(((PersistentStateComponent<?>)service).getState());
      }
    }
  }

  private Path getStorage(Object service) {
    State state = service.getClass().getAnnotation(State.class);
    if (myBasePath == null || state == null || !(service instanceof PersistentStateComponent)) return null;
    // In this stub, state goes to .idea as java.beans XML, and only the first storage's file name
    // is used; the platform writes its own XML format.
    return myBasePath.resolve(".idea").resolve(state.storages()[0].value());
  }
}
