/*
 * Supplies a CappuccinoRepository by passing a CappuccinoDataSource and a CacheDataSource to
 * DataModule.provideCappuccinoRepository. The two fields hold providers rather than values, so the
 * sources are resolved only when get() runs, and each get() resolves them again. The static
 * provideCappuccinoRepository does the actual call and throws NullPointerException if the module
 * returns null.
 */
package com.valvilix.cappuccino.di.module;

import com.valvilix.cappuccino.core.data.cache.CacheDataSource;
import com.valvilix.cappuccino.core.domain.CappuccinoDataSource;
import com.valvilix.cappuccino.core.domain.CappuccinoRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new CappuccinoRepositoryImpl on each call (unscoped).
 */
public final class DataModule_ProvideCappuccinoRepositoryFactory implements Factory<CappuccinoRepository> {
  private final DataModule module;

  private final Provider<CappuccinoDataSource> networkDataSourceProvider;

  private final Provider<CacheDataSource> cacheDataSourceProvider;

  public DataModule_ProvideCappuccinoRepositoryFactory(DataModule module, Provider<CappuccinoDataSource> networkDataSourceProvider, Provider<CacheDataSource> cacheDataSourceProvider) {
    this.module = module;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
  }

  @Override
  public CappuccinoRepository get() {
    return provideCappuccinoRepository(module, networkDataSourceProvider.get(), cacheDataSourceProvider.get());
  }

  public static DataModule_ProvideCappuccinoRepositoryFactory create(DataModule module, Provider<CappuccinoDataSource> networkDataSourceProvider, Provider<CacheDataSource> cacheDataSourceProvider) {
    return new DataModule_ProvideCappuccinoRepositoryFactory(module, networkDataSourceProvider, cacheDataSourceProvider);
  }

  /**
   * This method is static so a caller already holding both sources can build the repository
   * without providers. The null check turns a null from the module into an immediate
   * NullPointerException rather than a later failure.
   */
  public static CappuccinoRepository provideCappuccinoRepository(DataModule instance, CappuccinoDataSource networkDataSource, CacheDataSource cacheDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideCappuccinoRepository(networkDataSource, cacheDataSource));
  }
}
