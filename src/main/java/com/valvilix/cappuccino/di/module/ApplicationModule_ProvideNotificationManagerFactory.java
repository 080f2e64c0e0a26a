/*
 * Exposes NotificationManagerImpl as the NotificationManager binding: get() obtains an
 * implementation from its provider, passes it to ApplicationModule.provideNotificationManager, and
 * returns the module's result after a null check. The module method decides which object stands
 * behind the interface, and this factory only forwards it.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.push.NotificationManager;
import com.valvilix.cappuccino.push.NotificationManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNotificationManagerFactory
    implements Factory<NotificationManager> {
  private final ApplicationModule module;

  /**
   * This provider supplies the concrete implementation, and every get() on this factory calls it
   * again.
   */
  private final Provider<NotificationManagerImpl> notificationManagerImplProvider;

  public ApplicationModule_ProvideNotificationManagerFactory(
      ApplicationModule module,
      Provider<NotificationManagerImpl> notificationManagerImplProvider) {
    this.module = module;
    this.notificationManagerImplProvider = notificationManagerImplProvider;
  }

  @Override
  public NotificationManager get() {
    // The implementation is resolved first, and the module call only runs once that provider has
    // returned.
    return provideNotificationManager(module, notificationManagerImplProvider.get());
  }

  public static ApplicationModule_ProvideNotificationManagerFactory create(
      ApplicationModule module,
      Provider<NotificationManagerImpl> notificationManagerImplProvider) {
    return new ApplicationModule_ProvideNotificationManagerFactory(
        module, notificationManagerImplProvider);
  }

  public static NotificationManager provideNotificationManager(
      ApplicationModule instance, NotificationManagerImpl notificationManagerImpl) {
    // A null result throws NullPointerException here instead of reaching a place that injects
    // NotificationManager.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNotificationManager(notificationManagerImpl));
  }
}
