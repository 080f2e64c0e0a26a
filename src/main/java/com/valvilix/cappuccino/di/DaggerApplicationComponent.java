package com.valvilix.cappuccino.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import coil.ImageLoader;
import com.valvilix.cappuccino.configuration.ConfManager;
import com.valvilix.cappuccino.configuration.Configuration;
import com.valvilix.cappuccino.configuration.data.ConfDataRepository;
import com.valvilix.cappuccino.configuration.data.ConfDataSource;
import com.valvilix.cappuccino.configuration.data.ConfigurationData;
import com.valvilix.cappuccino.configuration.data.ConfigurationParser;
import com.valvilix.cappuccino.configuration.data.source.file.ConfFileDataProvider;
import com.valvilix.cappuccino.configuration.data.source.file.ConfFileProvider;
import com.valvilix.cappuccino.configuration.data.source.network.ConfService;
import com.valvilix.cappuccino.configuration.domain.ConfPreferences;
import com.valvilix.cappuccino.configuration.domain.ConfRepository;
import com.valvilix.cappuccino.configuration.domain.ConfigurationOptions;
import com.valvilix.cappuccino.configuration.domain.RefreshConfDataUseCase;
import com.valvilix.cappuccino.core.data.firebase.BeanUploadDataService;
import com.valvilix.cappuccino.core.data.firebase.FirebaseDataService;
import com.valvilix.cappuccino.core.data.firebase.UploadAvatarDataService;
import com.valvilix.cappuccino.core.data.network.AuthorizationInterceptor;
import com.valvilix.cappuccino.core.data.network.FirebaseRefreshAuthenticator;
import com.valvilix.cappuccino.core.data.network.NetworkBuilder;
import com.valvilix.cappuccino.core.data.network.TokenManager;
import com.valvilix.cappuccino.core.data.preferences.UserDataPreferences;
import com.valvilix.cappuccino.core.data.preferences.UserPreferences;
import com.valvilix.cappuccino.core.domain.CappuccinoDataSource;
import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.core.domain.UserManagerImpl;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindAvatarActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindBeanActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindContactsActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindCreateGroupActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindCreatePromptActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindGroupArchiveActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindMainActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindOnBoardingActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindPaywallActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindPlayerActivity;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindAvatarFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindBeanDoneFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindBeanRecording;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindBeanStartFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindCappuccinoFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindCreateGroupNameFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindCreatePromptFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindHomeFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindInviteGroupFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindOnUserNameFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindPhoneAuthenticationFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindPhoneValidationFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindPlayerFragment;
import com.valvilix.cappuccino.di.builder.ServiceBuilderModule_BindCappuccinoService;
import com.valvilix.cappuccino.di.builder.ServiceBuilderModule_BindMusicService;
import com.valvilix.cappuccino.di.module.ApplicationModule;
import com.valvilix.cappuccino.di.module.ConfModule;
import com.valvilix.cappuccino.di.module.DataModule;
import com.valvilix.cappuccino.di.module.NetworkModule;
import com.valvilix.cappuccino.grouphistory.di.GroupHistoryFragmentModule_BindGroupHistoryFragment;
import com.valvilix.cappuccino.grouppage.di.GroupMemberFragmentModule_BindGroupMemberFragment;
import com.valvilix.cappuccino.grouptimeline.di.GroupTimelineFragmentModule_BindGroupTimelineFragment;
import com.valvilix.cappuccino.login.di.SignInModule;
import com.valvilix.cappuccino.next_group_page.di.NextGroupPageFragmentModule_BindNextGroupPageFragment;
import com.valvilix.cappuccino.paywall.di.PaywallFragmentModule_BindPaywallExplainFragment;
import com.valvilix.cappuccino.paywall.di.PaywallFragmentModule_BindPaywallFragment;
import com.valvilix.cappuccino.paywall.di.PaywallModule;
import com.valvilix.cappuccino.phonebook.data.PhoneBookDataSource;
import com.valvilix.cappuccino.phonebook.data.PhoneBookNetworkService;
import com.valvilix.cappuccino.phonebook.data.PhoneBookRepository;
import com.valvilix.cappuccino.phonebook.di.ContactsFragmentModule_BindContactsFragment;
import com.valvilix.cappuccino.phonebook.di.ContactsModule;
import com.valvilix.cappuccino.phonebook.di.InviteFriendsFragmentModule_BindContactsFragment;
import com.valvilix.cappuccino.prompt.data.PromptService;
import com.valvilix.cappuccino.prompt.di.PromptFragmentModule_BindCreatePromptInviteFriendsFragment;
import com.valvilix.cappuccino.prompt.di.PromptFragmentModule_BindPromptGalleryFragment;
import com.valvilix.cappuccino.prompt.di.PromptModule;
import com.valvilix.cappuccino.prompt.domain.PromptDataSource;
import com.valvilix.cappuccino.push.NotificationManager;
import com.valvilix.cappuccino.push.NotificationManagerImpl;
import com.valvilix.cappuccino.reactions.data.ReactionDataSource;
import com.valvilix.cappuccino.reactions.data.ReactionNetworkService;
import com.valvilix.cappuccino.reactions.data.ReactionRepository;
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule_BindReactionListFragment;
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule_BindReactionListToBeanFragment;
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule_BindReactionToBeanFragment;
import com.valvilix.cappuccino.reactions.di.ReactionModule;
import com.valvilix.cappuccino.storyplayer.di.BeanPlayerFragmentModule_BindStoryPlayerFragment;
import com.valvilix.cappuccino.timeline.data.BeanTimelineDataService;
import com.valvilix.cappuccino.timeline.di.BeanTimelineModule;
import com.valvilix.cappuccino.timeline.domain.BeanTimelineDataSource;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore;
import com.valvilix.cappuccino.user.data.AdjustDataSource;
import com.valvilix.cappuccino.user.data.PremiumDataSource;
import com.valvilix.cappuccino.user.data.PurchasesDataSource;
import com.valvilix.cappuccino.user.data.RemoteConfigDataSource;
import com.valvilix.cappuccino.user.data.SubscriptionDataSource;
import com.valvilix.cappuccino.user.di.UserModule;
import com.valvilix.cappuccino.utils.SharedPreferencesUtil;
import com.valvilix.cappuccino.utils.UpdateChecker;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Holds the application-wide graph as one Provider field per binding. The Provider fields are not
 * final and are not assigned in the constructor body. They are left to initialize, so any of them
 * read before initialize returns is null. Instances come only through builder(), because the
 * constructor is private.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Only seven of the constructor inputs are kept as fields. ConfModule, NetworkModule,
   * ReactionModule, ContactsModule and UserModule are handed to initialize and never stored, so
   * later code in this class can reach only the kept ones.
   */
  private final ApplicationModule applicationModule;

  private final PromptModule promptModule;

  private final BeanTimelineModule beanTimelineModule;

  private final Application application;

  private final DataModule dataModule;

  private final SignInModule signInModule;

  private final PaywallModule paywallModule;

  /**
   * Always refers to this same instance, not a second graph. Anything reached through it shares
   * every Provider declared below.
   */
  private final DaggerApplicationComponent applicationComponent = this;

  private Provider<Context> provideContext$app_productionReleaseProvider;

  private Provider<ConfManager<ConfigurationData>> confManagerProvider;

  private Provider<NotificationManagerImpl> notificationManagerImplProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

  private Provider<Configuration> configurationProvider;

  private Provider<RemoteConfigDataSource> provideRemoteConfigDataSourceProvider;

  /**
   * This field and provideConfSharedPreferencesProvider have the same type,
   * Provider<SharedPreferences>. Only the field name tells them apart. Using one in place of the
   * other still compiles, but it may hand out a different instance.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<SharedPreferencesUtil> provideSharedPreferencesUtilProvider;

  private Provider<UpdateChecker> updateCheckerProvider;

  private Provider<File> provideCacheDirProvider;

  private Provider<Cache> provideCacheProvider;

  private Provider<ConfigurationParser<ConfigurationData>> provideConfParserProvider;

  /**
   * Three fields share the type Provider<ConfDataSource<ConfigurationData>>: this one,
   * provideBuiltInDataSourceProvider and provideNetworkConfDataSourceProvider. The type checker
   * cannot catch a mix-up between them, so choose by name.
   */
  private Provider<ConfDataSource<ConfigurationData>> provideFileConfDataSourceProvider;

  private Provider<Application> applicationProvider;

  private Provider<ConfFileProvider> provideConfFileProvider;

  private Provider<ConfFileDataProvider> confFileDataProvider;

  private Provider<ConfRepository<ConfigurationData>> provideConfRepositoryProvider;

  private Provider<ConfService> provideNetworkServiceProvider;

  private Provider<ConfigurationOptions> provideConfigurationProvider;

  private Provider<ConfDataSource<ConfigurationData>> provideBuiltInDataSourceProvider;

  private Provider<ConfDataSource<ConfigurationData>> provideNetworkConfDataSourceProvider;

  private Provider<RefreshConfDataUseCase<ConfigurationData>> refreshConfDataUseCaseProvider;

  private Provider<ConfDataRepository<ConfigurationData>> confDataRepositoryProvider;

  private Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  /**
   * Each ...SubcomponentFactoryProvider field supplies the Factory type nested in the builder
   * class named in its type. Keep the field and its declared Factory type in step, since the
   * generic type is the only link between them.
   */
  private Provider<ActivityBuilder_BindAvatarActivity.AvatarActivitySubcomponent.Factory> avatarActivitySubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindAvatarFragment.AvatarFragmentSubcomponent.Factory> avatarFragmentSubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent.Factory> beanTimelineServiceSubcomponentFactoryProvider;

  private Provider<BeanTimelineStore> beanTimelineStoreProvider;

  private Provider<ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent.Factory> cappuccinoFirebaseMessagingServiceSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindContactsActivity.ContactsActivitySubcomponent.Factory> contactsActivitySubcomponentFactoryProvider;

  private Provider<ContactsFragmentModule_BindContactsFragment.ContactsFragmentSubcomponent.Factory> contactsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindCreateGroupNameFragment.CreateGroupNameFragmentSubcomponent.Factory> createGroupNameFragmentSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindCreatePromptActivity.CreatePromptActivitySubcomponent.Factory> createPromptActivitySubcomponentFactoryProvider;

  private Provider<PromptFragmentModule_BindCreatePromptInviteFriendsFragment.CreatePromptCreateGroupFragmentSubcomponent.Factory> createPromptCreateGroupFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindCreatePromptFragment.CreatePromptFragmentSubcomponent.Factory> createPromptFragmentSubcomponentFactoryProvider;

  private Provider<FirebaseRefreshAuthenticator> firebaseRefreshAuthenticatorProvider;

  private Provider<ActivityBuilder_BindCreateGroupActivity.GroupActivitySubcomponent.Factory> groupActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindGroupArchiveActivity.GroupHistoryActivitySubcomponent.Factory> groupHistoryActivitySubcomponentFactoryProvider;

  private Provider<GroupHistoryFragmentModule_BindGroupHistoryFragment.GroupHistoryFragmentSubcomponent.Factory> groupHistoryFragmentSubcomponentFactoryProvider;

  private Provider<GroupMemberFragmentModule_BindGroupMemberFragment.GroupMemberFragmentSubcomponent.Factory> groupMemberFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent.Factory> groupPageFragmentSubcomponentFactoryProvider;

  private Provider<GroupTimelineFragmentModule_BindGroupTimelineFragment.GroupTimelineFragmentSubcomponent.Factory> groupTimelineFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindHomeFragment.HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<InviteFriendsFragmentModule_BindContactsFragment.InviteFriendsFragmentSubcomponent.Factory> inviteFriendsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindInviteGroupFragment.InviteGroupFragmentSubcomponent.Factory> inviteGroupFragmentSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<NextGroupPageFragmentModule_BindNextGroupPageFragment.NextGroupPageFragmentSubcomponent.Factory> nextGroupPageFragmentSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindOnBoardingActivity.OnBoardingActivitySubcomponent.Factory> onBoardingActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindPaywallActivity.PaywallActivitySubcomponent.Factory> paywallActivitySubcomponentFactoryProvider;

  private Provider<PaywallFragmentModule_BindPaywallExplainFragment.PaywallExplainFragmentSubcomponent.Factory> paywallExplainFragmentSubcomponentFactoryProvider;

  private Provider<PaywallFragmentModule_BindPaywallFragment.PaywallFragmentSubcomponent.Factory> paywallFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindPhoneAuthenticationFragment.PhoneAuthenticationFragmentSubcomponent.Factory> phoneAuthenticationFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindPhoneValidationFragment.PhoneValidationFragmentSubcomponent.Factory> phoneValidationFragmentSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindPlayerActivity.PlayerActivitySubcomponent.Factory> playerActivitySubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindPlayerFragment.PlayerFragmentSubcomponent.Factory> playerFragmentSubcomponentFactoryProvider;

  private Provider<PromptFragmentModule_BindPromptGalleryFragment.PromptGalleryFragmentSubcomponent.Factory> promptGalleryFragmentSubcomponentFactoryProvider;

  private Provider<AdjustDataSource> provideAdjustDataSourceProvider;

  private Provider<UploadAvatarDataService> provideAvatarUploadDataServiceProvider;

  private Provider<BeanTimelineDataService> provideBeanTimelineDataServiceProvider;

  private Provider<BeanTimelineDataSource> provideBeanTimelineNetworkDataSourceProvider;

  private Provider<BeanUploadDataService> provideBeanUploadDataServiceProvider;

  private Provider<ConfPreferences> provideConfPreferencesProvider;

  private Provider<SharedPreferences> provideConfSharedPreferencesProvider;

  private Provider<FirebaseDataService> provideFirebaseDataServiceProvider;

  private Provider<CappuccinoDataSource> provideFirebaseDataSourceProvider;

  private Provider<TokenManager> provideFirebaseTokenManagerProvider;

  private Provider<NetworkBuilder> provideNetworkProvider;

  /**
   * The auth, default and player clients are all Provider<OkHttpClient>. As with the other
   * same-typed providers, the name is the only thing that selects the right one.
   */
  private Provider<OkHttpClient> provideOkHttpClientAuthProvider;

  private Provider<OkHttpClient> provideOkHttpClientDefaultProvider;

  private Provider<OkHttpClient> provideOkHttpClientPlayerProvider;

  private Provider<PhoneBookDataSource> providePhoneBookDataSourceProvider;

  private Provider<PhoneBookNetworkService> providePhoneBookNetworkServiceProvider;

  private Provider<PhoneBookRepository> providePhoneBookRepositoryProvider;

  private Provider<PremiumDataSource> providePremiumDataSourceProvider;

  private Provider<PromptDataSource> providePromptNetworkDataSourceProvider;

  private Provider<PromptService> providePromptServiceProvider;

  private Provider<PurchasesDataSource> providePurchasesDataSourceProvider;

  private Provider<ReactionDataSource> provideReactionDataSourceProvider;

  private Provider<ReactionNetworkService> provideReactionNetworkServiceProvider;

  private Provider<ReactionRepository> provideReactionRepositoryProvider;

  private Provider<SimpleCache> provideSimpleCacheProvider;

  private Provider<SubscriptionDataSource> provideSubscriptionDataSourceProvider;

  private Provider<UserManager> provideUserManagerProvider;

  private Provider<UserPreferences> provideUserPreferencesProvider;

  private Provider<ReactionListBeanFragmentModule_BindReactionListFragment.ReactionListFragmentSubcomponent.Factory> reactionListFragmentSubcomponentFactoryProvider;

  private Provider<ReactionListBeanFragmentModule_BindReactionListToBeanFragment.ReactionListToBeanFragmentSubcomponent.Factory> reactionListToBeanFragmentSubcomponentFactoryProvider;

  private Provider<ReactionListBeanFragmentModule_BindReactionToBeanFragment.ReactionToBeanFragmentSubcomponent.Factory> reactionToBeanFragmentSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindBeanActivity.RecorderActivitySubcomponent.Factory> recorderActivitySubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindBeanDoneFragment.RecorderDoneFragmentSubcomponent.Factory> recorderDoneFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindBeanRecording.RecorderRecordingFragmentSubcomponent.Factory> recorderRecordingFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindBeanStartFragment.RecorderStartFragmentSubcomponent.Factory> recorderStartFragmentSubcomponentFactoryProvider;

  private Provider<BeanPlayerFragmentModule_BindStoryPlayerFragment.StoryPlayerFragmentSubcomponent.Factory> storyPlayerFragmentSubcomponentFactoryProvider;

  private Provider<UserDataPreferences> userDataPreferencesProvider;

  private Provider<UserManagerImpl> userManagerImplProvider;

  private Provider<FragmentBuilder_BindOnUserNameFragment.UserNameFragmentSubcomponent.Factory> userNameFragmentSubcomponentFactoryProvider;

  /**
   * Private, so the only way in is builder(). Every module and the Application arrive here once,
   * and nothing in this class replaces them afterwards. Seven of them are stored in final fields.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
      ConfModule confModuleParam, DataModule dataModuleParam, NetworkModule networkModuleParam,
      PromptModule promptModuleParam, BeanTimelineModule beanTimelineModuleParam,
      SignInModule signInModuleParam, ReactionModule reactionModuleParam,
      ContactsModule contactsModuleParam, PaywallModule paywallModuleParam,
      UserModule userModuleParam, Application applicationParam) {
    // The module fields are assigned before initialize is called. That way they are already set if
    // anything run by initialize reads them through this instance, so keep this order.
    this.applicationModule = applicationModuleParam;
    this.promptModule = promptModuleParam;
    this.beanTimelineModule = beanTimelineModuleParam;
    this.application = applicationParam;
    this.dataModule = dataModuleParam;
    this.signInModule = signInModuleParam;
    this.paywallModule = paywallModuleParam;
    // Receives the raw parameters, including the five modules that are not stored as fields. This
    // call is the only point in this class where those five are still reachable.
    initialize(applicationModuleParam, confModuleParam, dataModuleParam, networkModuleParam, promptModuleParam, beanTimelineModuleParam, signInModuleParam, reactionModuleParam, contactsModuleParam, paywallModuleParam, userModuleParam, applicationParam);

  }

  /**
   * Each call returns a new Builder.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

}
