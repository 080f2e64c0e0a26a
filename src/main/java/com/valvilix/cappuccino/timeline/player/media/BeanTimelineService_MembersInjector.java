/*
 * Fills the injected fields of an existing BeanTimelineService from six Providers: injectMembers
 * asks each provider for one instance and writes it straight into the matching field through a
 * static helper. Nothing else is done with the service, so it must run before onCreate builds the
 * cache, data source and player from those fields.
 */
package com.valvilix.cappuccino.timeline.player.media;

import com.valvilix.cappuccino.cappuccino.domain.ReadBeanUseCase;
import com.valvilix.cappuccino.core.data.network.TokenManager;
import com.valvilix.cappuccino.timeline.player.media.library.BeanTimelinePlayerSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Fills the six injected fields of a BeanTimelineService that already exists.
 */
public final class BeanTimelineService_MembersInjector implements MembersInjector<BeanTimelineService> {
  private final Provider<BeanTimelinePlayerSource> mediaPlayerSourceProvider;

  private final Provider<ReadBeanUseCase> readBeanUseCaseProvider;

  private final Provider<SimpleCache> simpleCacheProvider;

  private final Provider<BeanTimelineStore> timelineStoreProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public BeanTimelineService_MembersInjector(
      Provider<BeanTimelinePlayerSource> mediaPlayerSourceProvider,
      Provider<ReadBeanUseCase> readBeanUseCaseProvider, Provider<SimpleCache> simpleCacheProvider,
      Provider<BeanTimelineStore> timelineStoreProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.mediaPlayerSourceProvider = mediaPlayerSourceProvider;
    this.readBeanUseCaseProvider = readBeanUseCaseProvider;
    this.simpleCacheProvider = simpleCacheProvider;
    this.timelineStoreProvider = timelineStoreProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<BeanTimelineService> create(
      Provider<BeanTimelinePlayerSource> mediaPlayerSourceProvider,
      Provider<ReadBeanUseCase> readBeanUseCaseProvider, Provider<SimpleCache> simpleCacheProvider,
      Provider<BeanTimelineStore> timelineStoreProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new BeanTimelineService_MembersInjector(mediaPlayerSourceProvider, readBeanUseCaseProvider, simpleCacheProvider, timelineStoreProvider, tokenManagerProvider, okHttpClientProvider);
  }

  /**
   * A provider that throws leaves the fields before it filled and the ones after it unset.
   */
  @Override
  public void injectMembers(BeanTimelineService instance) {
    injectMediaPlayerSource(instance, mediaPlayerSourceProvider.get());
    injectReadBeanUseCase(instance, readBeanUseCaseProvider.get());
    injectSimpleCache(instance, simpleCacheProvider.get());
    injectTimelineStore(instance, timelineStoreProvider.get());
    injectTokenManager(instance, tokenManagerProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  /**
   * The helpers assign the service's fields directly, which works because a Kotlin lateinit
   * property exposes its backing field with the setter's visibility.
   */
  public static void injectMediaPlayerSource(BeanTimelineService instance,
      BeanTimelinePlayerSource mediaPlayerSource) {
    instance.mediaPlayerSource = mediaPlayerSource;
  }

  public static void injectReadBeanUseCase(BeanTimelineService instance,
      ReadBeanUseCase readBeanUseCase) {
    instance.readBeanUseCase = readBeanUseCase;
  }

  public static void injectSimpleCache(BeanTimelineService instance, SimpleCache simpleCache) {
    instance.simpleCache = simpleCache;
  }

  public static void injectTimelineStore(BeanTimelineService instance,
      BeanTimelineStore timelineStore) {
    instance.timelineStore = timelineStore;
  }

  public static void injectTokenManager(BeanTimelineService instance, TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }

  public static void injectOkHttpClient(BeanTimelineService instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
