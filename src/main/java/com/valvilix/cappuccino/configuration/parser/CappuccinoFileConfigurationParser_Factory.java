/*
 * Creates CappuccinoFileConfigurationParser objects with no dependencies. Every get or newInstance
 * call constructs a new parser.
 */
package com.valvilix.cappuccino.configuration.parser;

import dagger.internal.Factory;

public final class CappuccinoFileConfigurationParser_Factory implements Factory<CappuccinoFileConfigurationParser> {
  @Override
  public CappuccinoFileConfigurationParser get() {
    return newInstance();
  }

  /**
   * Returns the same factory object on every call, since the factory holds no state and can be
   * shared by all callers.
   */
  public static CappuccinoFileConfigurationParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CappuccinoFileConfigurationParser newInstance() {
    return new CappuccinoFileConfigurationParser();
  }

  private static final class InstanceHolder {
    private static final CappuccinoFileConfigurationParser_Factory INSTANCE = new CappuccinoFileConfigurationParser_Factory();
  }
}
