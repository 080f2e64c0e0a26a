/*
 * Supplies the OkHttpClient used for notifications by delegating to
 * NetworkModule.provideOkHttpClientNotification with a Context and a NetworkBuilder drawn from
 * their providers. get() resolves both dependencies on every call and hands them, with the module,
 * to the static helper, which rejects a null result.
 */
package com.valvilix.cappuccino.di.module;

import android.content.Context;

import com.valvilix.cappuccino.core.data.network.NetworkBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientNotificationFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkBuilder> networkBuilderProvider;

  public NetworkModule_ProvideOkHttpClientNotificationFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<NetworkBuilder> networkBuilderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkBuilderProvider = networkBuilderProvider;
  }

  /**
   * The providers are asked only when get() runs, not when the factory is built.
   */
  @Override
  public OkHttpClient get() {
    return provideOkHttpClientNotification(module, contextProvider.get(), networkBuilderProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientNotificationFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<NetworkBuilder> networkBuilderProvider) {
    return new NetworkModule_ProvideOkHttpClientNotificationFactory(module, contextProvider, networkBuilderProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module method returns null, because
   * that method is not marked nullable.
   */
  public static OkHttpClient provideOkHttpClientNotification(NetworkModule instance,
      Context context, NetworkBuilder networkBuilder) {
    return Preconditions.checkNotNull(instance.provideOkHttpClientNotification(context, networkBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
