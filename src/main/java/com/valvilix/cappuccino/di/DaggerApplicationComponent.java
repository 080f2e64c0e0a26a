/*
 * Builds and holds the app's object graph with Dagger. The builder takes the Application, creates
 * one instance of each of the eleven modules, and the constructor wires every provider in
 * initialize before anything is requested. Long-lived objects sit behind DoubleCheck providers, so
 * the first get() builds them and later calls return that same instance. Private helpers such as
 * cappuccinoRepository() build a fresh object on every call around those shared pieces. Android
 * classes are injected through a class-keyed map of 39 subcomponent factories handed to a
 * DispatchingAndroidInjector, and each subcomponent reads everything it needs from this component
 * when it injects. inject(CappuccinoApplication) is the entry point that gives the application the
 * dispatcher, the ConfManager and the AdjustDataSource.
 */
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
import com.valvilix.cappuccino.avatar.ui.AvatarActivity;
import com.valvilix.cappuccino.avatar.ui.AvatarFragment;
import com.valvilix.cappuccino.core.data.cache.CacheDataSource;
import com.valvilix.cappuccino.core.data.phoneverif.PhoneVerificationDataService;
import com.valvilix.cappuccino.core.domain.CappuccinoRepository;
import com.valvilix.cappuccino.creategroup.ui.CreateGroupNameFragment;
import com.valvilix.cappuccino.creategroup.ui.GroupActivity;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideContext$app_productionReleaseFactory;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideMusicServiceConnectionFactory;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideSharedPreferencesFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideCappuccinoRepositoryFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideUserPreferencesFactory;
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryActivity;
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryFragment;
import com.valvilix.cappuccino.grouppage.ui.GroupMemberFragment;
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment;
import com.valvilix.cappuccino.grouptimeline.ui.GroupTimelineFragment;
import com.valvilix.cappuccino.home.ui.HomeFragment;
import com.valvilix.cappuccino.invite.ui.InviteGroupFragment;
import com.valvilix.cappuccino.login.data.BackendPhoneVerificationDataSource;
import com.valvilix.cappuccino.login.data.PhoneVerificationDataSource;
import com.valvilix.cappuccino.login.data.SignInDataRepository;
import com.valvilix.cappuccino.login.di.SignInModule_ProvidePhoneVerifDataServiceFactory;
import com.valvilix.cappuccino.login.di.SignInModule_ProvidePhoneVerificationDataSourceFactory;
import com.valvilix.cappuccino.login.di.SignInModule_ProvideSignInRepositoryFactory;
import com.valvilix.cappuccino.login.domain.SignInRepository;
import com.valvilix.cappuccino.login.ui.PhoneAuthenticationFragment;
import com.valvilix.cappuccino.login.ui.PhoneValidationFragment;
import com.valvilix.cappuccino.main.ui.MainActivity;
import com.valvilix.cappuccino.name.ui.UserNameFragment;
import com.valvilix.cappuccino.next_group_page.NextGroupPageFragment;
import com.valvilix.cappuccino.onboarding.OnBoardingActivity;
import com.valvilix.cappuccino.paywall.data.PaywallNetworkService;
import com.valvilix.cappuccino.paywall.di.PaywallModule_ProvidePaywallNetworkServiceFactory;
import com.valvilix.cappuccino.paywall.ui.PaywallActivity;
import com.valvilix.cappuccino.paywall.ui.PaywallExplainFragment;
import com.valvilix.cappuccino.paywall.ui.PaywallFragment;
import com.valvilix.cappuccino.phonebook.ui.ContactsActivity;
import com.valvilix.cappuccino.phonebook.ui.ContactsFragment;
import com.valvilix.cappuccino.phonebook.ui.InviteFriendsFragment;
import com.valvilix.cappuccino.prompt.di.PromptModule_ProvideCappuccinoRepositoryFactory;
import com.valvilix.cappuccino.prompt.domain.PromptRepository;
import com.valvilix.cappuccino.prompt.ui.CreatePromptActivity;
import com.valvilix.cappuccino.prompt.ui.CreatePromptCreateGroupFragment;
import com.valvilix.cappuccino.prompt.ui.CreatePromptFragment;
import com.valvilix.cappuccino.prompt.ui.PromptGalleryFragment;
import com.valvilix.cappuccino.push.CappuccinoFirebaseMessagingService;
import com.valvilix.cappuccino.reactions.ui.ReactionListFragment;
import com.valvilix.cappuccino.reactions.ui.ReactionListToBeanFragment;
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanFragment;
import com.valvilix.cappuccino.recorder.ui.RecorderActivity;
import com.valvilix.cappuccino.recorder.ui.RecorderDoneFragment;
import com.valvilix.cappuccino.recorder.ui.RecorderRecordingFragment;
import com.valvilix.cappuccino.recorder.ui.RecorderStartFragment;
import com.valvilix.cappuccino.storyplayer.ui.StoryPlayerFragment;
import com.valvilix.cappuccino.timeline.di.BeanTimelineModule_ProvideBeanTimelineRepositoryFactory;
import com.valvilix.cappuccino.timeline.domain.BeanTimelineRepository;
import com.valvilix.cappuccino.timeline.player.common.BeanTimelineServiceConnection;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineService;
import com.valvilix.cappuccino.timeline.ui.PlayerActivity;
import com.valvilix.cappuccino.timeline.ui.PlayerFragment;
import com.google.common.collect.ImmutableMap;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import java.util.Map;
import com.valvilix.cappuccino.configuration.Configuration_Factory;
import com.valvilix.cappuccino.configuration.data.ConfDataRepository_Factory;
import com.valvilix.cappuccino.configuration.data.source.file.ConfFileDataProvider_Factory;
import com.valvilix.cappuccino.configuration.parser.CappuccinoConfigurationParser_Factory;
import com.valvilix.cappuccino.core.data.firebase.FirebaseTokenManager_Factory;
import com.valvilix.cappuccino.core.data.network.AuthorizationInterceptor_Factory;
import com.valvilix.cappuccino.core.data.network.FirebaseRefreshAuthenticator_Factory;
import com.valvilix.cappuccino.core.data.preferences.UserDataPreferences_Factory;
import com.valvilix.cappuccino.core.domain.UserManagerImpl_Factory;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideNotificationManagerFactory;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideSharedPreferencesUtilFactory;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideSimpleCacheFactory;
import com.valvilix.cappuccino.di.module.ConfModule_ConfManagerFactory;
import com.valvilix.cappuccino.di.module.ConfModule_ProvideBuiltInDataSourceFactory;
import com.valvilix.cappuccino.di.module.ConfModule_ProvideConfFileProviderFactory;
import com.valvilix.cappuccino.di.module.ConfModule_ProvideConfParserFactory;
import com.valvilix.cappuccino.di.module.ConfModule_ProvideConfPreferencesFactory;
import com.valvilix.cappuccino.di.module.ConfModule_ProvideConfRepositoryFactory;
import com.valvilix.cappuccino.di.module.ConfModule_ProvideConfSharedPreferencesFactory;
import com.valvilix.cappuccino.di.module.ConfModule_ProvideConfigurationFactory;
import com.valvilix.cappuccino.di.module.ConfModule_ProvideFileConfDataSourceFactory;
import com.valvilix.cappuccino.di.module.ConfModule_ProvideNetworkConfDataSourceFactory;
import com.valvilix.cappuccino.di.module.ConfModule_ProvideNetworkServiceFactory;
import com.valvilix.cappuccino.di.module.ConfModule_RefreshConfDataUseCaseFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideAvatarUploadDataServiceFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideBeanUploadDataServiceFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideFirebaseDataServiceFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideFirebaseDataSourceFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideFirebaseTokenManagerFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideUserManagerFactory;
import com.valvilix.cappuccino.di.module.NetworkModule_ImageLoaderFactory;
import com.valvilix.cappuccino.di.module.NetworkModule_ProvideCacheDirFactory;
import com.valvilix.cappuccino.di.module.NetworkModule_ProvideCacheFactory;
import com.valvilix.cappuccino.di.module.NetworkModule_ProvideNetworkFactory;
import com.valvilix.cappuccino.di.module.NetworkModule_ProvideOkHttpClientDefaultFactory;
import com.valvilix.cappuccino.di.module.NetworkModule_ProvideOkHttpClientPlayerFactory;
import com.valvilix.cappuccino.login.di.SignInModule_ProvideOkHttpClientAuthFactory;
import com.valvilix.cappuccino.phonebook.di.ContactsModule_ProvidePhoneBookDataSourceFactory;
import com.valvilix.cappuccino.phonebook.di.ContactsModule_ProvidePhoneBookNetworkServiceFactory;
import com.valvilix.cappuccino.phonebook.di.ContactsModule_ProvidePhoneBookRepositoryFactory;
import com.valvilix.cappuccino.prompt.di.PromptModule_ProvidePromptNetworkDataSourceFactory;
import com.valvilix.cappuccino.prompt.di.PromptModule_ProvidePromptServiceFactory;
import com.valvilix.cappuccino.push.NotificationManagerImpl_Factory;
import com.valvilix.cappuccino.reactions.di.ReactionModule_ProvideReactionDataSourceFactory;
import com.valvilix.cappuccino.reactions.di.ReactionModule_ProvideReactionNetworkServiceFactory;
import com.valvilix.cappuccino.reactions.di.ReactionModule_ProvideReactionRepositoryFactory;
import com.valvilix.cappuccino.timeline.di.BeanTimelineModule_ProvideBeanTimelineDataServiceFactory;
import com.valvilix.cappuccino.timeline.di.BeanTimelineModule_ProvideBeanTimelineNetworkDataSourceFactory;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore_Factory;
import com.valvilix.cappuccino.user.di.UserModule_ProvideAdjustDataSourceFactory;
import com.valvilix.cappuccino.user.di.UserModule_ProvideFirebaseRemoteConfigFactory;
import com.valvilix.cappuccino.user.di.UserModule_ProvidePremiumDataSourceFactory;
import com.valvilix.cappuccino.user.di.UserModule_ProvidePurchasesDataSourceFactory;
import com.valvilix.cappuccino.user.di.UserModule_ProvideRemoteConfigDataSourceFactory;
import com.valvilix.cappuccino.user.di.UserModule_ProvideSubscriptionDataSourceFactory;
import com.valvilix.cappuccino.utils.UpdateChecker_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import com.valvilix.cappuccino.CappuccinoApplication;
import com.valvilix.cappuccino.CappuccinoApplication_MembersInjector;
import com.valvilix.cappuccino.grouphistory.GroupHistoryViewModelFactory;
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryFragment_MembersInjector;
import com.valvilix.cappuccino.grouppage.domain.GetCurrentGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.KickFromGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.LeaveGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.RenameGroupUseCase;
import com.valvilix.cappuccino.grouppage.presentation.GroupViewModelFactory;
import com.valvilix.cappuccino.grouppage.ui.GroupMemberFragment_MembersInjector;
import com.valvilix.cappuccino.grouptimeline.GroupTimelineViewModelFactory;
import com.valvilix.cappuccino.grouptimeline.ui.GroupTimelineFragment_MembersInjector;
import com.valvilix.cappuccino.next_group_page.NexGroupPageViewModelFactory;
import com.valvilix.cappuccino.next_group_page.NextGroupPageFragment_MembersInjector;
import com.valvilix.cappuccino.paywall.PaywallViewModelFactory;
import com.valvilix.cappuccino.paywall.ui.PaywallFragment_MembersInjector;
import com.valvilix.cappuccino.phonebook.ContactsViewModelFactory;
import com.valvilix.cappuccino.phonebook.InviteFriendsViewModelFactory;
import com.valvilix.cappuccino.phonebook.ui.ContactsFragment_MembersInjector;
import com.valvilix.cappuccino.phonebook.ui.InviteFriendsFragment_MembersInjector;
import com.valvilix.cappuccino.reactions.ReactionListBeanViewModelFactory;
import com.valvilix.cappuccino.reactions.ui.ReactionListFragment_MembersInjector;
import com.valvilix.cappuccino.reactions.ui.ReactionListToBeanFragment_MembersInjector;
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanFragment_MembersInjector;
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanViewModelFactory;
import com.valvilix.cappuccino.storyplayer.StoryPlayerViewModelFactory;
import com.valvilix.cappuccino.storyplayer.ui.StoryPlayerFragment_MembersInjector;
import dagger.internal.Preconditions;
import com.valvilix.cappuccino.cappuccino.domain.ReadBeanUseCase;
import com.valvilix.cappuccino.core.domain.AvatarHelper;
import com.valvilix.cappuccino.creategroup.domain.CreateGroupUseCase;
import com.valvilix.cappuccino.creategroup.presentation.CreateGroupViewModelFactory;
import com.valvilix.cappuccino.creategroup.ui.GroupActivity_MembersInjector;
import com.valvilix.cappuccino.invite.domain.GenerateGroupInviteUseCase;
import com.valvilix.cappuccino.login.domain.SignInManager;
import com.valvilix.cappuccino.login.domain.ValidateAuthenticationUseCase;
import com.valvilix.cappuccino.login.presentation.LoginViewModelFactory;
import com.valvilix.cappuccino.onboarding.OnBoardingActivity_MembersInjector;
import com.valvilix.cappuccino.paywall.ui.PaywallActivity_MembersInjector;
import com.valvilix.cappuccino.phonebook.ui.ContactsActivity_MembersInjector;
import com.valvilix.cappuccino.prompt.domain.GetPromptGalleryUseCase;
import com.valvilix.cappuccino.prompt.domain.GetPromptsUseCase;
import com.valvilix.cappuccino.prompt.domain.SendPromptUseCase;
import com.valvilix.cappuccino.prompt.presentation.CreatePromptViewModelFactory;
import com.valvilix.cappuccino.prompt.presentation.PromptGalleryViewModelFactory;
import com.valvilix.cappuccino.prompt.ui.CreatePromptActivity_MembersInjector;
import com.valvilix.cappuccino.prompt.ui.CreatePromptCreateGroupFragment_MembersInjector;
import com.valvilix.cappuccino.prompt.ui.PromptGalleryFragment_MembersInjector;
import com.valvilix.cappuccino.push.CappuccinoFirebaseMessagingService_MembersInjector;
import com.valvilix.cappuccino.push.SendTokenUseCase;
import com.valvilix.cappuccino.recorder.domain.BeanHelper;
import com.valvilix.cappuccino.recorder.domain.SaveImageLocallyUseCase;
import com.valvilix.cappuccino.recorder.domain.SendBeanService;
import com.valvilix.cappuccino.recorder.presentation.RecorderViewModelFactory;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineService_MembersInjector;
import com.valvilix.cappuccino.timeline.player.media.library.BeanTimelinePlayerSource;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import com.valvilix.cappuccino.avatar.domain.UploadAvatarUseCase;
import com.valvilix.cappuccino.avatar.presentation.AvatarViewModelFactory;
import com.valvilix.cappuccino.avatar.ui.AvatarFragment_MembersInjector;
import com.valvilix.cappuccino.core.domain.ClearAndRefreshUseCase;
import com.valvilix.cappuccino.home.domain.GetCappuccinosStatusUseCase;
import com.valvilix.cappuccino.home.domain.GetGroupsUseCase;
import com.valvilix.cappuccino.home.presentation.HomeViewModelFactory;
import com.valvilix.cappuccino.home.ui.HomeFragment_MembersInjector;
import com.valvilix.cappuccino.join.domain.JoinGroupUseCase;
import com.valvilix.cappuccino.join.presentation.JoinGroupViewModelFactory;
import com.valvilix.cappuccino.login.ui.PhoneAuthenticationFragment_MembersInjector;
import com.valvilix.cappuccino.login.ui.PhoneValidationFragment_MembersInjector;
import com.valvilix.cappuccino.main.domain.InitDataUseCase;
import com.valvilix.cappuccino.main.presentation.MainViewModelFactory;
import com.valvilix.cappuccino.main.ui.MainActivity_MembersInjector;
import com.valvilix.cappuccino.prompt.ui.CreatePromptFragment_MembersInjector;
import com.valvilix.cappuccino.recorder.ui.RecorderActivity_MembersInjector;
import com.valvilix.cappuccino.timeline.domain.GetBeanTimelineUseCase;
import com.valvilix.cappuccino.timeline.domain.GetGroupTimelineUseCase;
import com.valvilix.cappuccino.timeline.presentation.PlayerViewModelFactory;
import com.valvilix.cappuccino.timeline.ui.PlayerFragment_MembersInjector;
import com.valvilix.cappuccino.user.domain.DeleteAccountUseCase;
import com.valvilix.cappuccino.user.domain.UpdateUnlockTimeUseCase;
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment_MembersInjector;
import com.valvilix.cappuccino.name.domain.CreateUserUseCase;
import com.valvilix.cappuccino.name.domain.UpdateUserUseCase;
import com.valvilix.cappuccino.name.presentation.UserNameViewModelFactory;
import com.valvilix.cappuccino.name.ui.UserNameFragment_MembersInjector;


