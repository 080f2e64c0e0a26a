/*
 * Builds GetCappuccinoUrlUseCase, which needs no dependencies, so create returns one shared
 * factory held in a nested holder class.
 */
package com.valvilix.cappuccino.like.domain;

import dagger.internal.Factory;

public final class GetCappuccinoUrlUseCase_Factory implements Factory<GetCappuccinoUrlUseCase> {
  @Override
  public GetCappuccinoUrlUseCase get() {
    return newInstance();
  }

  public static GetCappuccinoUrlUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetCappuccinoUrlUseCase newInstance() {
    return new GetCappuccinoUrlUseCase();
  }

  /**
   * INSTANCE is built once, when this holder class is first used, under the JVM's class
   * initialization lock.
   */
  private static final class InstanceHolder {
    private static final GetCappuccinoUrlUseCase_Factory INSTANCE = new GetCappuccinoUrlUseCase_Factory();
  }
}
