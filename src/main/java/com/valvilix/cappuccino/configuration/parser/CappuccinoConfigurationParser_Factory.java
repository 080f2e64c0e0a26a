/*
 * Creates CappuccinoConfigurationParser objects, which need no dependencies. get and newInstance
 * both call the no-argument constructor, so every call returns a new parser.
 */
package com.valvilix.cappuccino.configuration.parser;

import dagger.internal.Factory;

public final class CappuccinoConfigurationParser_Factory implements Factory<CappuccinoConfigurationParser> {
  @Override
  public CappuccinoConfigurationParser get() {
    return newInstance();
  }

  public static CappuccinoConfigurationParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CappuccinoConfigurationParser newInstance() {
    return new CappuccinoConfigurationParser();
  }

  /**
   * This holder class builds the one shared factory the first time create runs, relying on JVM
   * class initialization so that it is built only once.
   */
  private static final class InstanceHolder {
    private static final CappuccinoConfigurationParser_Factory INSTANCE = new CappuccinoConfigurationParser_Factory();
  }
}
