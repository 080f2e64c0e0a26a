/*
 * Fills the three lateinit fields of CappuccinoApplication from providers. The constructor or
 * create stores one provider per field, and injectMembers asks each provider for its value and
 * hands it to the matching static setter. Because the setters assign the fields directly, a caller
 * that already holds the values can use them without going through providers.
 * CappuccinoApplication.onCreate reads adjustDataSource right after inject(this), and a lateinit
 * field that is still unset at that point throws UninitializedPropertyAccessException.
 */
package com.valvilix.cappuccino;

import com.valvilix.cappuccino.configuration.ConfManager;
import com.valvilix.cappuccino.configuration.data.ConfigurationData;
import com.valvilix.cappuccino.user.data.AdjustDataSource;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CappuccinoApplication_MembersInjector implements MembersInjector<CappuccinoApplication> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ConfManager<ConfigurationData>> confManagerProvider;

  private final Provider<AdjustDataSource> adjustDataSourceProvider;

  public CappuccinoApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ConfManager<ConfigurationData>> confManagerProvider,
      Provider<AdjustDataSource> adjustDataSourceProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.confManagerProvider = confManagerProvider;
    this.adjustDataSourceProvider = adjustDataSourceProvider;
  }

  public static MembersInjector<CappuccinoApplication> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ConfManager<ConfigurationData>> confManagerProvider,
      Provider<AdjustDataSource> adjustDataSourceProvider) {
    return new CappuccinoApplication_MembersInjector(dispatchingAndroidInjectorProvider, confManagerProvider, adjustDataSourceProvider);
  }

  @Override
  public void injectMembers(CappuccinoApplication instance) {
    // Each provider's get() runs once per call, in field order; a provider that throws leaves the
    // later fields unset.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectConfManager(instance, confManagerProvider.get());
    injectAdjustDataSource(instance, adjustDataSourceProvider.get());
  }

  /**
   * Plain field assignment with no null check; Java can reach the field because a lateinit
   * property exposes its backing field with the setter's visibility.
   */
  public static void injectDispatchingAndroidInjector(CappuccinoApplication instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectConfManager(CappuccinoApplication instance,
      ConfManager<ConfigurationData> confManager) {
    instance.confManager = confManager;
  }

  public static void injectAdjustDataSource(CappuccinoApplication instance,
      AdjustDataSource adjustDataSource) {
    instance.adjustDataSource = adjustDataSource;
  }
}