/**
 * Only seven constructor inputs are kept as fields: the Application plus the six modules that the
 * private helper methods call after construction. ConfModule, NetworkModule, ReactionModule,
 * ContactsModule and UserModule are reached only through the factories that initialize builds from
 * them. Each Provider field is assigned exactly once, in initialize, and never reassigned
 * afterwards.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private final ApplicationModule applicationModule;

  private final PromptModule promptModule;

  private final BeanTimelineModule beanTimelineModule;

  private final Application application;

  private final DataModule dataModule;

  private final SignInModule signInModule;

  private final PaywallModule paywallModule;
    /**
     * Self-reference read by the anonymous subcomponent-factory providers each time their get()
     * runs. A field initializer runs before the constructor body, so this is already set when
     * initialize creates those providers.
     */
    private final DaggerApplicationComponent applicationComponent = this;

  /**
   * Unscoped provider. Every get() calls the ApplicationModule method again with the same
   * Application, so whether callers share one Context object depends on that module. Many
   * factories below hold this provider rather than a value, so they read it only when they are
   * first built.
   */
  private Provider<Context> provideContext$app_productionReleaseProvider;

  /**
   * Scoped to this component. The first get() builds the ConfRepository and RefreshConfDataUseCase
   * chain, including the default OkHttp client used by the configuration network service. The
   * application receives it during inject, and configurationProvider is built on top of it.
   */
  private Provider<ConfManager<ConfigurationData>> confManagerProvider;

  /**
   * Unscoped. In the shown wiring it is read only through provideNotificationManagerProvider while
   * UserManagerImpl is being built.
   */
  private Provider<NotificationManagerImpl> notificationManagerImplProvider;

  /**
   * Unscoped binding of the NotificationManager interface to the impl provider. Its only consumer
   * is UserManagerImpl_Factory, which sits behind the scoped UserManager, so in practice it is
   * resolved once.
   */
  private Provider<NotificationManager> provideNotificationManagerProvider;

  /**
   * Scoped, so one FirebaseRemoteConfig instance backs the RemoteConfigDataSource. It needs no
   * dependencies beyond UserModule.
   */
  private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

  /**
   * Scoped Configuration derived from the ConfManager. It is a separate binding from
   * provideConfigurationProvider, which yields ConfigurationOptions from ConfModule and the
   * Context. Login, group, avatar, prompt and main screens all receive this one shared
   * Configuration object.
   */
  private Provider<Configuration> configurationProvider;

  private Provider<RemoteConfigDataSource> provideRemoteConfigDataSourceProvider;

  /**
   * Unscoped ApplicationModule SharedPreferences. It is distinct from
   * provideConfSharedPreferencesProvider, which ConfModule builds separately for the configuration
   * layer.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Scoped SharedPreferencesUtil shared by the reaction, phone book and premium data sources.
   */
  private Provider<SharedPreferencesUtil> provideSharedPreferencesUtilProvider;

  /**
   * Unscoped. It is consumed only by ConfDataRepository_Factory, which is itself wrapped by the
   * scoped ConfRepository, so it is resolved when that repository is first built.
   */
  private Provider<UpdateChecker> updateCheckerProvider;

  /**
   * Scoped cache directory. The HTTP Cache is built from it, and the Home fragment's clear and
   * delete use cases receive the same File object.
   */
  private Provider<File> provideCacheDirProvider;

  /**
   * Scoped OkHttp Cache. Only the default client takes it; the auth and player clients are built
   * without a Cache argument.
   */
  private Provider<Cache> provideCacheProvider;

  /**
   * Scoped parser shared by the network configuration source. It wraps
   * CappuccinoConfigurationParser_Factory, so the parser is constructed once.
   */
  private Provider<ConfigurationParser<ConfigurationData>> provideConfParserProvider;

  /**
   * Scoped file-backed configuration source, one of the three sources ConfDataRepository receives.
   */
  private Provider<ConfDataSource<ConfigurationData>> provideFileConfDataSourceProvider;

  /**
   * InstanceFactory wraps the Application given to the builder, so every get() returns that exact
   * object and never builds anything.
   */
  private Provider<Application> applicationProvider;

  /**
   * Scoped ConfFileProvider built from the unscoped ConfFileDataProvider factory. Because of the
   * scope, the data provider behind it is constructed once.
   */
  private Provider<ConfFileProvider> provideConfFileProvider;

  private Provider<ConfFileDataProvider> confFileDataProvider;

  /**
   * Scoped repository that ConfManager and RefreshConfDataUseCase both use, so they share one
   * ConfDataRepository instance.
   */
  private Provider<ConfRepository<ConfigurationData>> provideConfRepositoryProvider;

  /**
   * Scoped configuration network service built with the default OkHttp client. Getting it for the
   * first time forces that client, and so the Cache and cache directory, to be created.
   */
  private Provider<ConfService> provideNetworkServiceProvider;

  /**
   * ConfigurationOptions from ConfModule, built from the Context. It is not the Configuration held
   * in configurationProvider.
   */
  private Provider<ConfigurationOptions> provideConfigurationProvider;

  /**
   * Scoped built-in configuration source with no dependencies, the third source handed to
   * ConfDataRepository.
   */
  private Provider<ConfDataSource<ConfigurationData>> provideBuiltInDataSourceProvider;

  private Provider<ConfDataSource<ConfigurationData>> provideNetworkConfDataSourceProvider;

  /**
   * Scoped use case combining the ConfRepository with the configuration SharedPreferences;
   * ConfManager receives it alongside the repository.
   */
  private Provider<RefreshConfDataUseCase<ConfigurationData>> refreshConfDataUseCaseProvider;

  /**
   * Unscoped. Only provideConfRepositoryProvider reads it, and that provider is scoped, so a
   * single ConfDataRepository is built for the whole component.
   */
  private Provider<ConfDataRepository<ConfigurationData>> confDataRepositoryProvider;

  /**
   * Unscoped. The default and player clients each call get() when they are built, so each client
   * holds its own interceptor, while both interceptors share the scoped token manager.
   */
  private Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  /**
   * Like every SubcomponentFactoryProvider field below, this one returns a new factory object on
   * each get(). It is reached only through the class-keyed map that the dispatcher uses.
   */
  private Provider<ActivityBuilder_BindAvatarActivity.AvatarActivitySubcomponent.Factory> avatarActivitySubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindAvatarFragment.AvatarFragmentSubcomponent.Factory> avatarFragmentSubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent.Factory> beanTimelineServiceSubcomponentFactoryProvider;

  /**
   * Scoped store with no dependencies. The timeline service, the story player, the group timeline,
   * the reaction screens and the next-group page all receive this one instance, so state written
   * by one is visible to the others.
   */
  private Provider<BeanTimelineStore> beanTimelineStoreProvider;

  private Provider<ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent.Factory> cappuccinoFirebaseMessagingServiceSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindContactsActivity.ContactsActivitySubcomponent.Factory> contactsActivitySubcomponentFactoryProvider;

  private Provider<ContactsFragmentModule_BindContactsFragment.ContactsFragmentSubcomponent.Factory> contactsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindCreateGroupNameFragment.CreateGroupNameFragmentSubcomponent.Factory> createGroupNameFragmentSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindCreatePromptActivity.CreatePromptActivitySubcomponent.Factory> createPromptActivitySubcomponentFactoryProvider;

  private Provider<PromptFragmentModule_BindCreatePromptInviteFriendsFragment.CreatePromptCreateGroupFragmentSubcomponent.Factory> createPromptCreateGroupFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindCreatePromptFragment.CreatePromptFragmentSubcomponent.Factory> createPromptFragmentSubcomponentFactoryProvider;

  /**
   * Unscoped. Like the interceptor, each OkHttp client that takes it gets its own instance, and
   * all of them share the single scoped token manager.
   */
  private Provider<FirebaseRefreshAuthenticator> firebaseRefreshAuthenticatorProvider;

  private Provider<ActivityBuilder_BindCreateGroupActivity.GroupActivitySubcomponent.Factory> groupActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindGroupArchiveActivity.GroupHistoryActivitySubcomponent.Factory> groupHistoryActivitySubcomponentFactoryProvider;

  private Provider<GroupHistoryFragmentModule_BindGroupHistoryFragment.GroupHistoryFragmentSubcomponent.Factory> groupHistoryFragmentSubcomponentFactoryProvider;

  private Provider<GroupMemberFragmentModule_BindGroupMemberFragment.GroupMemberFragmentSubcomponent.Factory> groupMemberFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent.Factory> groupPageFragmentSubcomponentFactoryProvider;

  private Provider<GroupTimelineFragmentModule_BindGroupTimelineFragment.GroupTimelineFragmentSubcomponent.Factory> groupTimelineFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindHomeFragment.HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;

  /**
   * Scoped ImageLoader. Only GroupPageFragment receives it in the shown code.
   */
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

  /**
   * Scoped and built from the Context plus the PurchasesDataSource. The application receives it
   * during inject, so the purchases source exists from startup.
   */
  private Provider<AdjustDataSource> provideAdjustDataSourceProvider;

  private Provider<UploadAvatarDataService> provideAvatarUploadDataServiceProvider;

  /**
   * Unscoped network service. Only the scoped BeanTimelineDataSource reads it, so it is created
   * once, when that data source is first requested.
   */
  private Provider<BeanTimelineDataService> provideBeanTimelineDataServiceProvider;

  /**
   * Scoped data source shared by every BeanTimelineRepository the helper method builds.
   */
  private Provider<BeanTimelineDataSource> provideBeanTimelineNetworkDataSourceProvider;

  private Provider<BeanUploadDataService> provideBeanUploadDataServiceProvider;

  /**
   * Scoped ConfPreferences over the configuration SharedPreferences, read by ConfDataRepository.
   */
  private Provider<ConfPreferences> provideConfPreferencesProvider;

  private Provider<SharedPreferences> provideConfSharedPreferencesProvider;

  /**
   * Unscoped. Like the avatar and bean upload services, it is read only by the scoped
   * CappuccinoDataSource, so each one is built once.
   */
  private Provider<FirebaseDataService> provideFirebaseDataServiceProvider;

  /**
   * Scoped CappuccinoDataSource. Every CappuccinoRepository that cappuccinoRepository() builds
   * wraps this same instance.
   */
  private Provider<CappuccinoDataSource> provideFirebaseDataSourceProvider;

  /**
   * Scoped token manager. It is shared by both request interceptors, both authenticators, the
   * Firebase data source, the timeline service and many use cases, so they all observe one token
   * state.
   */
  private Provider<TokenManager> provideFirebaseTokenManagerProvider;

  /**
   * Scoped NetworkBuilder shared by every network service, the configuration service and the three
   * OkHttp clients.
   */
  private Provider<NetworkBuilder> provideNetworkProvider;

  /**
   * Scoped client for phone verification, built from the NetworkBuilder alone, with no
   * interceptor, authenticator or Cache.
   */
  private Provider<OkHttpClient> provideOkHttpClientAuthProvider;

  /**
   * Scoped general client carrying the interceptor, the authenticator and the HTTP Cache. Most
   * network services use it, so its interceptor and authenticator apply to all of them.
   */
  private Provider<OkHttpClient> provideOkHttpClientDefaultProvider;

  /**
   * Scoped client given to the BeanTimelineService. It has the interceptor and the authenticator
   * but no Cache argument.
   */
  private Provider<OkHttpClient> provideOkHttpClientPlayerProvider;

  private Provider<PhoneBookDataSource> providePhoneBookDataSourceProvider;

  private Provider<PhoneBookNetworkService> providePhoneBookNetworkServiceProvider;

  /**
   * Scoped, so the contacts and invite-friends screens share one PhoneBookRepository and whatever
   * it holds.
   */
  private Provider<PhoneBookRepository> providePhoneBookRepositoryProvider;

  private Provider<PremiumDataSource> providePremiumDataSourceProvider;

  private Provider<PromptDataSource> providePromptNetworkDataSourceProvider;

  private Provider<PromptService> providePromptServiceProvider;

  /**
   * Scoped purchases source, built from the Context and the UserManager. The Adjust, premium and
   * subscription data sources all depend on it.
   */
  private Provider<PurchasesDataSource> providePurchasesDataSourceProvider;

  private Provider<ReactionDataSource> provideReactionDataSourceProvider;

  private Provider<ReactionNetworkService> provideReactionNetworkServiceProvider;

  /**
   * Scoped ReactionRepository shared by the three reaction screens and by every timeline view
   * model.
   */
  private Provider<ReactionRepository> provideReactionRepositoryProvider;

  /**
   * Scoped SimpleCache built from the Context, so every BeanTimelineService injection receives the
   * same cache instance.
   */
  private Provider<SimpleCache> provideSimpleCacheProvider;

  /**
   * Scoped subscription source combining the premium, remote config and purchases sources; only
   * PaywallFragment's factory reads it.
   */
  private Provider<SubscriptionDataSource> provideSubscriptionDataSourceProvider;

  /**
   * Scoped UserManager. Almost every use case and screen reads it, so this single instance carries
   * the app's user state.
   */
  private Provider<UserManager> provideUserManagerProvider;

  /**
   * Unscoped. It feeds only UserManagerImpl. The userPreferences() helper builds UserPreferences
   * along a separate path, so those objects are never this provider's.
   */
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

  /**
   * Unscoped impl. Only the scoped UserManager provider reads it, so one UserManagerImpl exists.
   */
  private Provider<UserManagerImpl> userManagerImplProvider;

  private Provider<FragmentBuilder_BindOnUserNameFragment.UserNameFragmentSubcomponent.Factory> userNameFragmentSubcomponentFactoryProvider;

  private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
      ConfModule confModuleParam, DataModule dataModuleParam, NetworkModule networkModuleParam,
      PromptModule promptModuleParam, BeanTimelineModule beanTimelineModuleParam,
      SignInModule signInModuleParam, ReactionModule reactionModuleParam,
      ContactsModule contactsModuleParam, PaywallModule paywallModuleParam,
      UserModule userModuleParam, Application applicationParam) {
    // Only the modules that helper methods read after construction are stored. The rest reach
    // initialize as parameters and live on only inside the factories built from them.
    this.applicationModule = applicationModuleParam;
    this.promptModule = promptModuleParam;
    this.beanTimelineModule = beanTimelineModuleParam;
    this.application = applicationParam;
    this.dataModule = dataModuleParam;
    this.signInModule = signInModuleParam;
    this.paywallModule = paywallModuleParam;
    // Runs after the fields above are assigned. initialize uses only its parameters, while the
    // helper methods, which it never calls, read the stored fields later during injection.
    initialize(applicationModuleParam, confModuleParam, dataModuleParam, networkModuleParam, promptModuleParam, beanTimelineModuleParam, signInModuleParam, reactionModuleParam, contactsModuleParam, paywallModuleParam, userModuleParam, applicationParam);

  }

  /**
   * The single public way in. The caller must set application(...) before build(), or build()
   * fails.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new repository on each call around the one scoped BeanTimelineDataSource. For
   * example, a PlayerFragment injection calls this twice, once per timeline use case, and so gets
   * two repository objects over the same data source.
   */
  private BeanTimelineRepository beanTimelineRepository() {
    return BeanTimelineModule_ProvideBeanTimelineRepositoryFactory.provideBeanTimelineRepository(
        beanTimelineModule,
        provideBeanTimelineNetworkDataSourceProvider.get()
    );
  }

  /**
   * Calls the module directly instead of going through the provider field. The result is the same
   * binding, evaluated again on every call.
   */
  private Context context() {
    return ApplicationModule_ProvideContext$app_productionReleaseFactory.provideContext$app_productionRelease(
        applicationModule,
        application
    );
  }

  /**
   * New connection object on each call. The StoryPlayer factory and each PlayerViewModelFactory,
   * including the one GroupPageFragment gets, therefore hold different connection objects.
   */
  private BeanTimelineServiceConnection beanTimelineServiceConnection() {
    return ApplicationModule_ProvideMusicServiceConnectionFactory.provideMusicServiceConnection(
        applicationModule,
        context()
    );
  }

  /**
   * Evaluates context() and then the module on every call, with no caching; it is the base of the
   * userPreferences() chain.
   */
  private SharedPreferences sharedPreferences() {
    return ApplicationModule_ProvideSharedPreferencesFactory.provideSharedPreferences(applicationModule, context());
  }

  /**
   * Direct constructor call, the same binding that UserDataPreferences_Factory produces for the
   * provider path.
   */
  private UserDataPreferences userDataPreferences() {
    return new UserDataPreferences(sharedPreferences());
  }

  /**
   * Runs the whole chain Context, SharedPreferences, UserDataPreferences, UserPreferences on each
   * call. MainActivity receives one instance built this way, and every cappuccinoRepository() call
   * builds another inside its CacheDataSource.
   */
  private UserPreferences userPreferences() {
    return DataModule_ProvideUserPreferencesFactory.provideUserPreferences(dataModule, userDataPreferences());
  }

  /**
   * A new CacheDataSource per call, each over its own freshly built UserPreferences.
   */
  private CacheDataSource cacheDataSource() {
    return new CacheDataSource(userPreferences());
  }

  /**
   * A new repository per call that pairs the shared scoped CappuccinoDataSource with a fresh
   * CacheDataSource. GroupMemberFragment's four use cases, for example, each get their own
   * repository, so anything a repository keeps in its own fields is not shared between them.
   */
  private CappuccinoRepository cappuccinoRepository() {
    return DataModule_ProvideCappuccinoRepositoryFactory.provideCappuccinoRepository(
        dataModule,
        provideFirebaseDataSourceProvider.get(),
        cacheDataSource()
    );
  }

  /**
   * A new verification service per call, built on the shared NetworkBuilder and the auth client,
   * the only client without the interceptor and authenticator.
   */
  private PhoneVerificationDataService phoneVerificationDataService() {
    return SignInModule_ProvidePhoneVerifDataServiceFactory.providePhoneVerifDataService(
        signInModule,
        provideNetworkProvider.get(),
        provideOkHttpClientAuthProvider.get()
    );
  }

  /**
   * Pairs the service with the Context. Both are rebuilt on every call, along with everything
   * below signInRepository().
   */
  private BackendPhoneVerificationDataSource backendPhoneVerificationDataSource() {
    return new BackendPhoneVerificationDataSource(
        phoneVerificationDataService(),
        context()
    );
  }

  /**
   * The module maps the backend source onto the PhoneVerificationDataSource interface, with a new
   * instance each call.
   */
  private PhoneVerificationDataSource phoneVerificationDataSource() {
    return SignInModule_ProvidePhoneVerificationDataSourceFactory.providePhoneVerificationDataSource(
        signInModule,
        backendPhoneVerificationDataSource()
    );
  }

  /**
   * Built fresh on each call, wrapping a newly built verification source.
   */
  private SignInDataRepository signInDataRepository() {
    return new SignInDataRepository(phoneVerificationDataSource());
  }

  /**
   * Every SignInManager that the login, onboarding and home subcomponents create calls this. Each
   * call rebuilds the chain down to the verification service, and only the NetworkBuilder and auth
   * client underneath are shared.
   */
  private SignInRepository signInRepository() {
    return SignInModule_ProvideSignInRepositoryFactory.provideSignInRepository(signInModule, signInDataRepository());
  }

  /**
   * A new service per call on the default client. HomeFragment and PaywallFragment injections each
   * build their own.
   */
  private PaywallNetworkService paywallNetworkService() {
    return PaywallModule_ProvidePaywallNetworkServiceFactory.providePaywallNetworkService(
        paywallModule,
        provideNetworkProvider.get(),
        provideOkHttpClientDefaultProvider.get()
    );
  }

  /**
   * A new PromptRepository per call over the one scoped prompt data source. The helper is named by
   * the module's method but returns the prompt binding.
   */
  private PromptRepository promptRepository() {
    return PromptModule_ProvideCappuccinoRepositoryFactory.provideCappuccinoRepository(
        promptModule,
        providePromptNetworkDataSourceProvider.get()
    );
  }

  /**
   * Keys are the exact runtime classes the dispatcher will look up. A subclass of a listed screen
   * is not matched, and a class missing from this map cannot be injected through the dispatcher,
   * so its inject call fails.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The expected size of 39 equals the number of put calls below. A duplicate key would make the
    // Guava builder throw at build(), so each screen class must appear once. The raw Provider
    // casts are needed because generics are invariant: Provider of a concrete Factory type is not
    // a Provider of AndroidInjector.Factory.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(39)
        .put(GroupPageFragment.class, (Provider) groupPageFragmentSubcomponentFactoryProvider)
        .put(RecorderStartFragment.class, (Provider) recorderStartFragmentSubcomponentFactoryProvider)
        .put(RecorderDoneFragment.class, (Provider) recorderDoneFragmentSubcomponentFactoryProvider)
        .put(RecorderRecordingFragment.class, (Provider) recorderRecordingFragmentSubcomponentFactoryProvider)
        .put(UserNameFragment.class, (Provider) userNameFragmentSubcomponentFactoryProvider)
        .put(PhoneAuthenticationFragment.class, (Provider) phoneAuthenticationFragmentSubcomponentFactoryProvider)
        .put(PhoneValidationFragment.class, (Provider) phoneValidationFragmentSubcomponentFactoryProvider)
        .put(HomeFragment.class, (Provider) homeFragmentSubcomponentFactoryProvider)
        .put(CreateGroupNameFragment.class, (Provider) createGroupNameFragmentSubcomponentFactoryProvider)
        .put(AvatarFragment.class, (Provider) avatarFragmentSubcomponentFactoryProvider)
        .put(InviteGroupFragment.class, (Provider) inviteGroupFragmentSubcomponentFactoryProvider)
        .put(CreatePromptFragment.class, (Provider) createPromptFragmentSubcomponentFactoryProvider)
        .put(PlayerFragment.class, (Provider) playerFragmentSubcomponentFactoryProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .put(RecorderActivity.class, (Provider) recorderActivitySubcomponentFactoryProvider)
        .put(OnBoardingActivity.class, (Provider) onBoardingActivitySubcomponentFactoryProvider)
        .put(GroupActivity.class, (Provider) groupActivitySubcomponentFactoryProvider)
        .put(AvatarActivity.class, (Provider) avatarActivitySubcomponentFactoryProvider)
        .put(CreatePromptActivity.class, (Provider) createPromptActivitySubcomponentFactoryProvider)
        .put(GroupHistoryActivity.class, (Provider) groupHistoryActivitySubcomponentFactoryProvider)
        .put(PlayerActivity.class, (Provider) playerActivitySubcomponentFactoryProvider)
        .put(ContactsActivity.class, (Provider) contactsActivitySubcomponentFactoryProvider)
        .put(PaywallActivity.class, (Provider) paywallActivitySubcomponentFactoryProvider)
        .put(CappuccinoFirebaseMessagingService.class, (Provider) cappuccinoFirebaseMessagingServiceSubcomponentFactoryProvider)
        .put(BeanTimelineService.class, (Provider) beanTimelineServiceSubcomponentFactoryProvider)
        .put(PromptGalleryFragment.class, (Provider) promptGalleryFragmentSubcomponentFactoryProvider)
        .put(CreatePromptCreateGroupFragment.class, (Provider) createPromptCreateGroupFragmentSubcomponentFactoryProvider)
        .put(GroupMemberFragment.class, (Provider) groupMemberFragmentSubcomponentFactoryProvider)
        .put(ReactionListToBeanFragment.class, (Provider) reactionListToBeanFragmentSubcomponentFactoryProvider)
        .put(ReactionToBeanFragment.class, (Provider) reactionToBeanFragmentSubcomponentFactoryProvider)
        .put(ReactionListFragment.class, (Provider) reactionListFragmentSubcomponentFactoryProvider)
        .put(NextGroupPageFragment.class, (Provider) nextGroupPageFragmentSubcomponentFactoryProvider)
        .put(InviteFriendsFragment.class, (Provider) inviteFriendsFragmentSubcomponentFactoryProvider)
        .put(ContactsFragment.class, (Provider) contactsFragmentSubcomponentFactoryProvider)
        .put(PaywallFragment.class, (Provider) paywallFragmentSubcomponentFactoryProvider)
        .put(PaywallExplainFragment.class, (Provider) paywallExplainFragmentSubcomponentFactoryProvider)
        .put(GroupHistoryFragment.class, (Provider) groupHistoryFragmentSubcomponentFactoryProvider)
        .put(GroupTimelineFragment.class, (Provider) groupTimelineFragmentSubcomponentFactoryProvider)
        .put(StoryPlayerFragment.class, (Provider) storyPlayerFragmentSubcomponentFactoryProvider)
        .build();
  }

  /**
   * Builds a new map and a new dispatcher on every call. The second, empty map is the name-keyed
   * variant, so only the class keys above ever match. Each activity or fragment that stores a
   * dispatcher receives its own copy.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * The order of assignments matters. Each Factory.create call captures the current value of the
   * provider fields it is given, so a field used before it is assigned would be passed as null and
   * fail on the first get(). The anonymous subcomponent providers come first because they capture
   * nothing from the other fields.
   */
  private void initialize(final ApplicationModule applicationModuleParam,
      final ConfModule confModuleParam, final DataModule dataModuleParam,
      final NetworkModule networkModuleParam, final PromptModule promptModuleParam,
      final BeanTimelineModule beanTimelineModuleParam, final SignInModule signInModuleParam,
      final ReactionModule reactionModuleParam, final ContactsModule contactsModuleParam,
      final PaywallModule paywallModuleParam, final UserModule userModuleParam,
      final Application applicationParam) {
    // The dispatcher calls get() on this provider for each GroupPageFragment injection, then
    // create on the returned factory, and then inject on the new subcomponent. Each injection
    // therefore creates two short-lived objects.
    this.groupPageFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent.Factory get() {
        return new GroupPageFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.recorderStartFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindBeanStartFragment.RecorderStartFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindBeanStartFragment.RecorderStartFragmentSubcomponent.Factory get() {
        return new RecorderStartFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.recorderDoneFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindBeanDoneFragment.RecorderDoneFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindBeanDoneFragment.RecorderDoneFragmentSubcomponent.Factory get() {
        return new RecorderDoneFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.recorderRecordingFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindBeanRecording.RecorderRecordingFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindBeanRecording.RecorderRecordingFragmentSubcomponent.Factory get(
          ) {
        return new RecorderRecordingFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.userNameFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindOnUserNameFragment.UserNameFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindOnUserNameFragment.UserNameFragmentSubcomponent.Factory get() {
        return new UserNameFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.phoneAuthenticationFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindPhoneAuthenticationFragment.PhoneAuthenticationFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindPhoneAuthenticationFragment.PhoneAuthenticationFragmentSubcomponent.Factory get(
          ) {
        return new PhoneAuthenticationFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.phoneValidationFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindPhoneValidationFragment.PhoneValidationFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindPhoneValidationFragment.PhoneValidationFragmentSubcomponent.Factory get(
          ) {
        return new PhoneValidationFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.homeFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindHomeFragment.HomeFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindHomeFragment.HomeFragmentSubcomponent.Factory get() {
        return new HomeFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.createGroupNameFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindCreateGroupNameFragment.CreateGroupNameFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindCreateGroupNameFragment.CreateGroupNameFragmentSubcomponent.Factory get(
          ) {
        return new CreateGroupNameFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.avatarFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindAvatarFragment.AvatarFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindAvatarFragment.AvatarFragmentSubcomponent.Factory get() {
        return new AvatarFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.inviteGroupFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindInviteGroupFragment.InviteGroupFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindInviteGroupFragment.InviteGroupFragmentSubcomponent.Factory get(
          ) {
        return new InviteGroupFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.createPromptFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindCreatePromptFragment.CreatePromptFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindCreatePromptFragment.CreatePromptFragmentSubcomponent.Factory get(
          ) {
        return new CreatePromptFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.playerFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_BindPlayerFragment.PlayerFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilder_BindPlayerFragment.PlayerFragmentSubcomponent.Factory get() {
        return new PlayerFragmentSubcomponentFactory(applicationComponent);
      }
    };
    // MainActivity's subcomponent builds a MainViewModelFactory and a JoinGroupViewModelFactory on
    // each injection, so recreating the activity also recreates both factories.
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.recorderActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindBeanActivity.RecorderActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindBeanActivity.RecorderActivitySubcomponent.Factory get() {
        return new RecorderActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.onBoardingActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindOnBoardingActivity.OnBoardingActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindOnBoardingActivity.OnBoardingActivitySubcomponent.Factory get() {
        return new OnBoardingActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.groupActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindCreateGroupActivity.GroupActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindCreateGroupActivity.GroupActivitySubcomponent.Factory get() {
        return new GroupActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.avatarActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindAvatarActivity.AvatarActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindAvatarActivity.AvatarActivitySubcomponent.Factory get() {
        return new AvatarActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.createPromptActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindCreatePromptActivity.CreatePromptActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindCreatePromptActivity.CreatePromptActivitySubcomponent.Factory get(
          ) {
        return new CreatePromptActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.groupHistoryActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindGroupArchiveActivity.GroupHistoryActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindGroupArchiveActivity.GroupHistoryActivitySubcomponent.Factory get(
          ) {
        return new GroupHistoryActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.playerActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindPlayerActivity.PlayerActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindPlayerActivity.PlayerActivitySubcomponent.Factory get() {
        return new PlayerActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.contactsActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindContactsActivity.ContactsActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindContactsActivity.ContactsActivitySubcomponent.Factory get() {
        return new ContactsActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.paywallActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindPaywallActivity.PaywallActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindPaywallActivity.PaywallActivitySubcomponent.Factory get() {
        return new PaywallActivitySubcomponentFactory(applicationComponent);
      }
    };
    // Services are keyed in the same map as activities and fragments, so the messaging service is
    // injected by the same dispatcher path.
    this.cappuccinoFirebaseMessagingServiceSubcomponentFactoryProvider = new Provider<ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent.Factory get(
          ) {
        return new CappuccinoFirebaseMessagingServiceSubcomponentFactory(applicationComponent);
      }
    };
    // The media service subcomponent receives the scoped SimpleCache, store, token manager and
    // player client from this component, so service restarts reuse them.
    this.beanTimelineServiceSubcomponentFactoryProvider = new Provider<ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent.Factory get() {
        return new BeanTimelineServiceSubcomponentFactory(applicationComponent);
      }
    };
    this.promptGalleryFragmentSubcomponentFactoryProvider = new Provider<PromptFragmentModule_BindPromptGalleryFragment.PromptGalleryFragmentSubcomponent.Factory>() {
      @Override
      public PromptFragmentModule_BindPromptGalleryFragment.PromptGalleryFragmentSubcomponent.Factory get(
          ) {
        return new PromptGalleryFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.createPromptCreateGroupFragmentSubcomponentFactoryProvider = new Provider<PromptFragmentModule_BindCreatePromptInviteFriendsFragment.CreatePromptCreateGroupFragmentSubcomponent.Factory>() {
      @Override
      public PromptFragmentModule_BindCreatePromptInviteFriendsFragment.CreatePromptCreateGroupFragmentSubcomponent.Factory get(
          ) {
        return new CreatePromptCreateGroupFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.groupMemberFragmentSubcomponentFactoryProvider = new Provider<GroupMemberFragmentModule_BindGroupMemberFragment.GroupMemberFragmentSubcomponent.Factory>() {
      @Override
      public GroupMemberFragmentModule_BindGroupMemberFragment.GroupMemberFragmentSubcomponent.Factory get(
          ) {
        return new GroupMemberFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.reactionListToBeanFragmentSubcomponentFactoryProvider = new Provider<ReactionListBeanFragmentModule_BindReactionListToBeanFragment.ReactionListToBeanFragmentSubcomponent.Factory>() {
      @Override
      public ReactionListBeanFragmentModule_BindReactionListToBeanFragment.ReactionListToBeanFragmentSubcomponent.Factory get(
          ) {
        return new ReactionListToBeanFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.reactionToBeanFragmentSubcomponentFactoryProvider = new Provider<ReactionListBeanFragmentModule_BindReactionToBeanFragment.ReactionToBeanFragmentSubcomponent.Factory>() {
      @Override
      public ReactionListBeanFragmentModule_BindReactionToBeanFragment.ReactionToBeanFragmentSubcomponent.Factory get(
          ) {
        return new ReactionToBeanFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.reactionListFragmentSubcomponentFactoryProvider = new Provider<ReactionListBeanFragmentModule_BindReactionListFragment.ReactionListFragmentSubcomponent.Factory>() {
      @Override
      public ReactionListBeanFragmentModule_BindReactionListFragment.ReactionListFragmentSubcomponent.Factory get(
          ) {
        return new ReactionListFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.nextGroupPageFragmentSubcomponentFactoryProvider = new Provider<NextGroupPageFragmentModule_BindNextGroupPageFragment.NextGroupPageFragmentSubcomponent.Factory>() {
      @Override
      public NextGroupPageFragmentModule_BindNextGroupPageFragment.NextGroupPageFragmentSubcomponent.Factory get(
          ) {
        return new NextGroupPageFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.inviteFriendsFragmentSubcomponentFactoryProvider = new Provider<InviteFriendsFragmentModule_BindContactsFragment.InviteFriendsFragmentSubcomponent.Factory>() {
      @Override
      public InviteFriendsFragmentModule_BindContactsFragment.InviteFriendsFragmentSubcomponent.Factory get(
          ) {
        return new InviteFriendsFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.contactsFragmentSubcomponentFactoryProvider = new Provider<ContactsFragmentModule_BindContactsFragment.ContactsFragmentSubcomponent.Factory>() {
      @Override
      public ContactsFragmentModule_BindContactsFragment.ContactsFragmentSubcomponent.Factory get(
          ) {
        return new ContactsFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.paywallFragmentSubcomponentFactoryProvider = new Provider<PaywallFragmentModule_BindPaywallFragment.PaywallFragmentSubcomponent.Factory>() {
      @Override
      public PaywallFragmentModule_BindPaywallFragment.PaywallFragmentSubcomponent.Factory get() {
        return new PaywallFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.paywallExplainFragmentSubcomponentFactoryProvider = new Provider<PaywallFragmentModule_BindPaywallExplainFragment.PaywallExplainFragmentSubcomponent.Factory>() {
      @Override
      public PaywallFragmentModule_BindPaywallExplainFragment.PaywallExplainFragmentSubcomponent.Factory get(
          ) {
        return new PaywallExplainFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.groupHistoryFragmentSubcomponentFactoryProvider = new Provider<GroupHistoryFragmentModule_BindGroupHistoryFragment.GroupHistoryFragmentSubcomponent.Factory>() {
      @Override
      public GroupHistoryFragmentModule_BindGroupHistoryFragment.GroupHistoryFragmentSubcomponent.Factory get(
          ) {
        return new GroupHistoryFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.groupTimelineFragmentSubcomponentFactoryProvider = new Provider<GroupTimelineFragmentModule_BindGroupTimelineFragment.GroupTimelineFragmentSubcomponent.Factory>() {
      @Override
      public GroupTimelineFragmentModule_BindGroupTimelineFragment.GroupTimelineFragmentSubcomponent.Factory get(
          ) {
        return new GroupTimelineFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.storyPlayerFragmentSubcomponentFactoryProvider = new Provider<BeanPlayerFragmentModule_BindStoryPlayerFragment.StoryPlayerFragmentSubcomponent.Factory>() {
      @Override
      public BeanPlayerFragmentModule_BindStoryPlayerFragment.StoryPlayerFragmentSubcomponent.Factory get(
          ) {
        return new StoryPlayerFragmentSubcomponentFactory(applicationComponent);
      }
    };
    // Scoped and assigned first, since the three clients and every network service factory below
    // take it.
    this.provideNetworkProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkFactory.create(networkModuleParam));
    // FirebaseTokenManager_Factory.create() is an unscoped factory, and the DoubleCheck wrapper
    // makes it a single token manager. It must be assigned before the interceptor and
    // authenticator lines, which capture this field.
    this.provideFirebaseTokenManagerProvider = DoubleCheck.provider(DataModule_ProvideFirebaseTokenManagerFactory.create(dataModuleParam, FirebaseTokenManager_Factory.create()));
    // Left unscoped, so each client built below that calls get() receives a separate interceptor
    // over the shared token manager.
    this.authorizationInterceptorProvider = AuthorizationInterceptor_Factory.create(provideFirebaseTokenManagerProvider);
    this.firebaseRefreshAuthenticatorProvider = FirebaseRefreshAuthenticator_Factory.create(provideFirebaseTokenManagerProvider);
    // Must precede the context provider, which captures it.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Unscoped, and many later lines capture it. Its result is whatever the ApplicationModule
    // returns for the Application.
    this.provideContext$app_productionReleaseProvider = ApplicationModule_ProvideContext$app_productionReleaseFactory.create(applicationModuleParam, applicationProvider);
    // The directory is resolved once, on first use, which happens when the cache or the Home
    // fragment's use cases first need it.
    this.provideCacheDirProvider = DoubleCheck.provider(NetworkModule_ProvideCacheDirFactory.create(networkModuleParam, provideContext$app_productionReleaseProvider));
    // Must come after the directory provider. One Cache over that one directory is then handed to
    // the default client.
    this.provideCacheProvider = DoubleCheck.provider(NetworkModule_ProvideCacheFactory.create(networkModuleParam, provideCacheDirProvider));
    // Requires the network builder, the interceptor, the authenticator and the cache to be
    // assigned already; all four are read when the client is first built.
    this.provideOkHttpClientDefaultProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientDefaultFactory.create(networkModuleParam, provideNetworkProvider, authorizationInterceptorProvider, firebaseRefreshAuthenticatorProvider, provideCacheProvider));
    // Configuration network calls go through the default client, so they carry the same
    // interceptor, authenticator and Cache as the rest of the app.
    this.provideNetworkServiceProvider = DoubleCheck.provider(ConfModule_ProvideNetworkServiceFactory.create(confModuleParam, provideOkHttpClientDefaultProvider));
    // The parser factory takes no arguments; the scope makes one parser serve every parse.
    this.provideConfParserProvider = DoubleCheck.provider(ConfModule_ProvideConfParserFactory.create(confModuleParam, CappuccinoConfigurationParser_Factory.create()));
    // Combines the scoped service and parser, so both must be assigned before this line.
    this.provideNetworkConfDataSourceProvider = DoubleCheck.provider(ConfModule_ProvideNetworkConfDataSourceFactory.create(confModuleParam, provideNetworkServiceProvider, provideConfParserProvider));
    // Unscoped file data provider; its only consumer is the scoped ConfFileProvider on the next
    // line.
    this.confFileDataProvider = ConfFileDataProvider_Factory.create(provideContext$app_productionReleaseProvider);
    // Must come after the file data provider line it captures.
    this.provideConfFileProvider = DoubleCheck.provider(ConfModule_ProvideConfFileProviderFactory.create(confModuleParam, confFileDataProvider));
    // Wraps the scoped file provider as a ConfDataSource.
    this.provideFileConfDataSourceProvider = DoubleCheck.provider(ConfModule_ProvideFileConfDataSourceFactory.create(confModuleParam, provideConfFileProvider));
    // No dependencies beyond ConfModule.
    this.provideBuiltInDataSourceProvider = DoubleCheck.provider(ConfModule_ProvideBuiltInDataSourceFactory.create(confModuleParam));
    // Separate SharedPreferences built by ConfModule from the Context, shared by ConfPreferences
    // and RefreshConfDataUseCase.
    this.provideConfSharedPreferencesProvider = DoubleCheck.provider(ConfModule_ProvideConfSharedPreferencesFactory.create(confModuleParam, provideContext$app_productionReleaseProvider));
    // Must follow the configuration SharedPreferences line.
    this.provideConfPreferencesProvider = DoubleCheck.provider(ConfModule_ProvideConfPreferencesFactory.create(confModuleParam, provideConfSharedPreferencesProvider));
    // Unscoped, so each ConfDataRepository built would get a new checker; with the scoped
    // repository above it, that happens once.
    this.updateCheckerProvider = UpdateChecker_Factory.create(provideContext$app_productionReleaseProvider);
    this.provideConfigurationProvider = DoubleCheck.provider(ConfModule_ProvideConfigurationFactory.create(confModuleParam, provideContext$app_productionReleaseProvider));
    // Takes six providers in the order ConfDataRepository_Factory.create expects: network, file
    // and built-in sources, then preferences, update checker and options. All six must be assigned
    // already, which the lines above guarantee.
    this.confDataRepositoryProvider = ConfDataRepository_Factory.create(provideNetworkConfDataSourceProvider, provideFileConfDataSourceProvider, provideBuiltInDataSourceProvider, provideConfPreferencesProvider, updateCheckerProvider, provideConfigurationProvider);
    // The scope is what makes ConfDataRepository effectively single.
    this.provideConfRepositoryProvider = DoubleCheck.provider(ConfModule_ProvideConfRepositoryFactory.create(confModuleParam, confDataRepositoryProvider));
    // Needs both the scoped repository and the configuration SharedPreferences.
    this.refreshConfDataUseCaseProvider = DoubleCheck.provider(ConfModule_RefreshConfDataUseCaseFactory.create(confModuleParam, provideConfRepositoryProvider, provideConfSharedPreferencesProvider));
    // Last step of the configuration chain. ConfManager holds the repository and the refresh use
    // case, and configurationProvider captures this field later.
    this.confManagerProvider = DoubleCheck.provider(ConfModule_ConfManagerFactory.create(confModuleParam, provideConfRepositoryProvider, refreshConfDataUseCaseProvider));
    // Unscoped ApplicationModule preferences, the start of the provider path to UserPreferences.
    this.provideSharedPreferencesProvider = ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam, provideContext$app_productionReleaseProvider);
    this.userDataPreferencesProvider = UserDataPreferences_Factory.create(provideSharedPreferencesProvider);
    // Unscoped; only UserManagerImpl consumes it.
    this.provideUserPreferencesProvider = DataModule_ProvideUserPreferencesFactory.create(dataModuleParam, userDataPreferencesProvider);
    this.notificationManagerImplProvider = NotificationManagerImpl_Factory.create(provideContext$app_productionReleaseProvider);
    this.provideNotificationManagerProvider = ApplicationModule_ProvideNotificationManagerFactory.create(applicationModuleParam, notificationManagerImplProvider);
    // UserManagerImpl combines preferences with the notification manager. It is unscoped here, but
    // the next line wraps its only consumer.
    this.userManagerImplProvider = UserManagerImpl_Factory.create(provideUserPreferencesProvider, provideNotificationManagerProvider);
    // The single UserManager. The purchases source on the next line needs it, which is why it is
    // assigned first.
    this.provideUserManagerProvider = DoubleCheck.provider(DataModule_ProvideUserManagerFactory.create(dataModuleParam, userManagerImplProvider));
    // Needs the Context and the UserManager, both assigned above.
    this.providePurchasesDataSourceProvider = DoubleCheck.provider(UserModule_ProvidePurchasesDataSourceFactory.create(userModuleParam, provideContext$app_productionReleaseProvider, provideUserManagerProvider));
    // The Adjust source depends on purchases, so the application's inject call forces purchases,
    // UserManager and preferences to be built at startup.
    this.provideAdjustDataSourceProvider = DoubleCheck.provider(UserModule_ProvideAdjustDataSourceFactory.create(userModuleParam, provideContext$app_productionReleaseProvider, providePurchasesDataSourceProvider));
    // Unscoped service on the shared builder and default client.
    this.provideBeanTimelineDataServiceProvider = BeanTimelineModule_ProvideBeanTimelineDataServiceFactory.create(beanTimelineModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    // Scoped data source; every BeanTimelineRepository built later wraps it.
    this.provideBeanTimelineNetworkDataSourceProvider = DoubleCheck.provider(BeanTimelineModule_ProvideBeanTimelineNetworkDataSourceFactory.create(beanTimelineModuleParam, provideBeanTimelineDataServiceProvider));
    // Unscoped reaction service, read once by the scoped data source below.
    this.provideReactionNetworkServiceProvider = ReactionModule_ProvideReactionNetworkServiceFactory.create(reactionModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    // Assigned here because the reaction source on the next line captures it, as do the premium
    // and phone book sources later on.
    this.provideSharedPreferencesUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideSharedPreferencesUtilFactory.create(applicationModuleParam, provideContext$app_productionReleaseProvider));
    // Pairs the network service with SharedPreferencesUtil in one scoped source.
    this.provideReactionDataSourceProvider = DoubleCheck.provider(ReactionModule_ProvideReactionDataSourceFactory.create(reactionModuleParam, provideReactionNetworkServiceProvider, provideSharedPreferencesUtilProvider));
    // Scoped repository over the scoped source, shared by reactions and timelines.
    this.provideReactionRepositoryProvider = DoubleCheck.provider(ReactionModule_ProvideReactionRepositoryFactory.create(reactionModuleParam, provideReactionDataSourceProvider));
    // Three unscoped services on the default client. Each is read only once, by the scoped data
    // source below.
    this.provideFirebaseDataServiceProvider = DataModule_ProvideFirebaseDataServiceFactory.create(dataModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    this.provideAvatarUploadDataServiceProvider = DataModule_ProvideAvatarUploadDataServiceFactory.create(dataModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    this.provideBeanUploadDataServiceProvider = DataModule_ProvideBeanUploadDataServiceFactory.create(dataModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    // Gathers the three services and the token manager into the single CappuccinoDataSource that
    // all repositories wrap.
    this.provideFirebaseDataSourceProvider = DoubleCheck.provider(DataModule_ProvideFirebaseDataSourceFactory.create(dataModuleParam, provideFirebaseDataServiceProvider, provideAvatarUploadDataServiceProvider, provideBeanUploadDataServiceProvider, provideFirebaseTokenManagerProvider));
    // No dependencies; its scope gives every consumer the same store.
    this.beanTimelineStoreProvider = DoubleCheck.provider(BeanTimelineStore_Factory.create());
    // Needs SharedPreferencesUtil and purchases, both assigned above.
    this.providePremiumDataSourceProvider = DoubleCheck.provider(UserModule_ProvidePremiumDataSourceFactory.create(userModuleParam, provideSharedPreferencesUtilProvider, providePurchasesDataSourceProvider));
    // Must precede the remote config data source.
    this.provideFirebaseRemoteConfigProvider = DoubleCheck.provider(UserModule_ProvideFirebaseRemoteConfigFactory.create(userModuleParam));
    // The RemoteConfigDataSource shared by the home, player, recorder and subscription paths.
    this.provideRemoteConfigDataSourceProvider = DoubleCheck.provider(UserModule_ProvideRemoteConfigDataSourceFactory.create(userModuleParam, provideFirebaseRemoteConfigProvider));
    // Built from the Context only; no OkHttp client is passed here.
    this.imageLoaderProvider = DoubleCheck.provider(NetworkModule_ImageLoaderFactory.create(networkModuleParam, provideContext$app_productionReleaseProvider));
    // The auth client takes only the NetworkBuilder. Phone verification calls therefore bypass the
    // interceptor, authenticator and Cache of the default client.
    this.provideOkHttpClientAuthProvider = DoubleCheck.provider(SignInModule_ProvideOkHttpClientAuthFactory.create(signInModuleParam, provideNetworkProvider));
    // Needs confManagerProvider, which was assigned earlier in the configuration chain.
    this.configurationProvider = DoubleCheck.provider(Configuration_Factory.create(confManagerProvider));
    // Unscoped prompt service on the default client, read once by the scoped prompt data source.
    this.providePromptServiceProvider = PromptModule_ProvidePromptServiceFactory.create(promptModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    // Scoped prompt data source that every promptRepository() call wraps.
    this.providePromptNetworkDataSourceProvider = DoubleCheck.provider(PromptModule_ProvidePromptNetworkDataSourceFactory.create(promptModuleParam, providePromptServiceProvider));
    // Scoped SimpleCache from the Context, read only by the media service injection.
    this.provideSimpleCacheProvider = DoubleCheck.provider(ApplicationModule_ProvideSimpleCacheFactory.create(applicationModuleParam, provideContext$app_productionReleaseProvider));
    // Player client with its own unscoped interceptor and authenticator. It takes no Cache
    // parameter, unlike the default client.
    this.provideOkHttpClientPlayerProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientPlayerFactory.create(networkModuleParam, provideNetworkProvider, authorizationInterceptorProvider, firebaseRefreshAuthenticatorProvider));
    // Unscoped phone book service, read once by the scoped source below.
    this.providePhoneBookNetworkServiceProvider = ContactsModule_ProvidePhoneBookNetworkServiceFactory.create(contactsModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    // Needs the service and SharedPreferencesUtil, both assigned earlier.
    this.providePhoneBookDataSourceProvider = DoubleCheck.provider(ContactsModule_ProvidePhoneBookDataSourceFactory.create(contactsModuleParam, providePhoneBookNetworkServiceProvider, provideSharedPreferencesUtilProvider));
    this.providePhoneBookRepositoryProvider = DoubleCheck.provider(ContactsModule_ProvidePhoneBookRepositoryFactory.create(contactsModuleParam, providePhoneBookDataSourceProvider));
    // Assigned last because it depends on the premium, remote config and purchases providers,
    // which must all be set beforehand.
    this.provideSubscriptionDataSourceProvider = DoubleCheck.provider(UserModule_ProvideSubscriptionDataSourceFactory.create(userModuleParam, providePremiumDataSourceProvider, provideRemoteConfigDataSourceProvider, providePurchasesDataSourceProvider));
  }

  private static final class Builder implements ApplicationComponent.Builder {
    /**
     * Held only until build(); it starts as null, and build() rejects it if it is still unset.
     */
    private Application application;

    @Override
    public DaggerApplicationComponent.Builder application(Application application) {
      // A null argument throws NullPointerException here, before anything is stored.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Throws IllegalStateException if application(...) was never called, so a component cannot
      // be built without an Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Fresh modules are created on every build(). Calling build() twice yields two independent
      // components, each with its own singletons, token manager and OkHttp clients.
      return new DaggerApplicationComponent(
          new ApplicationModule(),
          new ConfModule(),
          new DataModule(),
          new NetworkModule(),
          new PromptModule(),
          new BeanTimelineModule(),
          new SignInModule(),
          new ReactionModule(),
          new ContactsModule(),
          new PaywallModule(),
          new UserModule(),
          application);
    }
  }

  /**
   * Entry point for the application object, which the component cannot create itself, so it fills
   * in the members.
   */
  @Override
  public void inject(CappuccinoApplication app) {
    injectCappuccinoApplication(app);
  }

  private CappuccinoApplication injectCappuccinoApplication(CappuccinoApplication instance) {
    // Gives the application a new dispatcher over the 39-entry class map, which it uses to inject
    // activities, fragments and services later.
    CappuccinoApplication_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    // The first get() builds the whole configuration chain, including the default OkHttp client
    // and its Cache, if nothing has requested them yet.
    CappuccinoApplication_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    // Forces the Adjust source and its purchases and UserManager dependencies to be created during
    // application injection.
    CappuccinoApplication_MembersInjector.injectAdjustDataSource(instance, provideAdjustDataSourceProvider.get());
    return instance;
  }

  /**
   * Holds no state of its own besides the parent reference. The fragment passed to the constructor
   * is not kept, so one subcomponent could inject any StoryPlayerFragment.
   */
  private static final class StoryPlayerFragmentSubcomponentImpl implements BeanPlayerFragmentModule_BindStoryPlayerFragment.StoryPlayerFragmentSubcomponent {
    private final StoryPlayerFragmentSubcomponentImpl storyPlayerFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private StoryPlayerFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, StoryPlayerFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Each injection builds a new repository and a new service connection but shares the scoped
     * store and UserManager. Two StoryPlayerFragments therefore see the same store yet hold
     * separate connections.
     */
    private StoryPlayerViewModelFactory storyPlayerViewModelFactory() {
      return new StoryPlayerViewModelFactory(applicationComponent.beanTimelineRepository(), applicationComponent.beanTimelineServiceConnection(), (BeanTimelineStore) applicationComponent.beanTimelineStoreProvider.get(), (UserManager) applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(StoryPlayerFragment arg0) {
      injectStoryPlayerFragment(arg0);
    }

    /**
     * Sets one member and returns the same instance so the call can be chained.
     */
    private StoryPlayerFragment injectStoryPlayerFragment(StoryPlayerFragment instance) {
      StoryPlayerFragment_MembersInjector.injectViewModelFactory(instance, storyPlayerViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference; the fragment passed to the constructor is not stored.
   */
  private static final class GroupTimelineFragmentSubcomponentImpl implements GroupTimelineFragmentModule_BindGroupTimelineFragment.GroupTimelineFragmentSubcomponent {
    private final GroupTimelineFragmentSubcomponentImpl groupTimelineFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private GroupTimelineFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, GroupTimelineFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Builds a new BeanTimelineRepository and a new CappuccinoRepository per injection, around the
     * shared data sources, UserManager and store.
     */
    private GroupTimelineViewModelFactory groupTimelineViewModelFactory() {
      return new GroupTimelineViewModelFactory(applicationComponent.beanTimelineRepository(), (UserManager) applicationComponent.provideUserManagerProvider.get(), applicationComponent.cappuccinoRepository(), (BeanTimelineStore) applicationComponent.beanTimelineStoreProvider.get());
    }

    @Override
    public void inject(GroupTimelineFragment arg0) {
      injectGroupTimelineFragment(arg0);
    }

    private GroupTimelineFragment injectGroupTimelineFragment(GroupTimelineFragment instance) {
      GroupTimelineFragment_MembersInjector.injectGroupTimelineViewModelFactory(instance, groupTimelineViewModelFactory());
      return instance;
    }
  }

  /**
   * Takes nothing from the graph beyond the parent reference.
   */
  private static final class GroupHistoryFragmentSubcomponentImpl implements GroupHistoryFragmentModule_BindGroupHistoryFragment.GroupHistoryFragmentSubcomponent {
    private final GroupHistoryFragmentSubcomponentImpl groupHistoryFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private GroupHistoryFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, GroupHistoryFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(GroupHistoryFragment arg0) {
      injectGroupHistoryFragment(arg0);
    }

    private GroupHistoryFragment injectGroupHistoryFragment(GroupHistoryFragment instance) {
      // The view-model factory is built with no arguments, so this injection touches none of the
      // shared providers.
      GroupHistoryFragment_MembersInjector.injectGroupHistoryViewModelFactory(instance, new GroupHistoryViewModelFactory());
      return instance;
    }
  }

  /**
   * Exists so that PaywallExplainFragment has an entry in the dispatcher map.
   */
  private static final class PaywallExplainFragmentSubcomponentImpl implements PaywallFragmentModule_BindPaywallExplainFragment.PaywallExplainFragmentSubcomponent {
    private final PaywallExplainFragmentSubcomponentImpl paywallExplainFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PaywallExplainFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, PaywallExplainFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * The body is empty, so dispatching this fragment completes without setting any members.
     */
    @Override
    public void inject(PaywallExplainFragment arg0) {
    }
  }

  /**
   * Keeps only the parent reference; all dependencies are read when the fragment is injected.
   */
  private static final class PaywallFragmentSubcomponentImpl implements PaywallFragmentModule_BindPaywallFragment.PaywallFragmentSubcomponent {
    private final PaywallFragmentSubcomponentImpl paywallFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PaywallFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, PaywallFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Combines the scoped SubscriptionDataSource and UserManager with a newly built
     * PaywallNetworkService.
     */
    private PaywallViewModelFactory paywallViewModelFactory() {
      return new PaywallViewModelFactory((SubscriptionDataSource) applicationComponent.provideSubscriptionDataSourceProvider.get(), applicationComponent.paywallNetworkService(), (UserManager) applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(PaywallFragment arg0) {
      injectPaywallFragment(arg0);
    }

    private PaywallFragment injectPaywallFragment(PaywallFragment instance) {
      PaywallFragment_MembersInjector.injectPaywallViewModelFactory(instance, paywallViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference, like the other subcomponents.
   */
  private static final class ContactsFragmentSubcomponentImpl implements ContactsFragmentModule_BindContactsFragment.ContactsFragmentSubcomponent {
    private final ContactsFragmentSubcomponentImpl contactsFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ContactsFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, ContactsFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Shares the scoped PhoneBookRepository with InviteFriendsFragment, so both screens read the
     * same phone book state.
     */
    private ContactsViewModelFactory contactsViewModelFactory() {
      return new ContactsViewModelFactory((PhoneBookRepository) applicationComponent.providePhoneBookRepositoryProvider.get(), (UserManager) applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(ContactsFragment arg0) {
      injectContactsFragment(arg0);
    }

    private ContactsFragment injectContactsFragment(ContactsFragment instance) {
      ContactsFragment_MembersInjector.injectContactsViewModelFactory(instance, contactsViewModelFactory());
      return instance;
    }
  }

  /**
   * Same dependencies as the contacts subcomponent, bound under a different screen class.
   */
  private static final class InviteFriendsFragmentSubcomponentImpl implements InviteFriendsFragmentModule_BindContactsFragment.InviteFriendsFragmentSubcomponent {
    private final InviteFriendsFragmentSubcomponentImpl inviteFriendsFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private InviteFriendsFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, InviteFriendsFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * The repository and UserManager are the same objects ContactsFragment receives.
     */
    private InviteFriendsViewModelFactory inviteFriendsViewModelFactory() {
      return new InviteFriendsViewModelFactory((PhoneBookRepository) applicationComponent.providePhoneBookRepositoryProvider.get(), (UserManager) applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(InviteFriendsFragment arg0) {
      injectInviteFriendsFragment(arg0);
    }

    private InviteFriendsFragment injectInviteFriendsFragment(InviteFriendsFragment instance) {
      InviteFriendsFragment_MembersInjector.injectInviteFriendsViewModelFactory(instance, inviteFriendsViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class NextGroupPageFragmentSubcomponentImpl implements NextGroupPageFragmentModule_BindNextGroupPageFragment.NextGroupPageFragmentSubcomponent {
    private final NextGroupPageFragmentSubcomponentImpl nextGroupPageFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private NextGroupPageFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, NextGroupPageFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * The factory depends only on the shared BeanTimelineStore.
     */
    private NexGroupPageViewModelFactory nexGroupPageViewModelFactory() {
      return new NexGroupPageViewModelFactory((BeanTimelineStore) applicationComponent.beanTimelineStoreProvider.get());
    }

    @Override
    public void inject(NextGroupPageFragment arg0) {
      injectNextGroupPageFragment(arg0);
    }

    /**
     * Sets the view-model factory first, then the UserManager; neither call reads the other
     * member.
     */
    private NextGroupPageFragment injectNextGroupPageFragment(NextGroupPageFragment instance) {
      NextGroupPageFragment_MembersInjector.injectViewModelFactory(instance, nexGroupPageViewModelFactory());
      NextGroupPageFragment_MembersInjector.injectUserManager(instance, (UserManager) applicationComponent.provideUserManagerProvider.get());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class ReactionListFragmentSubcomponentImpl implements ReactionListBeanFragmentModule_BindReactionListFragment.ReactionListFragmentSubcomponent {
    private final ReactionListFragmentSubcomponentImpl reactionListFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ReactionListFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, ReactionListFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Built from the scoped ReactionRepository, UserManager and store. ReactionListToBeanFragment
     * builds the same kind of factory from the same objects.
     */
    private ReactionListBeanViewModelFactory reactionListBeanViewModelFactory() {
      return new ReactionListBeanViewModelFactory((ReactionRepository) applicationComponent.provideReactionRepositoryProvider.get(), (UserManager) applicationComponent.provideUserManagerProvider.get(), (BeanTimelineStore) applicationComponent.beanTimelineStoreProvider.get());
    }

    @Override
    public void inject(ReactionListFragment arg0) {
      injectReactionListFragment(arg0);
    }

    private ReactionListFragment injectReactionListFragment(ReactionListFragment instance) {
      ReactionListFragment_MembersInjector.injectReactionListBeanViewModelFactory(instance, reactionListBeanViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class ReactionToBeanFragmentSubcomponentImpl implements ReactionListBeanFragmentModule_BindReactionToBeanFragment.ReactionToBeanFragmentSubcomponent {
    private final ReactionToBeanFragmentSubcomponentImpl reactionToBeanFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ReactionToBeanFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, ReactionToBeanFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Uses the same three shared objects as the reaction list factories, wrapped in a different
     * factory type.
     */
    private ReactionToBeanViewModelFactory reactionToBeanViewModelFactory() {
      return new ReactionToBeanViewModelFactory((ReactionRepository) applicationComponent.provideReactionRepositoryProvider.get(), (UserManager) applicationComponent.provideUserManagerProvider.get(), (BeanTimelineStore) applicationComponent.beanTimelineStoreProvider.get());
    }

    @Override
    public void inject(ReactionToBeanFragment arg0) {
      injectReactionToBeanFragment(arg0);
    }

    private ReactionToBeanFragment injectReactionToBeanFragment(ReactionToBeanFragment instance) {
      ReactionToBeanFragment_MembersInjector.injectViewModelFactory(instance, reactionToBeanViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class ReactionListToBeanFragmentSubcomponentImpl implements ReactionListBeanFragmentModule_BindReactionListToBeanFragment.ReactionListToBeanFragmentSubcomponent {
    private final ReactionListToBeanFragmentSubcomponentImpl reactionListToBeanFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ReactionListToBeanFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, ReactionListToBeanFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Identical in construction to ReactionListFragment's factory. Each injection gets a new
     * factory over the same shared repository and store.
     */
    private ReactionListBeanViewModelFactory reactionListBeanViewModelFactory() {
      return new ReactionListBeanViewModelFactory((ReactionRepository) applicationComponent.provideReactionRepositoryProvider.get(), (UserManager) applicationComponent.provideUserManagerProvider.get(), (BeanTimelineStore) applicationComponent.beanTimelineStoreProvider.get());
    }

    @Override
    public void inject(ReactionListToBeanFragment arg0) {
      injectReactionListToBeanFragment(arg0);
    }

    private ReactionListToBeanFragment injectReactionListToBeanFragment(ReactionListToBeanFragment instance) {
      ReactionListToBeanFragment_MembersInjector.injectReactionListBeanViewModelFactory(instance, reactionListBeanViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class GroupMemberFragmentSubcomponentImpl implements GroupMemberFragmentModule_BindGroupMemberFragment.GroupMemberFragmentSubcomponent {
    private final GroupMemberFragmentSubcomponentImpl groupMemberFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private GroupMemberFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, GroupMemberFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * This and the next three use cases each call cappuccinoRepository(), so one injection builds
     * four repositories, all over the single CappuccinoDataSource and UserManager.
     */
    private GetCurrentGroupUseCase getCurrentGroupUseCase() {
      return new GetCurrentGroupUseCase(applicationComponent.cappuccinoRepository(), (UserManager) applicationComponent.provideUserManagerProvider.get());
    }

    private LeaveGroupUseCase leaveGroupUseCase() {
      return new LeaveGroupUseCase(applicationComponent.cappuccinoRepository(), (UserManager) applicationComponent.provideUserManagerProvider.get());
    }

    private KickFromGroupUseCase kickFromGroupUseCase() {
      return new KickFromGroupUseCase(applicationComponent.cappuccinoRepository(), (UserManager) applicationComponent.provideUserManagerProvider.get());
    }

    private RenameGroupUseCase renameGroupUseCase() {
      return new RenameGroupUseCase(applicationComponent.cappuccinoRepository(), (UserManager) applicationComponent.provideUserManagerProvider.get());
    }

    /**
     * Passes the four use cases plus the shared UserManager to the view-model factory.
     */
    private GroupViewModelFactory groupViewModelFactory() {
      return new GroupViewModelFactory(getCurrentGroupUseCase(), leaveGroupUseCase(), kickFromGroupUseCase(), renameGroupUseCase(), (UserManager) applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(GroupMemberFragment arg0) {
      injectGroupMemberFragment(arg0);
    }

    private GroupMemberFragment injectGroupMemberFragment(GroupMemberFragment instance) {
      GroupMemberFragment_MembersInjector.injectMembersViewModelFactory(instance, groupViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference; the constructor argument is not stored.
   */
  private static final class CreatePromptCreateGroupFragmentSubcomponentImpl implements PromptFragmentModule_BindCreatePromptInviteFriendsFragment.CreatePromptCreateGroupFragmentSubcomponent {
    private final CreatePromptCreateGroupFragmentSubcomponentImpl createPromptCreateGroupFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private CreatePromptCreateGroupFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        CreatePromptCreateGroupFragment arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * A new SendPromptUseCase over a newly built PromptRepository for each injection.
     */
    private SendPromptUseCase sendPromptUseCase() {
      return new SendPromptUseCase(applicationComponent.promptRepository());
    }

    /**
     * Same construction as CreatePromptFragment's factory, so both prompt screens send through the
     * same scoped prompt data source.
     */
    private CreatePromptViewModelFactory createPromptViewModelFactory() {
      return new CreatePromptViewModelFactory(sendPromptUseCase(), applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(CreatePromptCreateGroupFragment arg0) {
      injectCreatePromptCreateGroupFragment(arg0);
    }

    /**
     * The dispatcher is set first, then the view-model factory, then the shared Configuration. The
     * dispatcher is a new object built for this fragment alone.
     */
    private CreatePromptCreateGroupFragment injectCreatePromptCreateGroupFragment(CreatePromptCreateGroupFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      CreatePromptCreateGroupFragment_MembersInjector.injectCreatePromptViewModelFactory(instance, createPromptViewModelFactory());
      CreatePromptCreateGroupFragment_MembersInjector.injectConfiguration(instance, applicationComponent.configurationProvider.get());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class PromptGalleryFragmentSubcomponentImpl implements PromptFragmentModule_BindPromptGalleryFragment.PromptGalleryFragmentSubcomponent {
    private final PromptGalleryFragmentSubcomponentImpl promptGalleryFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PromptGalleryFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        PromptGalleryFragment arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * One PromptRepository per injection over the scoped prompt data source.
     */
    private GetPromptGalleryUseCase getPromptGalleryUseCase() {
      return new GetPromptGalleryUseCase(applicationComponent.promptRepository());
    }

    private PromptGalleryViewModelFactory promptGalleryViewModelFactory() {
      return new PromptGalleryViewModelFactory(getPromptGalleryUseCase());
    }

    @Override
    public void inject(PromptGalleryFragment arg0) {
      injectPromptGalleryFragment(arg0);
    }

    private PromptGalleryFragment injectPromptGalleryFragment(PromptGalleryFragment instance) {
      PromptGalleryFragment_MembersInjector.injectViewModelFactory(instance, promptGalleryViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference; the service passed to the constructor is not stored.
   */
  private static final class BeanTimelineServiceSubcomponentImpl implements ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent {
    private final BeanTimelineServiceSubcomponentImpl beanTimelineServiceSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private BeanTimelineServiceSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        BeanTimelineService arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * The player source wraps a newly built BeanTimelineRepository, so each service injection has
     * its own source.
     */
    private BeanTimelinePlayerSource beanTimelinePlayerSource() {
      return new BeanTimelinePlayerSource(applicationComponent.beanTimelineRepository());
    }

    /**
     * Builds a new repository but shares the scoped UserManager.
     */
    private ReadBeanUseCase readBeanUseCase() {
      return new ReadBeanUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(BeanTimelineService arg0) {
      injectBeanTimelineService(arg0);
    }

    /**
     * Six members are set, four of them scoped objects: the SimpleCache, the store, the token
     * manager and the player OkHttp client. These are the same objects the other screens use.
     */
    private BeanTimelineService injectBeanTimelineService(BeanTimelineService instance) {
      BeanTimelineService_MembersInjector.injectMediaPlayerSource(instance, beanTimelinePlayerSource());
      BeanTimelineService_MembersInjector.injectReadBeanUseCase(instance, readBeanUseCase());
      BeanTimelineService_MembersInjector.injectSimpleCache(instance, applicationComponent.provideSimpleCacheProvider.get());
      BeanTimelineService_MembersInjector.injectTimelineStore(instance, applicationComponent.beanTimelineStoreProvider.get());
      BeanTimelineService_MembersInjector.injectTokenManager(instance, applicationComponent.provideFirebaseTokenManagerProvider.get());
      BeanTimelineService_MembersInjector.injectOkHttpClient(instance, applicationComponent.provideOkHttpClientPlayerProvider.get());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class CappuccinoFirebaseMessagingServiceSubcomponentImpl implements ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent {
    private final CappuccinoFirebaseMessagingServiceSubcomponentImpl cappuccinoFirebaseMessagingServiceSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private CappuccinoFirebaseMessagingServiceSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        CappuccinoFirebaseMessagingService arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * The messaging service gets a token use case pairing a new CappuccinoRepository with the
     * shared token manager, as MainActivity's does.
     */
    private SendTokenUseCase sendTokenUseCase() {
      return new SendTokenUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideFirebaseTokenManagerProvider.get());
    }

    @Override
    public void inject(CappuccinoFirebaseMessagingService arg0) {
      injectCappuccinoFirebaseMessagingService(arg0);
    }

    private CappuccinoFirebaseMessagingService injectCappuccinoFirebaseMessagingService(CappuccinoFirebaseMessagingService instance) {
      CappuccinoFirebaseMessagingService_MembersInjector.injectSendTokenUseCase(instance, sendTokenUseCase());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class PaywallActivitySubcomponentImpl implements ActivityBuilder_BindPaywallActivity.PaywallActivitySubcomponent {
    private final PaywallActivitySubcomponentImpl paywallActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PaywallActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        PaywallActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    @Override
    public void inject(PaywallActivity arg0) {
      injectPaywallActivity(arg0);
    }

    /**
     * The only member is a new dispatcher, which the activity can use to inject its own fragments.
     */
    private PaywallActivity injectPaywallActivity(PaywallActivity instance) {
      PaywallActivity_MembersInjector.injectInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class ContactsActivitySubcomponentImpl implements ActivityBuilder_BindContactsActivity.ContactsActivitySubcomponent {
    private final ContactsActivitySubcomponentImpl contactsActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ContactsActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        ContactsActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    @Override
    public void inject(ContactsActivity arg0) {
      injectContactsActivity(arg0);
    }

    /**
     * Injects only a new dispatcher; the contacts fragments get their dependencies from their own
     * subcomponents.
     */
    private ContactsActivity injectContactsActivity(ContactsActivity instance) {
      ContactsActivity_MembersInjector.injectInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Exists so that PlayerActivity is present in the dispatcher map.
   */
  private static final class PlayerActivitySubcomponentImpl implements ActivityBuilder_BindPlayerActivity.PlayerActivitySubcomponent {
    private final PlayerActivitySubcomponentImpl playerActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PlayerActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        PlayerActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * The body is empty, so PlayerActivity receives no members from this subcomponent.
     */
    @Override
    public void inject(PlayerActivity arg0) {
    }
  }

  /**
   * Bound in the map under GroupHistoryActivity.
   */
  private static final class GroupHistoryActivitySubcomponentImpl implements ActivityBuilder_BindGroupArchiveActivity.GroupHistoryActivitySubcomponent {
    private final GroupHistoryActivitySubcomponentImpl groupHistoryActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private GroupHistoryActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        GroupHistoryActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * The body is empty, so no members are set on the activity.
     */
    @Override
    public void inject(GroupHistoryActivity arg0) {
      }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class CreatePromptActivitySubcomponentImpl implements ActivityBuilder_BindCreatePromptActivity.CreatePromptActivitySubcomponent {
    private final CreatePromptActivitySubcomponentImpl createPromptActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private CreatePromptActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        CreatePromptActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    @Override
    public void inject(CreatePromptActivity arg0) {
      injectCreatePromptActivity(arg0);
    }

    /**
     * Calls dispatchingAndroidInjectorOfObject() twice, so the two injector members hold two
     * distinct dispatcher objects over equal maps.
     */
    private CreatePromptActivity injectCreatePromptActivity(CreatePromptActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      CreatePromptActivity_MembersInjector.injectInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Bound in the map under AvatarActivity.
   */
  private static final class AvatarActivitySubcomponentImpl implements ActivityBuilder_BindAvatarActivity.AvatarActivitySubcomponent {
    private final AvatarActivitySubcomponentImpl avatarActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private AvatarActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        AvatarActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * The body is empty. AvatarFragment is injected through its own subcomponent, not through this
     * activity.
     */
    @Override
    public void inject(AvatarActivity arg0) {
    }
  }

  /**
   * Keeps only the parent reference; all objects are built when the activity is injected.
   */
  private static final class GroupActivitySubcomponentImpl implements ActivityBuilder_BindCreateGroupActivity.GroupActivitySubcomponent {
    private final GroupActivitySubcomponentImpl groupActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private GroupActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        GroupActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * Combines a new repository with the shared UserManager and token manager.
     */
    private GenerateGroupInviteUseCase generateGroupInviteUseCase() {
      return new GenerateGroupInviteUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideUserManagerProvider.get(), applicationComponent.provideFirebaseTokenManagerProvider.get());
    }

    /**
     * Also takes the scoped Configuration, the same object the view-model factory receives
     * directly.
     */
    private CreateGroupUseCase createGroupUseCase() {
      return new CreateGroupUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideUserManagerProvider.get(), applicationComponent.configurationProvider.get(), applicationComponent.provideFirebaseTokenManagerProvider.get());
    }

    /**
     * Every injection builds two use cases and therefore two CappuccinoRepository objects for the
     * group flow.
     */
    private CreateGroupViewModelFactory createGroupViewModelFactory() {
      return new CreateGroupViewModelFactory(generateGroupInviteUseCase(), createGroupUseCase(), applicationComponent.provideUserManagerProvider.get(), applicationComponent.configurationProvider.get());
    }

    /**
     * A BeanHelper over the Context, built again for each injection.
     */
    private BeanHelper beanHelper() {
      return new BeanHelper(applicationComponent.context());
    }

    private AvatarHelper avatarHelper() {
      return new AvatarHelper(applicationComponent.provideUserManagerProvider.get());
    }

    /**
     * Builds a new PromptRepository and a new CappuccinoRepository, plus an AvatarHelper over the
     * shared UserManager.
     */
    private GetPromptsUseCase getPromptsUseCase() {
      return new GetPromptsUseCase(applicationComponent.promptRepository(), applicationComponent.cappuccinoRepository(), avatarHelper());
    }

    private SendBeanService sendBeanService() {
      return new SendBeanService(applicationComponent.cappuccinoRepository());
    }

    private SaveImageLocallyUseCase saveImageLocallyUseCase() {
      return new SaveImageLocallyUseCase(applicationComponent.context());
    }

    /**
     * Assembled the same way as in RecorderActivity's subcomponent, so the group flow and the
     * recorder flow get equivalent recorder view-model factories over the same shared sources.
     */
    private RecorderViewModelFactory recorderViewModelFactory() {
      return new RecorderViewModelFactory(beanHelper(), getPromptsUseCase(), applicationComponent.provideUserManagerProvider.get(), sendBeanService(), saveImageLocallyUseCase(), applicationComponent.provideFirebaseTokenManagerProvider.get(), applicationComponent.providePremiumDataSourceProvider.get(), applicationComponent.provideRemoteConfigDataSourceProvider.get());
    }

    @Override
    public void inject(GroupActivity arg0) {
      injectGroupActivity(arg0);
    }

    /**
     * Three members are set in order: the dispatcher, the group factory and the recorder factory.
     * A single injection therefore builds four CappuccinoRepository objects: two for the group use
     * cases, one for prompts and one for sending.
     */
    private GroupActivity injectGroupActivity(GroupActivity instance) {
      GroupActivity_MembersInjector.injectInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      GroupActivity_MembersInjector.injectCreateGroupModelFactory(instance, createGroupViewModelFactory());
      GroupActivity_MembersInjector.injectRecorderViewModelFactory(instance, recorderViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class OnBoardingActivitySubcomponentImpl implements ActivityBuilder_BindOnBoardingActivity.OnBoardingActivitySubcomponent {
    private final OnBoardingActivitySubcomponentImpl onBoardingActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private OnBoardingActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        OnBoardingActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * Combines a new repository with the shared token manager and UserManager.
     */
    private ValidateAuthenticationUseCase validateAuthenticationUseCase() {
      return new ValidateAuthenticationUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideFirebaseTokenManagerProvider.get(), applicationComponent.provideUserManagerProvider.get());
    }

    /**
     * Each SignInManager triggers a full rebuild of the sign-in repository chain down to the phone
     * verification service.
     */
    private SignInManager signInManager() {
      return new SignInManager(applicationComponent.signInRepository(), applicationComponent.configurationProvider.get());
    }

    private LoginViewModelFactory loginViewModelFactory() {
      return new LoginViewModelFactory(validateAuthenticationUseCase(), signInManager());
    }

    @Override
    public void inject(OnBoardingActivity arg0) {
      injectOnBoardingActivity(arg0);
    }

    /**
     * The dispatcher and login factory are per-injection objects; the UserManager is the shared
     * scoped instance.
     */
    private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
      OnBoardingActivity_MembersInjector.injectInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      OnBoardingActivity_MembersInjector.injectLoginViewModelFactory(instance, loginViewModelFactory());
      OnBoardingActivity_MembersInjector.injectUserManager(instance, applicationComponent.provideUserManagerProvider.get());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class RecorderActivitySubcomponentImpl implements ActivityBuilder_BindBeanActivity.RecorderActivitySubcomponent {
    private final RecorderActivitySubcomponentImpl recorderActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private RecorderActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        RecorderActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * Each helper below is rebuilt on every injection. Only the UserManager, token manager,
     * premium and remote config sources are shared.
     */
    private BeanHelper beanHelper() {
      return new BeanHelper(applicationComponent.context());
    }

    private AvatarHelper avatarHelper() {
      return new AvatarHelper(applicationComponent.provideUserManagerProvider.get());
    }

    /**
     * Needs a prompt repository and a CappuccinoRepository, both newly built for this injection.
     */
    private GetPromptsUseCase getPromptsUseCase() {
      return new GetPromptsUseCase(applicationComponent.promptRepository(), applicationComponent.cappuccinoRepository(), avatarHelper());
    }

    private SendBeanService sendBeanService() {
      return new SendBeanService(applicationComponent.cappuccinoRepository());
    }

    private SaveImageLocallyUseCase saveImageLocallyUseCase() {
      return new SaveImageLocallyUseCase(applicationComponent.context());
    }

    /**
     * Takes eight arguments in the constructor's order. The last three, token manager, premium and
     * remote config sources, are scoped singletons.
     */
    private RecorderViewModelFactory recorderViewModelFactory() {
      return new RecorderViewModelFactory(
          beanHelper(),
          getPromptsUseCase(),
          applicationComponent.provideUserManagerProvider.get(),
          sendBeanService(),
          saveImageLocallyUseCase(),
          applicationComponent.provideFirebaseTokenManagerProvider.get(),
          applicationComponent.providePremiumDataSourceProvider.get(),
          applicationComponent.provideRemoteConfigDataSourceProvider.get());
    }

    @Override
    public void inject(RecorderActivity activity) {
      injectRecorderActivity(activity);
    }

    /**
     * Sets the dispatcher, the recorder factory and the shared UserManager, in that order.
     */
    private RecorderActivity injectRecorderActivity(RecorderActivity instance) {
      RecorderActivity_MembersInjector.injectInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      RecorderActivity_MembersInjector.injectRecorderViewModelFactory(
          instance, recorderViewModelFactory());
      RecorderActivity_MembersInjector.injectUserManager(
          instance, applicationComponent.provideUserManagerProvider.get());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference; the activity passed in is not stored.
   */
  private static final class MainActivitySubcomponentImpl
      implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private MainActivitySubcomponentImpl(
        DaggerApplicationComponent applicationComponent, MainActivity arg1) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Uses the shared token manager, UserManager and Configuration around a new repository.
     */
    private InitDataUseCase initDataUseCase() {
      return new InitDataUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideFirebaseTokenManagerProvider.get(),
          applicationComponent.provideUserManagerProvider.get(),
          applicationComponent.configurationProvider.get());
    }

    /**
     * Built like the messaging service's token use case, pairing a new repository with the shared
     * token manager.
     */
    private SendTokenUseCase sendTokenUseCase() {
      return new SendTokenUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideFirebaseTokenManagerProvider.get());
    }

    private UpdateUnlockTimeUseCase updateUnlockTimeUseCase() {
      return new UpdateUnlockTimeUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideUserManagerProvider.get());
    }

    /**
     * Three use cases mean three new repositories for this factory alone.
     */
    private MainViewModelFactory mainViewModelFactory() {
      return new MainViewModelFactory(
          initDataUseCase(),
          sendTokenUseCase(),
          updateUnlockTimeUseCase(),
          applicationComponent.provideUserManagerProvider.get(),
          applicationComponent.providePremiumDataSourceProvider.get());
    }

    /**
     * A fourth repository per MainActivity injection comes from this use case.
     */
    private JoinGroupUseCase joinGroupUseCase() {
      return new JoinGroupUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideUserManagerProvider.get());
    }

    private JoinGroupViewModelFactory joinGroupViewModelFactory() {
      return new JoinGroupViewModelFactory(joinGroupUseCase());
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets six members. The UserPreferences comes from the helper chain, so it is a new object
     * rather than one shared with UserManagerImpl. The dispatcher is also newly built.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectMainViewModelFactory(instance, mainViewModelFactory());
      MainActivity_MembersInjector.injectJoinGroupViewModelFactory(
          instance, joinGroupViewModelFactory());
      MainActivity_MembersInjector.injectUserPreferences(
          instance, applicationComponent.userPreferences());
      MainActivity_MembersInjector.injectUserManager(
          instance, applicationComponent.provideUserManagerProvider.get());
      MainActivity_MembersInjector.injectInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectConfiguration(
          instance, applicationComponent.configurationProvider.get());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class PlayerFragmentSubcomponentImpl
      implements FragmentBuilder_BindPlayerFragment.PlayerFragmentSubcomponent {
    private final PlayerFragmentSubcomponentImpl playerFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PlayerFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, PlayerFragment arg1) {
      this.applicationComponent = applicationComponent;
    }

    private GetBeanTimelineUseCase getBeanTimelineUseCase() {
      return new GetBeanTimelineUseCase(applicationComponent.beanTimelineRepository());
    }

    /**
     * Pairs a new timeline repository with the shared ReactionRepository.
     */
    private GetGroupTimelineUseCase getGroupTimelineUseCase() {
      return new GetGroupTimelineUseCase(
          applicationComponent.beanTimelineRepository(),
          applicationComponent.provideReactionRepositoryProvider.get());
    }

    /**
     * Nine arguments. The two use cases, the service connection and the CappuccinoRepository are
     * new, while the token manager, store, reactions, premium and remote config sources are
     * shared.
     */
    private PlayerViewModelFactory playerViewModelFactory() {
      return new PlayerViewModelFactory(
          getBeanTimelineUseCase(),
          getGroupTimelineUseCase(),
          applicationComponent.provideFirebaseTokenManagerProvider.get(),
          applicationComponent.beanTimelineServiceConnection(),
          applicationComponent.cappuccinoRepository(),
          applicationComponent.beanTimelineStoreProvider.get(),
          applicationComponent.provideReactionRepositoryProvider.get(),
          applicationComponent.providePremiumDataSourceProvider.get(),
          applicationComponent.provideRemoteConfigDataSourceProvider.get());
    }

    @Override
    public void inject(PlayerFragment arg0) {
      injectPlayerFragment(arg0);
    }

    /**
     * Sets the dispatcher before the view-model factory; the fragment receives its own dispatcher
     * object.
     */
    private PlayerFragment injectPlayerFragment(PlayerFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      PlayerFragment_MembersInjector.injectViewModelFactory(instance, playerViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class CreatePromptFragmentSubcomponentImpl
      implements FragmentBuilder_BindCreatePromptFragment.CreatePromptFragmentSubcomponent {
    private final CreatePromptFragmentSubcomponentImpl createPromptFragmentSubcomponentImpl =
        this;

    private final DaggerApplicationComponent applicationComponent;

    private CreatePromptFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, CreatePromptFragment arg1) {
      this.applicationComponent = applicationComponent;
    }

    private SendPromptUseCase sendPromptUseCase() {
      return new SendPromptUseCase(applicationComponent.promptRepository());
    }

    /**
     * A new send use case and prompt repository with the shared UserManager.
     */
    private CreatePromptViewModelFactory createPromptViewModelFactory() {
      return new CreatePromptViewModelFactory(
          sendPromptUseCase(), applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(CreatePromptFragment arg0) {
      injectCreatePromptFragment(arg0);
    }

    /**
     * Same three members and order as CreatePromptCreateGroupFragment: a new dispatcher, a new
     * view-model factory and the shared Configuration.
     */
    private CreatePromptFragment injectCreatePromptFragment(CreatePromptFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      CreatePromptFragment_MembersInjector.injectCreatePromptViewModelFactory(
          instance, createPromptViewModelFactory());
      CreatePromptFragment_MembersInjector.injectConfiguration(
          instance, applicationComponent.configurationProvider.get());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class InviteGroupFragmentSubcomponentImpl
      implements FragmentBuilder_BindInviteGroupFragment.InviteGroupFragmentSubcomponent {
    private final InviteGroupFragmentSubcomponentImpl inviteGroupFragmentSubcomponentImpl =
        this;

    private final DaggerApplicationComponent applicationComponent;

    private InviteGroupFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, InviteGroupFragment arg1) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(InviteGroupFragment arg0) {
      injectInviteGroupFragment(arg0);
    }

    /**
     * Sets only a new dispatcher, with no view-model factory.
     */
    private InviteGroupFragment injectInviteGroupFragment(InviteGroupFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class AvatarFragmentSubcomponentImpl
      implements FragmentBuilder_BindAvatarFragment.AvatarFragmentSubcomponent {
    private final AvatarFragmentSubcomponentImpl avatarFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private AvatarFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, AvatarFragment arg1) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Takes the shared UserManager and Configuration, a new repository and the Context.
     */
    private UploadAvatarUseCase uploadAvatarUseCase() {
      return new UploadAvatarUseCase(
          applicationComponent.provideUserManagerProvider.get(),
          applicationComponent.cappuccinoRepository(),
          applicationComponent.configurationProvider.get(),
          applicationComponent.context());
    }

    /**
     * Each injection gets a new factory and upload use case around the shared UserManager.
     */
    private AvatarViewModelFactory avatarViewModelFactory() {
      return new AvatarViewModelFactory(
          applicationComponent.provideUserManagerProvider.get(), uploadAvatarUseCase());
    }

    @Override
    public void inject(AvatarFragment arg0) {
      injectAvatarFragment(arg0);
    }

    private AvatarFragment injectAvatarFragment(AvatarFragment instance) {
      AvatarFragment_MembersInjector.injectViewModelFactory(instance, avatarViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class CreateGroupNameFragmentSubcomponentImpl
      implements FragmentBuilder_BindCreateGroupNameFragment.CreateGroupNameFragmentSubcomponent {
    private final CreateGroupNameFragmentSubcomponentImpl
        createGroupNameFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private CreateGroupNameFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, CreateGroupNameFragment arg1) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(CreateGroupNameFragment arg0) {
      injectCreateGroupNameFragment(arg0);
    }

    /**
     * Like InviteGroupFragment, only a dispatcher is set.
     */
    private CreateGroupNameFragment injectCreateGroupNameFragment(
        CreateGroupNameFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class HomeFragmentSubcomponentImpl
      implements FragmentBuilder_BindHomeFragment.HomeFragmentSubcomponent {
    private final HomeFragmentSubcomponentImpl homeFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private HomeFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, HomeFragment arg1) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * The first of four use cases in this subcomponent that each build their own
     * CappuccinoRepository.
     */
    private GetGroupsUseCase getGroupsUseCase() {
      return new GetGroupsUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideUserManagerProvider.get());
    }

    private GetCappuccinosStatusUseCase getCappuccinosStatusUseCase() {
      return new GetCappuccinosStatusUseCase(applicationComponent.cappuccinoRepository());
    }

    /**
     * Receives the scoped cache directory, the same File the HTTP Cache was built on, together
     * with the Context.
     */
    private ClearAndRefreshUseCase clearAndRefreshUseCase() {
      return new ClearAndRefreshUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideUserManagerProvider.get(),
          applicationComponent.provideCacheDirProvider.get(),
          applicationComponent.context());
    }

    /**
     * Rebuilds the sign-in chain down to the phone verification service for this injection.
     */
    private SignInManager signInManager() {
      return new SignInManager(
          applicationComponent.signInRepository(),
          applicationComponent.configurationProvider.get());
    }

    /**
     * Shares the cache directory and token manager with the other paths and gets its own
     * SignInManager.
     */
    private DeleteAccountUseCase deleteAccountUseCase() {
      return new DeleteAccountUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideUserManagerProvider.get(),
          applicationComponent.provideCacheDirProvider.get(),
          signInManager(),
          applicationComponent.provideFirebaseTokenManagerProvider.get());
    }

    /**
     * Eight arguments. The four use cases and the paywall network service are new, while the
     * UserManager, premium and remote config sources are shared.
     */
    private HomeViewModelFactory homeViewModelFactory() {
      return new HomeViewModelFactory(
          getGroupsUseCase(),
          getCappuccinosStatusUseCase(),
          clearAndRefreshUseCase(),
          deleteAccountUseCase(),
          applicationComponent.provideUserManagerProvider.get(),
          applicationComponent.providePremiumDataSourceProvider.get(),
          applicationComponent.provideRemoteConfigDataSourceProvider.get(),
          applicationComponent.paywallNetworkService());
    }

    @Override
    public void inject(HomeFragment arg0) {
      injectHomeFragment(arg0);
    }

    /**
     * The same scoped RemoteConfigDataSource goes both into the view-model factory and directly
     * onto the fragment.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      HomeFragment_MembersInjector.injectViewModeFactory(instance, homeViewModelFactory());
      HomeFragment_MembersInjector.injectRemoteConfigDataSource(
          instance, applicationComponent.provideRemoteConfigDataSourceProvider.get());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class PhoneValidationFragmentSubcomponentImpl
      implements FragmentBuilder_BindPhoneValidationFragment
          .PhoneValidationFragmentSubcomponent {
    private final PhoneValidationFragmentSubcomponentImpl
        phoneValidationFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PhoneValidationFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, PhoneValidationFragment arg1) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Same construction as OnBoardingActivity's, so login screens share the token manager and
     * UserManager.
     */
    private ValidateAuthenticationUseCase validateAuthenticationUseCase() {
      return new ValidateAuthenticationUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideFirebaseTokenManagerProvider.get(),
          applicationComponent.provideUserManagerProvider.get());
    }

    private SignInManager signInManager() {
      return new SignInManager(
          applicationComponent.signInRepository(),
          applicationComponent.configurationProvider.get());
    }

    private LoginViewModelFactory loginViewModelFactory() {
      return new LoginViewModelFactory(validateAuthenticationUseCase(), signInManager());
    }

    @Override
    public void inject(PhoneValidationFragment arg0) {
      injectPhoneValidationFragment(arg0);
    }

    /**
     * Sets the dispatcher, then a newly built login factory.
     */
    private PhoneValidationFragment injectPhoneValidationFragment(
        PhoneValidationFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      PhoneValidationFragment_MembersInjector.injectLoginViewModelFactory(
          instance, loginViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class PhoneAuthenticationFragmentSubcomponentImpl
      implements FragmentBuilder_BindPhoneAuthenticationFragment
          .PhoneAuthenticationFragmentSubcomponent {
    private final PhoneAuthenticationFragmentSubcomponentImpl
        phoneAuthenticationFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PhoneAuthenticationFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, PhoneAuthenticationFragment arg1) {
      this.applicationComponent = applicationComponent;
    }

    private ValidateAuthenticationUseCase validateAuthenticationUseCase() {
      return new ValidateAuthenticationUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideFirebaseTokenManagerProvider.get(),
          applicationComponent.provideUserManagerProvider.get());
    }

    private SignInManager signInManager() {
      return new SignInManager(
          applicationComponent.signInRepository(),
          applicationComponent.configurationProvider.get());
    }

    /**
     * Every PhoneAuthenticationFragment injection gets a new login factory and sign-in chain.
     */
    private LoginViewModelFactory loginViewModelFactory() {
      return new LoginViewModelFactory(validateAuthenticationUseCase(), signInManager());
    }

    @Override
    public void inject(PhoneAuthenticationFragment arg0) {
      injectPhoneAuthenticationFragment(arg0);
    }

    /**
     * Same members and order as PhoneValidationFragment.
     */
    private PhoneAuthenticationFragment injectPhoneAuthenticationFragment(
        PhoneAuthenticationFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      PhoneAuthenticationFragment_MembersInjector.injectLoginViewModelFactory(
          instance, loginViewModelFactory());
      return instance;
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class UserNameFragmentSubcomponentImpl implements FragmentBuilder_BindOnUserNameFragment.UserNameFragmentSubcomponent {
    private final UserNameFragmentSubcomponentImpl userNameFragmentSubcomponentImpl = this;
    private final DaggerApplicationComponent applicationComponent;

    private UserNameFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        UserNameFragment fragmentArg) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Combines a new repository with the shared token manager and UserManager.
     */
    private CreateUserUseCase createUserUseCase() {
      return new CreateUserUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideFirebaseTokenManagerProvider.get(), applicationComponent.provideUserManagerProvider.get());
    }

    private UpdateUserUseCase updateUserUseCase() {
      return new UpdateUserUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideUserManagerProvider.get());
    }

    private GetCurrentGroupUseCase getCurrentGroupUseCase() {
      return new GetCurrentGroupUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideUserManagerProvider.get());
    }

    /**
     * The three use cases each build a repository, so one injection creates three
     * CappuccinoRepository objects.
     */
    private UserNameViewModelFactory userNameViewModelFactory() {
      return new UserNameViewModelFactory(createUserUseCase(), updateUserUseCase(), getCurrentGroupUseCase(), applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(UserNameFragment fragment) {
      injectUserNameFragment(fragment);
    }

    /**
     * Sets the dispatcher first, then the user-name factory.
     */
    private UserNameFragment injectUserNameFragment(UserNameFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      UserNameFragment_MembersInjector.injectUserNameViewModelFactory(instance, userNameViewModelFactory());
      return instance;
    }
  }

  /**
   * Present so that RecorderRecordingFragment has an entry in the dispatcher map.
   */
  private static final class RecorderRecordingFragmentSubcomponentImpl implements FragmentBuilder_BindBeanRecording.RecorderRecordingFragmentSubcomponent {
    private final RecorderRecordingFragmentSubcomponentImpl recorderRecordingFragmentSubcomponentImpl = this;
    private final DaggerApplicationComponent applicationComponent;

    private RecorderRecordingFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        RecorderRecordingFragment fragmentArg) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * The body is empty, so no members are set on this fragment.
     */
    @Override
    public void inject(RecorderRecordingFragment fragment) {
    }
  }

  /**
   * Present so that RecorderDoneFragment has an entry in the dispatcher map.
   */
  private static final class RecorderDoneFragmentSubcomponentImpl implements FragmentBuilder_BindBeanDoneFragment.RecorderDoneFragmentSubcomponent {
    private final RecorderDoneFragmentSubcomponentImpl recorderDoneFragmentSubcomponentImpl = this;
    private final DaggerApplicationComponent applicationComponent;

    private RecorderDoneFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        RecorderDoneFragment fragmentArg) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * The body is empty; no members are injected.
     */
    @Override
    public void inject(RecorderDoneFragment fragment) {
    }
  }

  /**
   * Present so that RecorderStartFragment has an entry in the dispatcher map.
   */
  private static final class RecorderStartFragmentSubcomponentImpl implements FragmentBuilder_BindBeanStartFragment.RecorderStartFragmentSubcomponent {
    private final RecorderStartFragmentSubcomponentImpl recorderStartFragmentSubcomponentImpl = this;
    private final DaggerApplicationComponent applicationComponent;

    private RecorderStartFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        RecorderStartFragment fragmentArg) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * The body is empty; no members are injected.
     */
    @Override
    public void inject(RecorderStartFragment fragment) {
    }
  }

  /**
   * Keeps only the parent reference.
   */
  private static final class GroupPageFragmentSubcomponentImpl implements FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent {
    private final GroupPageFragmentSubcomponentImpl groupPageFragmentSubcomponentImpl = this;
    private final DaggerApplicationComponent applicationComponent;

    private GroupPageFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        GroupPageFragment fragmentArg) {
      this.applicationComponent = applicationComponent;
    }

    private GetBeanTimelineUseCase getBeanTimelineUseCase() {
      return new GetBeanTimelineUseCase(applicationComponent.beanTimelineRepository());
    }

    private GetGroupTimelineUseCase getGroupTimelineUseCase() {
      return new GetGroupTimelineUseCase(applicationComponent.beanTimelineRepository(), applicationComponent.provideReactionRepositoryProvider.get());
    }

    /**
     * Built the same way as PlayerFragment's factory, with its own use cases, service connection
     * and repository.
     */
    private PlayerViewModelFactory playerViewModelFactory() {
      return new PlayerViewModelFactory(getBeanTimelineUseCase(), getGroupTimelineUseCase(), applicationComponent.provideFirebaseTokenManagerProvider.get(), applicationComponent.beanTimelineServiceConnection(), applicationComponent.cappuccinoRepository(), applicationComponent.beanTimelineStoreProvider.get(), applicationComponent.provideReactionRepositoryProvider.get(), applicationComponent.providePremiumDataSourceProvider.get(), applicationComponent.provideRemoteConfigDataSourceProvider.get());
    }

    private GetCurrentGroupUseCase getCurrentGroupUseCase() {
      return new GetCurrentGroupUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideUserManagerProvider.get());
    }

    private LeaveGroupUseCase leaveGroupUseCase() {
      return new LeaveGroupUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideUserManagerProvider.get());
    }

    private KickFromGroupUseCase kickFromGroupUseCase() {
      return new KickFromGroupUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideUserManagerProvider.get());
    }

    private RenameGroupUseCase renameGroupUseCase() {
      return new RenameGroupUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideUserManagerProvider.get());
    }

    /**
     * Together with the player factory above, one injection builds five CappuccinoRepository
     * objects and two BeanTimelineRepository objects.
     */
    private GroupViewModelFactory groupViewModelFactory() {
      return new GroupViewModelFactory(getCurrentGroupUseCase(), leaveGroupUseCase(), kickFromGroupUseCase(), renameGroupUseCase(), applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(GroupPageFragment fragment) {
      injectGroupPageFragment(fragment);
    }

    /**
     * Sets two view-model factories, then the shared UserManager and the scoped ImageLoader, the
     * only consumer of that loader.
     */
    private GroupPageFragment injectGroupPageFragment(GroupPageFragment instance) {
      GroupPageFragment_MembersInjector.injectViewModelFactory(instance, playerViewModelFactory());
      GroupPageFragment_MembersInjector.injectMembersViewModelFactory(instance, groupViewModelFactory());
      GroupPageFragment_MembersInjector.injectUserManager(instance, applicationComponent.provideUserManagerProvider.get());
      GroupPageFragment_MembersInjector.injectImageLoader(instance, applicationComponent.imageLoaderProvider.get());
      return instance;
    }
  }

  /**
   * Each factory below holds only the parent component. create rejects a null target and then
   * returns a new subcomponent for it.
   */
  private static final class StoryPlayerFragmentSubcomponentFactory implements BeanPlayerFragmentModule_BindStoryPlayerFragment.StoryPlayerFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private StoryPlayerFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BeanPlayerFragmentModule_BindStoryPlayerFragment.StoryPlayerFragmentSubcomponent create(StoryPlayerFragment fragment) {
      // A null fragment throws NullPointerException here, before any subcomponent is built.
      Preconditions.checkNotNull(fragment);
      return new StoryPlayerFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under GroupTimelineFragment.
   */
  private static final class GroupTimelineFragmentSubcomponentFactory implements GroupTimelineFragmentModule_BindGroupTimelineFragment.GroupTimelineFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private GroupTimelineFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GroupTimelineFragmentModule_BindGroupTimelineFragment.GroupTimelineFragmentSubcomponent create(GroupTimelineFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new GroupTimelineFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under GroupHistoryFragment.
   */
  private static final class GroupHistoryFragmentSubcomponentFactory implements GroupHistoryFragmentModule_BindGroupHistoryFragment.GroupHistoryFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private GroupHistoryFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GroupHistoryFragmentModule_BindGroupHistoryFragment.GroupHistoryFragmentSubcomponent create(GroupHistoryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new GroupHistoryFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under PaywallExplainFragment; the subcomponent it creates sets
   * no members.
   */
  private static final class PaywallExplainFragmentSubcomponentFactory implements PaywallFragmentModule_BindPaywallExplainFragment.PaywallExplainFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private PaywallExplainFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PaywallFragmentModule_BindPaywallExplainFragment.PaywallExplainFragmentSubcomponent create(PaywallExplainFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PaywallExplainFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under PaywallFragment.
   */
  private static final class PaywallFragmentSubcomponentFactory implements PaywallFragmentModule_BindPaywallFragment.PaywallFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private PaywallFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PaywallFragmentModule_BindPaywallFragment.PaywallFragmentSubcomponent create(PaywallFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PaywallFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under ContactsFragment.
   */
  private static final class ContactsFragmentSubcomponentFactory implements ContactsFragmentModule_BindContactsFragment.ContactsFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private ContactsFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ContactsFragmentModule_BindContactsFragment.ContactsFragmentSubcomponent create(ContactsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ContactsFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under InviteFriendsFragment.
   */
  private static final class InviteFriendsFragmentSubcomponentFactory implements InviteFriendsFragmentModule_BindContactsFragment.InviteFriendsFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private InviteFriendsFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public InviteFriendsFragmentModule_BindContactsFragment.InviteFriendsFragmentSubcomponent create(InviteFriendsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new InviteFriendsFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under NextGroupPageFragment.
   */
  private static final class NextGroupPageFragmentSubcomponentFactory implements NextGroupPageFragmentModule_BindNextGroupPageFragment.NextGroupPageFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private NextGroupPageFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NextGroupPageFragmentModule_BindNextGroupPageFragment.NextGroupPageFragmentSubcomponent create(NextGroupPageFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new NextGroupPageFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under ReactionListFragment.
   */
  private static final class ReactionListFragmentSubcomponentFactory implements ReactionListBeanFragmentModule_BindReactionListFragment.ReactionListFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private ReactionListFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReactionListBeanFragmentModule_BindReactionListFragment.ReactionListFragmentSubcomponent create(ReactionListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ReactionListFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under ReactionToBeanFragment.
   */
  private static final class ReactionToBeanFragmentSubcomponentFactory implements ReactionListBeanFragmentModule_BindReactionToBeanFragment.ReactionToBeanFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private ReactionToBeanFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReactionListBeanFragmentModule_BindReactionToBeanFragment.ReactionToBeanFragmentSubcomponent create(ReactionToBeanFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ReactionToBeanFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under ReactionListToBeanFragment.
   */
  private static final class ReactionListToBeanFragmentSubcomponentFactory implements ReactionListBeanFragmentModule_BindReactionListToBeanFragment.ReactionListToBeanFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private ReactionListToBeanFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReactionListBeanFragmentModule_BindReactionListToBeanFragment.ReactionListToBeanFragmentSubcomponent create(ReactionListToBeanFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ReactionListToBeanFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under GroupMemberFragment.
   */
  private static final class GroupMemberFragmentSubcomponentFactory implements GroupMemberFragmentModule_BindGroupMemberFragment.GroupMemberFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private GroupMemberFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GroupMemberFragmentModule_BindGroupMemberFragment.GroupMemberFragmentSubcomponent create(GroupMemberFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new GroupMemberFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under CreatePromptCreateGroupFragment.
   */
  private static final class CreatePromptCreateGroupFragmentSubcomponentFactory implements PromptFragmentModule_BindCreatePromptInviteFriendsFragment.CreatePromptCreateGroupFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private CreatePromptCreateGroupFragmentSubcomponentFactory(
        DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PromptFragmentModule_BindCreatePromptInviteFriendsFragment.CreatePromptCreateGroupFragmentSubcomponent create(
        CreatePromptCreateGroupFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CreatePromptCreateGroupFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Returned by the provider keyed under PromptGalleryFragment.
   */
  private static final class PromptGalleryFragmentSubcomponentFactory implements PromptFragmentModule_BindPromptGalleryFragment.PromptGalleryFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private PromptGalleryFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PromptFragmentModule_BindPromptGalleryFragment.PromptGalleryFragmentSubcomponent create(PromptGalleryFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new PromptGalleryFragmentSubcomponentImpl(applicationComponent, arg0);
        }
  }

    /**
     * Returned by the provider keyed under BeanTimelineService.
     */
    private static final class BeanTimelineServiceSubcomponentFactory
            implements ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private BeanTimelineServiceSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent create(BeanTimelineService arg0) {
            // A null service throws NullPointerException before the subcomponent is created.
            Preconditions.checkNotNull(arg0);
            return new BeanTimelineServiceSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under CappuccinoFirebaseMessagingService.
     */
    private static final class CappuccinoFirebaseMessagingServiceSubcomponentFactory
            implements ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private CappuccinoFirebaseMessagingServiceSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent create(CappuccinoFirebaseMessagingService arg0) {
            Preconditions.checkNotNull(arg0);
            return new CappuccinoFirebaseMessagingServiceSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under PaywallActivity.
     */
    private static final class PaywallActivitySubcomponentFactory
            implements ActivityBuilder_BindPaywallActivity.PaywallActivitySubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private PaywallActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityBuilder_BindPaywallActivity.PaywallActivitySubcomponent create(PaywallActivity arg0) {
            Preconditions.checkNotNull(arg0);
            return new PaywallActivitySubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under ContactsActivity.
     */
    private static final class ContactsActivitySubcomponentFactory
            implements ActivityBuilder_BindContactsActivity.ContactsActivitySubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private ContactsActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityBuilder_BindContactsActivity.ContactsActivitySubcomponent create(ContactsActivity arg0) {
            Preconditions.checkNotNull(arg0);
            return new ContactsActivitySubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under PlayerActivity; its subcomponent sets no members.
     */
    private static final class PlayerActivitySubcomponentFactory
            implements ActivityBuilder_BindPlayerActivity.PlayerActivitySubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private PlayerActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityBuilder_BindPlayerActivity.PlayerActivitySubcomponent create(PlayerActivity arg0) {
            Preconditions.checkNotNull(arg0);
            return new PlayerActivitySubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under GroupHistoryActivity; its subcomponent sets no members.
     */
    private static final class GroupHistoryActivitySubcomponentFactory
            implements ActivityBuilder_BindGroupArchiveActivity.GroupHistoryActivitySubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private GroupHistoryActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityBuilder_BindGroupArchiveActivity.GroupHistoryActivitySubcomponent create(GroupHistoryActivity arg0) {
            Preconditions.checkNotNull(arg0);
            return new GroupHistoryActivitySubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under CreatePromptActivity.
     */
    private static final class CreatePromptActivitySubcomponentFactory
            implements ActivityBuilder_BindCreatePromptActivity.CreatePromptActivitySubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private CreatePromptActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityBuilder_BindCreatePromptActivity.CreatePromptActivitySubcomponent create(CreatePromptActivity arg0) {
            Preconditions.checkNotNull(arg0);
            return new CreatePromptActivitySubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under AvatarActivity; its subcomponent sets no members.
     */
    private static final class AvatarActivitySubcomponentFactory
            implements ActivityBuilder_BindAvatarActivity.AvatarActivitySubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private AvatarActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityBuilder_BindAvatarActivity.AvatarActivitySubcomponent create(AvatarActivity arg0) {
            Preconditions.checkNotNull(arg0);
            return new AvatarActivitySubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under GroupActivity.
     */
    private static final class GroupActivitySubcomponentFactory
            implements ActivityBuilder_BindCreateGroupActivity.GroupActivitySubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private GroupActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityBuilder_BindCreateGroupActivity.GroupActivitySubcomponent create(GroupActivity arg0) {
            Preconditions.checkNotNull(arg0);
            return new GroupActivitySubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under OnBoardingActivity.
     */
    private static final class OnBoardingActivitySubcomponentFactory
            implements ActivityBuilder_BindOnBoardingActivity.OnBoardingActivitySubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private OnBoardingActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityBuilder_BindOnBoardingActivity.OnBoardingActivitySubcomponent create(OnBoardingActivity arg0) {
            Preconditions.checkNotNull(arg0);
            return new OnBoardingActivitySubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under RecorderActivity.
     */
    private static final class RecorderActivitySubcomponentFactory
            implements ActivityBuilder_BindBeanActivity.RecorderActivitySubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private RecorderActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityBuilder_BindBeanActivity.RecorderActivitySubcomponent create(RecorderActivity arg0) {
            Preconditions.checkNotNull(arg0);
            return new RecorderActivitySubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under MainActivity.
     */
    private static final class MainActivitySubcomponentFactory
            implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private MainActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityBuilder_BindMainActivity.MainActivitySubcomponent create(MainActivity arg0) {
            Preconditions.checkNotNull(arg0);
            return new MainActivitySubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under PlayerFragment.
     */
    private static final class PlayerFragmentSubcomponentFactory
            implements FragmentBuilder_BindPlayerFragment.PlayerFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private PlayerFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindPlayerFragment.PlayerFragmentSubcomponent create(PlayerFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new PlayerFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under CreatePromptFragment.
     */
    private static final class CreatePromptFragmentSubcomponentFactory
            implements FragmentBuilder_BindCreatePromptFragment.CreatePromptFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private CreatePromptFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindCreatePromptFragment.CreatePromptFragmentSubcomponent create(CreatePromptFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new CreatePromptFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under InviteGroupFragment.
     */
    private static final class InviteGroupFragmentSubcomponentFactory
            implements FragmentBuilder_BindInviteGroupFragment.InviteGroupFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private InviteGroupFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindInviteGroupFragment.InviteGroupFragmentSubcomponent create(InviteGroupFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new InviteGroupFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under AvatarFragment.
     */
    private static final class AvatarFragmentSubcomponentFactory
            implements FragmentBuilder_BindAvatarFragment.AvatarFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private AvatarFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindAvatarFragment.AvatarFragmentSubcomponent create(AvatarFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new AvatarFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under CreateGroupNameFragment.
     */
    private static final class CreateGroupNameFragmentSubcomponentFactory
            implements FragmentBuilder_BindCreateGroupNameFragment.CreateGroupNameFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private CreateGroupNameFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindCreateGroupNameFragment.CreateGroupNameFragmentSubcomponent create(CreateGroupNameFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new CreateGroupNameFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under HomeFragment.
     */
    private static final class HomeFragmentSubcomponentFactory
            implements FragmentBuilder_BindHomeFragment.HomeFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private HomeFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindHomeFragment.HomeFragmentSubcomponent create(HomeFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new HomeFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under PhoneValidationFragment.
     */
    private static final class PhoneValidationFragmentSubcomponentFactory
            implements FragmentBuilder_BindPhoneValidationFragment.PhoneValidationFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private PhoneValidationFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindPhoneValidationFragment.PhoneValidationFragmentSubcomponent create(PhoneValidationFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new PhoneValidationFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under PhoneAuthenticationFragment.
     */
    private static final class PhoneAuthenticationFragmentSubcomponentFactory
            implements FragmentBuilder_BindPhoneAuthenticationFragment.PhoneAuthenticationFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private PhoneAuthenticationFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindPhoneAuthenticationFragment.PhoneAuthenticationFragmentSubcomponent create(PhoneAuthenticationFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new PhoneAuthenticationFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under UserNameFragment.
     */
    private static final class UserNameFragmentSubcomponentFactory
            implements FragmentBuilder_BindOnUserNameFragment.UserNameFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private UserNameFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindOnUserNameFragment.UserNameFragmentSubcomponent create(UserNameFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new UserNameFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under RecorderRecordingFragment; its subcomponent sets no
     * members.
     */
    private static final class RecorderRecordingFragmentSubcomponentFactory
            implements FragmentBuilder_BindBeanRecording.RecorderRecordingFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private RecorderRecordingFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindBeanRecording.RecorderRecordingFragmentSubcomponent create(RecorderRecordingFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new RecorderRecordingFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under RecorderDoneFragment; its subcomponent sets no members.
     */
    private static final class RecorderDoneFragmentSubcomponentFactory
            implements FragmentBuilder_BindBeanDoneFragment.RecorderDoneFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private RecorderDoneFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindBeanDoneFragment.RecorderDoneFragmentSubcomponent create(RecorderDoneFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new RecorderDoneFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under RecorderStartFragment; its subcomponent sets no
     * members.
     */
    private static final class RecorderStartFragmentSubcomponentFactory
            implements FragmentBuilder_BindBeanStartFragment.RecorderStartFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private RecorderStartFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindBeanStartFragment.RecorderStartFragmentSubcomponent create(RecorderStartFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new RecorderStartFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * Returned by the provider keyed under GroupPageFragment, the first entry in the dispatcher
     * map.
     */
    private static final class GroupPageFragmentSubcomponentFactory
            implements FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private GroupPageFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent create(GroupPageFragment arg0) {
            // A null fragment throws NullPointerException here, so
            // GroupPageFragmentSubcomponentImpl is only ever built for a real instance.
            Preconditions.checkNotNull(arg0);
            return new GroupPageFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }
}
