/*
 * Hands Dagger a factory for GroupHistoryViewModelFactory, which needs no dependencies. Each get
 * or newInstance call builds a fresh object, while create always returns the same shared factory.
 */
package com.valvilix.cappuccino.grouphistory;

import dagger.internal.Factory;

public final class GroupHistoryViewModelFactory_Factory implements Factory<GroupHistoryViewModelFactory> {
  @Override
  public GroupHistoryViewModelFactory get() {
    return newInstance();
  }

  public static GroupHistoryViewModelFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GroupHistoryViewModelFactory newInstance() {
    return new GroupHistoryViewModelFactory();
  }

  /**
   * Lazy holder: the JVM builds INSTANCE once, the first time create reads it.
   */
  private static final class InstanceHolder {
    private static final GroupHistoryViewModelFactory_Factory INSTANCE = new GroupHistoryViewModelFactory_Factory();
  }
}
