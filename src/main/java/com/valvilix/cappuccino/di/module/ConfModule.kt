/*
 * Builds the configuration graph. It provides a parser, three ConfDataSource bindings told apart
 * by @Named (network, file and built-in), the options naming where the config is fetched from and
 * saved to, a repository, a refresh use case, and the ConfManager that callers hold. The refresh
 * use case and the preference wrapper share one private preferences file, separate from
 * user_preferences. Every binding here is a singleton, so all consumers share one manager, one
 * repository and one set of sources.
 */
package com.valvilix.cappuccino.di.module

import android.content.Context
import android.content.SharedPreferences
import com.valvilix.cappuccino.configuration.BuiltInConfDataSource
import com.valvilix.cappuccino.configuration.ConfManager
import com.valvilix.cappuccino.configuration.ConfigurationBuiltInContainer
import com.valvilix.cappuccino.configuration.data.ConfDataRepository
import com.valvilix.cappuccino.configuration.data.ConfDataSource
import com.valvilix.cappuccino.configuration.data.ConfPreferencesImpl
import com.valvilix.cappuccino.configuration.data.ConfigurationData
import com.valvilix.cappuccino.configuration.data.ConfigurationParser
import com.valvilix.cappuccino.configuration.data.source.file.ConfFileDataProvider
import com.valvilix.cappuccino.configuration.data.source.file.ConfFileDataSource
import com.valvilix.cappuccino.configuration.data.source.file.ConfFileProvider
import com.valvilix.cappuccino.configuration.data.source.network.ConfNetworkDataSource
import com.valvilix.cappuccino.configuration.data.source.network.ConfService
import com.valvilix.cappuccino.configuration.domain.ConfPreferences
import com.valvilix.cappuccino.configuration.domain.ConfRepository
import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions
import com.valvilix.cappuccino.configuration.domain.RefreshConfDataUseCase
import com.valvilix.cappuccino.configuration.parser.CappuccinoConfigurationParser
import com.valvilix.cappuccino.configuration.parser.CappuccinoFileConfigurationParser
import com.valvilix.cappuccino.core.utils.Environment
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
open class ConfModule() {

  @Provides
  @Singleton
  fun provideConfParser(confParser: CappuccinoConfigurationParser): ConfigurationParser<ConfigurationData> = confParser

  @Provides
  @Singleton
  fun provideConfFileProvider(provider: ConfFileDataProvider): ConfFileProvider = provider

  @Provides
  @Singleton
  @Named("networkDataSource")
  fun provideNetworkConfDataSource(
    confService: ConfService,
    configurationParser: ConfigurationParser<ConfigurationData>
  ): ConfDataSource<ConfigurationData> = ConfNetworkDataSource(confService, configurationParser)

  @Provides
  @Singleton
  @Named("fileDataSource")
  fun provideFileConfDataSource(
    confFileProvider: ConfFileProvider
  ): ConfDataSource<ConfigurationData> = ConfFileDataSource(confFileProvider, CappuccinoFileConfigurationParser())

  @Provides
  @Singleton
  @Named("builtinDataSource")
  fun provideBuiltInDataSource(): ConfDataSource<ConfigurationData> = BuiltInConfDataSource()

  @Provides
  @Singleton
  fun provideConfiguration(context: Context): ConfigurationOptions {
    // The saved copy lives in filesDir, so it survives cache clearing. The request goes to
    // Environment.apiUrl plus "/v2/config". The query params are literals, not read from the build, so
    // they change only when edited here.
    val options = ConfigurationOptions(
      id = "conf",
      name = "Default Configuration",
      path = context.filesDir.absolutePath + "/conf.json",
      url = "${Environment.apiUrl}/v2/config",
      params = mapOf(
        "version" to "1",
        "os" to "android",
        "build_number" to "120",
        "app_version" to "1.7.5.120"
      )
    )
    return options
  }

  @Provides
  @Singleton
  fun provideConfRepository(confDataRepository: ConfDataRepository<ConfigurationData>): ConfRepository<ConfigurationData> = confDataRepository

  @Provides
  @Singleton
  fun confManager(
    confRepository: ConfRepository<ConfigurationData>,
    refreshConfDataUseCase: RefreshConfDataUseCase<ConfigurationData>
  ): ConfManager<ConfigurationData> {
    // The built-in default is read once, when the singleton is created. It goes to the manager
    // together with the refresh use case, and both the manager and the use case hold the same
    // repository singleton.
    return ConfManager(
      confRepository = confRepository,
      confDataUseCase = refreshConfDataUseCase,
      default = ConfigurationBuiltInContainer.getDefaultConfiguration()
    )

  }

  @Provides
  @Singleton
  fun refreshConfDataUseCase(
    confRepository: ConfRepository<ConfigurationData>,
    @Named("ConfSharedPreferences") sharedPreferences: SharedPreferences
  ): RefreshConfDataUseCase<ConfigurationData> = RefreshConfDataUseCase(
    confRepository = confRepository,
    sharedPreferences = sharedPreferences
  )

  @Provides
  @Named("ConfSharedPreferences")
  @Singleton
  fun provideConfSharedPreferences(context: Context): SharedPreferences =
    context.getSharedPreferences(CONF_PREF_NAME, Context.MODE_PRIVATE)

  @Provides
  @Singleton
  fun provideConfPreferences(
    @Named("ConfSharedPreferences") sharedPreferences: SharedPreferences
  ): ConfPreferences = ConfPreferencesImpl(sharedPreferences)

  @Provides
  @Singleton
  fun provideNetworkService(@Named("defaultHttpClient") okHttpClient: OkHttpClient): ConfService {
    return ConfService(okHttpClient)
  }

  companion object {
    const val CONF_PREF_NAME = "conf.preferences"
  }

}
