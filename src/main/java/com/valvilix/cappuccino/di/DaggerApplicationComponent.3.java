package com.valvilix.cappuccino.di;

import android.app.Application;

import coil.ImageLoader;
import com.valvilix.cappuccino.configuration.ConfManager;
import com.valvilix.cappuccino.configuration.Configuration;
import com.valvilix.cappuccino.configuration.Configuration_Factory;
import com.valvilix.cappuccino.configuration.data.ConfDataRepository;
import com.valvilix.cappuccino.configuration.data.ConfDataRepository_Factory;
import com.valvilix.cappuccino.configuration.data.ConfigurationData;
import com.valvilix.cappuccino.configuration.data.source.file.ConfFileDataProvider;
import com.valvilix.cappuccino.configuration.data.source.file.ConfFileDataProvider_Factory;
import com.valvilix.cappuccino.configuration.parser.CappuccinoConfigurationParser_Factory;
import com.valvilix.cappuccino.core.data.firebase.FirebaseTokenManager_Factory;
import com.valvilix.cappuccino.core.data.network.AuthorizationInterceptor;
import com.valvilix.cappuccino.core.data.network.AuthorizationInterceptor_Factory;
import com.valvilix.cappuccino.core.data.network.FirebaseRefreshAuthenticator;
import com.valvilix.cappuccino.core.data.network.FirebaseRefreshAuthenticator_Factory;
import com.valvilix.cappuccino.core.data.preferences.UserDataPreferences_Factory;
import com.valvilix.cappuccino.core.domain.UserManagerImpl_Factory;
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
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideContext$app_productionReleaseFactory;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideNotificationManagerFactory;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideSharedPreferencesFactory;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideSharedPreferencesUtilFactory;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideSimpleCacheFactory;
import com.valvilix.cappuccino.di.module.ConfModule;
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
import com.valvilix.cappuccino.di.module.DataModule;
import com.valvilix.cappuccino.di.module.DataModule_ProvideAvatarUploadDataServiceFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideBeanUploadDataServiceFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideFirebaseDataServiceFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideFirebaseDataSourceFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideFirebaseTokenManagerFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideUserManagerFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideUserPreferencesFactory;
import com.valvilix.cappuccino.di.module.NetworkModule;
import com.valvilix.cappuccino.di.module.NetworkModule_ImageLoaderFactory;
import com.valvilix.cappuccino.di.module.NetworkModule_ProvideCacheDirFactory;
import com.valvilix.cappuccino.di.module.NetworkModule_ProvideCacheFactory;
import com.valvilix.cappuccino.di.module.NetworkModule_ProvideNetworkFactory;
import com.valvilix.cappuccino.di.module.NetworkModule_ProvideOkHttpClientDefaultFactory;
import com.valvilix.cappuccino.di.module.NetworkModule_ProvideOkHttpClientPlayerFactory;
import com.valvilix.cappuccino.grouphistory.di.GroupHistoryFragmentModule_BindGroupHistoryFragment;
import com.valvilix.cappuccino.grouppage.di.GroupMemberFragmentModule_BindGroupMemberFragment;
import com.valvilix.cappuccino.grouptimeline.di.GroupTimelineFragmentModule_BindGroupTimelineFragment;
import com.valvilix.cappuccino.login.di.SignInModule;
import com.valvilix.cappuccino.login.di.SignInModule_ProvideOkHttpClientAuthFactory;
import com.valvilix.cappuccino.next_group_page.di.NextGroupPageFragmentModule_BindNextGroupPageFragment;
import com.valvilix.cappuccino.paywall.di.PaywallFragmentModule_BindPaywallExplainFragment;
import com.valvilix.cappuccino.paywall.di.PaywallFragmentModule_BindPaywallFragment;
import com.valvilix.cappuccino.paywall.di.PaywallModule;
import com.valvilix.cappuccino.phonebook.di.ContactsFragmentModule_BindContactsFragment;
import com.valvilix.cappuccino.phonebook.di.ContactsModule;
import com.valvilix.cappuccino.phonebook.di.ContactsModule_ProvidePhoneBookDataSourceFactory;
import com.valvilix.cappuccino.phonebook.di.ContactsModule_ProvidePhoneBookNetworkServiceFactory;
import com.valvilix.cappuccino.phonebook.di.ContactsModule_ProvidePhoneBookRepositoryFactory;
import com.valvilix.cappuccino.phonebook.di.InviteFriendsFragmentModule_BindContactsFragment;
import com.valvilix.cappuccino.prompt.di.PromptFragmentModule_BindCreatePromptInviteFriendsFragment;
import com.valvilix.cappuccino.prompt.di.PromptFragmentModule_BindPromptGalleryFragment;
import com.valvilix.cappuccino.prompt.di.PromptModule;
import com.valvilix.cappuccino.prompt.di.PromptModule_ProvidePromptNetworkDataSourceFactory;
import com.valvilix.cappuccino.prompt.di.PromptModule_ProvidePromptServiceFactory;
import com.valvilix.cappuccino.push.NotificationManagerImpl;
import com.valvilix.cappuccino.push.NotificationManagerImpl_Factory;
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule_BindReactionListFragment;
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule_BindReactionListToBeanFragment;
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule_BindReactionToBeanFragment;
import com.valvilix.cappuccino.reactions.di.ReactionModule;
import com.valvilix.cappuccino.reactions.di.ReactionModule_ProvideReactionDataSourceFactory;
import com.valvilix.cappuccino.reactions.di.ReactionModule_ProvideReactionNetworkServiceFactory;
import com.valvilix.cappuccino.reactions.di.ReactionModule_ProvideReactionRepositoryFactory;
import com.valvilix.cappuccino.storyplayer.di.BeanPlayerFragmentModule_BindStoryPlayerFragment;
import com.valvilix.cappuccino.timeline.di.BeanTimelineModule;
import com.valvilix.cappuccino.timeline.di.BeanTimelineModule_ProvideBeanTimelineDataServiceFactory;
import com.valvilix.cappuccino.timeline.di.BeanTimelineModule_ProvideBeanTimelineNetworkDataSourceFactory;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore_Factory;
import com.valvilix.cappuccino.user.data.AdjustDataSource;
import com.valvilix.cappuccino.user.di.UserModule;
import com.valvilix.cappuccino.user.di.UserModule_ProvideAdjustDataSourceFactory;
import com.valvilix.cappuccino.user.di.UserModule_ProvideFirebaseRemoteConfigFactory;
import com.valvilix.cappuccino.user.di.UserModule_ProvidePremiumDataSourceFactory;
import com.valvilix.cappuccino.user.di.UserModule_ProvidePurchasesDataSourceFactory;
import com.valvilix.cappuccino.user.di.UserModule_ProvideRemoteConfigDataSourceFactory;
import com.valvilix.cappuccino.user.di.UserModule_ProvideSubscriptionDataSourceFactory;
import com.valvilix.cappuccino.utils.UpdateChecker_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Application-wide component. Every binding held behind a DoubleCheck wrapper lives exactly as
 * long as this component instance. The subcomponent factories receive this component so child
 * graphs can reach these bindings.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Application> applicationProvider;

  private Provider<FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent.Factory>
      groupPageFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindHomeFragment.HomeFragmentSubcomponent.Factory>
      homeFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindCreateGroupNameFragment.CreateGroupNameFragmentSubcomponent.Factory>
      createGroupNameFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindAvatarFragment.AvatarFragmentSubcomponent.Factory>
      avatarFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindInviteGroupFragment.InviteGroupFragmentSubcomponent.Factory>
      inviteGroupFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindCreatePromptFragment.CreatePromptFragmentSubcomponent.Factory>
      createPromptFragmentSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindOnBoardingActivity.OnBoardingActivitySubcomponent.Factory>
      onBoardingActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindCreateGroupActivity.GroupActivitySubcomponent.Factory>
      groupActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindAvatarActivity.AvatarActivitySubcomponent.Factory>
      avatarActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindCreatePromptActivity.CreatePromptActivitySubcomponent.Factory>
      createPromptActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindGroupArchiveActivity.GroupHistoryActivitySubcomponent.Factory>
      groupHistoryActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindContactsActivity.ContactsActivitySubcomponent.Factory>
      contactsActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindPaywallActivity.PaywallActivitySubcomponent.Factory>
      paywallActivitySubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent.Factory>
      cappuccinoFirebaseMessagingServiceSubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent.Factory>
      beanTimelineServiceSubcomponentFactoryProvider;

  private Provider<PromptFragmentModule_BindCreatePromptInviteFriendsFragment.CreatePromptCreateGroupFragmentSubcomponent.Factory>
      createPromptCreateGroupFragmentSubcomponentFactoryProvider;

  private Provider<GroupMemberFragmentModule_BindGroupMemberFragment.GroupMemberFragmentSubcomponent.Factory>
      groupMemberFragmentSubcomponentFactoryProvider;

  private Provider<NextGroupPageFragmentModule_BindNextGroupPageFragment.NextGroupPageFragmentSubcomponent.Factory>
      nextGroupPageFragmentSubcomponentFactoryProvider;

  private Provider<InviteFriendsFragmentModule_BindContactsFragment.InviteFriendsFragmentSubcomponent.Factory>
      inviteFriendsFragmentSubcomponentFactoryProvider;

  private Provider<ContactsFragmentModule_BindContactsFragment.ContactsFragmentSubcomponent.Factory>
      contactsFragmentSubcomponentFactoryProvider;

  private Provider<GroupHistoryFragmentModule_BindGroupHistoryFragment.GroupHistoryFragmentSubcomponent.Factory>
      groupHistoryFragmentSubcomponentFactoryProvider;

  private Provider<GroupTimelineFragmentModule_BindGroupTimelineFragment.GroupTimelineFragmentSubcomponent.Factory>
      groupTimelineFragmentSubcomponentFactoryProvider;

  private Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  private Provider<FirebaseRefreshAuthenticator> firebaseRefreshAuthenticatorProvider;

  private Provider<ConfFileDataProvider> confFileDataProvider;

  private Provider<ConfDataRepository<ConfigurationData>> confDataRepositoryProvider;

  private Provider<Configuration> configurationProvider;

  private Provider<ConfManager<ConfigurationData>> confManagerProvider;

  private Provider<NotificationManagerImpl> notificationManagerImplProvider;

  private Provider<BeanTimelineStore> beanTimelineStoreProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AdjustDataSource> provideAdjustDataSourceProvider;

  /**
   * Wires every provider field of the component. No object of the app graph is built here:
   * factories and DoubleCheck wrappers only create instances when get() is first called.
   * Assignment order is a rule, though. Each create call captures the provider reference it is
   * handed at that moment, so a provider must be assigned before any later line passes it on.
   * Otherwise the dependent factory keeps a null and fails on its first get().
   */
  private void initialize(final ApplicationModule applicationModuleParam,
      final ConfModule confModuleParam, final DataModule dataModuleParam,
      final NetworkModule networkModuleParam, final PromptModule promptModuleParam,
      final BeanTimelineModule beanTimelineModuleParam, final SignInModule signInModuleParam,
      final ReactionModule reactionModuleParam, final ContactsModule contactsModuleParam,
      final PaywallModule paywallModuleParam, final UserModule userModuleParam,
      final Application applicationParam) {
    // Each subcomponent factory provider is an anonymous class whose get() returns a new factory
    // object on every call, with nothing cached. It reads the component reference only when get()
    // runs, so unlike the create calls below, its position in this method does not matter.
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
    this.cappuccinoFirebaseMessagingServiceSubcomponentFactoryProvider = new Provider<ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent.Factory get(
          ) {
        return new CappuccinoFirebaseMessagingServiceSubcomponentFactory(applicationComponent);
      }
    };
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
    // DoubleCheck.provider makes a binding lazy and single. The first get() builds the instance
    // under a lock, and every later get() on this component returns that same object. Bindings
    // assigned without it build a fresh instance on each get().
    this.provideNetworkProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkFactory.create(networkModuleParam));
    // Single token manager for the whole component. The interceptor, the refresh authenticator and
    // the Firebase data source all receive this one instance.
    this.provideFirebaseTokenManagerProvider = DoubleCheck.provider(DataModule_ProvideFirebaseTokenManagerFactory.create(dataModuleParam, FirebaseTokenManager_Factory.create()));
    // Unscoped: each client that asks for an interceptor gets a new one, although every one of
    // them wraps the same token manager.
    this.authorizationInterceptorProvider = AuthorizationInterceptor_Factory.create(provideFirebaseTokenManagerProvider);
    // Unscoped like the interceptor. The default and player clients each get their own
    // authenticator over the shared token manager.
    this.firebaseRefreshAuthenticatorProvider = FirebaseRefreshAuthenticator_Factory.create(provideFirebaseTokenManagerProvider);
    // Wraps the Application handed to initialize as a fixed instance. It must be assigned before
    // the context binding on the next line, which every context-based binding below depends on.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Unscoped, so the module method runs again on each get(). Every consumer still receives a
    // context derived from the same Application instance.
    this.provideContext$app_productionReleaseProvider = ApplicationModule_ProvideContext$app_productionReleaseFactory.create(applicationModuleParam, applicationProvider);
    // The cache directory is resolved once. The cache on the next line and, through it, the
    // default client all use this same directory.
    this.provideCacheDirProvider = DoubleCheck.provider(NetworkModule_ProvideCacheDirFactory.create(networkModuleParam, provideContext$app_productionReleaseProvider));
    // A single cache instance over that directory. Only the default client receives it.
    this.provideCacheProvider = DoubleCheck.provider(NetworkModule_ProvideCacheFactory.create(networkModuleParam, provideCacheDirProvider));
    // The default client is built once and handed to every network service below that takes it.
    // Its interceptor, authenticator and cache providers must already be assigned. Anything
    // changed in this client's setup affects all of those services together.
    this.provideOkHttpClientDefaultProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientDefaultFactory.create(networkModuleParam, provideNetworkProvider, authorizationInterceptorProvider, firebaseRefreshAuthenticatorProvider, provideCacheProvider));
    this.provideNetworkServiceProvider = DoubleCheck.provider(ConfModule_ProvideNetworkServiceFactory.create(confModuleParam, provideOkHttpClientDefaultProvider));
    this.provideConfParserProvider = DoubleCheck.provider(ConfModule_ProvideConfParserFactory.create(confModuleParam, CappuccinoConfigurationParser_Factory.create()));
    this.provideNetworkConfDataSourceProvider = DoubleCheck.provider(ConfModule_ProvideNetworkConfDataSourceFactory.create(confModuleParam, provideNetworkServiceProvider, provideConfParserProvider));
    // Unscoped, but only consumed through the single file provider on the next line, so in
    // practice it is created once.
    this.confFileDataProvider = ConfFileDataProvider_Factory.create(provideContext$app_productionReleaseProvider);
    // Must come after confFileDataProvider, whose reference it captures.
    this.provideConfFileProvider = DoubleCheck.provider(ConfModule_ProvideConfFileProviderFactory.create(confModuleParam, confFileDataProvider));
    this.provideFileConfDataSourceProvider = DoubleCheck.provider(ConfModule_ProvideFileConfDataSourceFactory.create(confModuleParam, provideConfFileProvider));
    this.provideBuiltInDataSourceProvider = DoubleCheck.provider(ConfModule_ProvideBuiltInDataSourceFactory.create(confModuleParam));
    // One SharedPreferences instance for configuration. Both the preferences wrapper and the
    // refresh use case receive it, so they read and write the same object.
    this.provideConfSharedPreferencesProvider = DoubleCheck.provider(ConfModule_ProvideConfSharedPreferencesFactory.create(confModuleParam, provideContext$app_productionReleaseProvider));
    this.provideConfPreferencesProvider = DoubleCheck.provider(ConfModule_ProvideConfPreferencesFactory.create(confModuleParam, provideConfSharedPreferencesProvider));
    this.updateCheckerProvider = UpdateChecker_Factory.create(provideContext$app_productionReleaseProvider);
    // This is a separate binding from configurationProvider further down. This one takes only the
    // context and feeds the repository, while that one is built from the conf manager.
    this.provideConfigurationProvider = DoubleCheck.provider(ConfModule_ProvideConfigurationFactory.create(confModuleParam, provideContext$app_productionReleaseProvider));
    // The repository is unscoped on its own and becomes a single instance only through the wrapper
    // on the next line. Depend on that wrapped binding when one shared repository is needed. All
    // six providers it takes (network, file and built-in sources, preferences, update checker,
    // configuration) must be assigned before this line.
    this.confDataRepositoryProvider = ConfDataRepository_Factory.create(provideNetworkConfDataSourceProvider, provideFileConfDataSourceProvider, provideBuiltInDataSourceProvider, provideConfPreferencesProvider, updateCheckerProvider, provideConfigurationProvider);
    this.provideConfRepositoryProvider = DoubleCheck.provider(ConfModule_ProvideConfRepositoryFactory.create(confModuleParam, confDataRepositoryProvider));
    // The refresh use case and the conf manager on the next line both take the same single
    // repository. A refresh therefore acts on the instance the manager reads from.
    this.refreshConfDataUseCaseProvider = DoubleCheck.provider(ConfModule_RefreshConfDataUseCaseFactory.create(confModuleParam, provideConfRepositoryProvider, provideConfSharedPreferencesProvider));
    // Depends on the repository and the refresh use case, so it must stay after both.
    this.confManagerProvider = DoubleCheck.provider(ConfModule_ConfManagerFactory.create(confModuleParam, provideConfRepositoryProvider, refreshConfDataUseCaseProvider));
    // Unscoped: the module method runs again on every get(). The user preferences and notification
    // manager chain that follows is unscoped too, so the user manager is the only single instance
    // in that chain.
    this.provideSharedPreferencesProvider = ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam, provideContext$app_productionReleaseProvider);
    this.userDataPreferencesProvider = UserDataPreferences_Factory.create(provideSharedPreferencesProvider);
    this.provideUserPreferencesProvider = DataModule_ProvideUserPreferencesFactory.create(dataModuleParam, userDataPreferencesProvider);
    // A new NotificationManagerImpl is built on each get(). The wrapping binding on the next line
    // is unscoped as well.
    this.notificationManagerImplProvider = NotificationManagerImpl_Factory.create(provideContext$app_productionReleaseProvider);
    this.provideNotificationManagerProvider = ApplicationModule_ProvideNotificationManagerFactory.create(applicationModuleParam, notificationManagerImplProvider);
    this.userManagerImplProvider = UserManagerImpl_Factory.create(provideUserPreferencesProvider, provideNotificationManagerProvider);
    // The user manager is held once per component. The purchases data source is the consumer wired
    // here.
    this.provideUserManagerProvider = DoubleCheck.provider(DataModule_ProvideUserManagerFactory.create(dataModuleParam, userManagerImplProvider));
    // The purchases data source is shared by the Adjust, premium and subscription data sources,
    // which all have to be assigned after it.
    this.providePurchasesDataSourceProvider = DoubleCheck.provider(UserModule_ProvidePurchasesDataSourceFactory.create(userModuleParam, provideContext$app_productionReleaseProvider, provideUserManagerProvider));
    this.provideAdjustDataSourceProvider = DoubleCheck.provider(UserModule_ProvideAdjustDataSourceFactory.create(userModuleParam, provideContext$app_productionReleaseProvider, providePurchasesDataSourceProvider));
    // The timeline service is unscoped. Only the data source wrapping it on the next line is kept
    // as a single instance.
    this.provideBeanTimelineDataServiceProvider = BeanTimelineModule_ProvideBeanTimelineDataServiceFactory.create(beanTimelineModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    this.provideBeanTimelineNetworkDataSourceProvider = DoubleCheck.provider(BeanTimelineModule_ProvideBeanTimelineNetworkDataSourceFactory.create(beanTimelineModuleParam, provideBeanTimelineDataServiceProvider));
    // The reaction service is unscoped. It is held through the single reaction data source.
    this.provideReactionNetworkServiceProvider = ReactionModule_ProvideReactionNetworkServiceFactory.create(reactionModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    // One SharedPreferencesUtil shared by the reaction, premium and phone book data sources. It
    // must be assigned before the first of them, the reaction data source.
    this.provideSharedPreferencesUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideSharedPreferencesUtilFactory.create(applicationModuleParam, provideContext$app_productionReleaseProvider));
    this.provideReactionDataSourceProvider = DoubleCheck.provider(ReactionModule_ProvideReactionDataSourceFactory.create(reactionModuleParam, provideReactionNetworkServiceProvider, provideSharedPreferencesUtilProvider));
    this.provideReactionRepositoryProvider = DoubleCheck.provider(ReactionModule_ProvideReactionRepositoryFactory.create(reactionModuleParam, provideReactionDataSourceProvider));
    // The three Firebase-related services are unscoped. They are held through the single Firebase
    // data source, which also takes the shared token manager.
    this.provideFirebaseDataServiceProvider = DataModule_ProvideFirebaseDataServiceFactory.create(dataModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    this.provideAvatarUploadDataServiceProvider = DataModule_ProvideAvatarUploadDataServiceFactory.create(dataModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    this.provideBeanUploadDataServiceProvider = DataModule_ProvideBeanUploadDataServiceFactory.create(dataModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    // Needs the data, avatar-upload and bean-upload services plus the token manager, all assigned
    // on earlier lines.
    this.provideFirebaseDataSourceProvider = DoubleCheck.provider(DataModule_ProvideFirebaseDataSourceFactory.create(dataModuleParam, provideFirebaseDataServiceProvider, provideAvatarUploadDataServiceProvider, provideBeanUploadDataServiceProvider, provideFirebaseTokenManagerProvider));
    // No dependencies. One store per component, shared by every consumer of this binding.
    this.beanTimelineStoreProvider = DoubleCheck.provider(BeanTimelineStore_Factory.create());
    // Depends on the shared preferences util and the purchases data source. Both must already be
    // set.
    this.providePremiumDataSourceProvider = DoubleCheck.provider(UserModule_ProvidePremiumDataSourceFactory.create(userModuleParam, provideSharedPreferencesUtilProvider, providePurchasesDataSourceProvider));
    // A single remote config instance, consumed by the remote config data source on the next line.
    this.provideFirebaseRemoteConfigProvider = DoubleCheck.provider(UserModule_ProvideFirebaseRemoteConfigFactory.create(userModuleParam));
    this.provideRemoteConfigDataSourceProvider = DoubleCheck.provider(UserModule_ProvideRemoteConfigDataSourceFactory.create(userModuleParam, provideFirebaseRemoteConfigProvider));
    // The image loader is built from the context alone. It does not receive any of the OkHttp
    // clients wired in this method.
    this.imageLoaderProvider = DoubleCheck.provider(NetworkModule_ImageLoaderFactory.create(networkModuleParam, provideContext$app_productionReleaseProvider));
    // The auth client receives only the network binding. Neither the interceptor nor the refresh
    // authenticator is passed to it from here.
    this.provideOkHttpClientAuthProvider = DoubleCheck.provider(SignInModule_ProvideOkHttpClientAuthFactory.create(signInModuleParam, provideNetworkProvider));
    // Built from the conf manager, so it must come after confManagerProvider. It is a distinct
    // instance from the context-based configuration binding above.
    this.configurationProvider = DoubleCheck.provider(Configuration_Factory.create(confManagerProvider));
    // The prompt service is unscoped. The prompt data source on the next line holds it as a single
    // instance.
    this.providePromptServiceProvider = PromptModule_ProvidePromptServiceFactory.create(promptModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    this.providePromptNetworkDataSourceProvider = DoubleCheck.provider(PromptModule_ProvidePromptNetworkDataSourceFactory.create(promptModuleParam, providePromptServiceProvider));
    // One simple cache per component. A second instance over the same context would be a separate
    // cache object.
    this.provideSimpleCacheProvider = DoubleCheck.provider(ApplicationModule_ProvideSimpleCacheFactory.create(applicationModuleParam, provideContext$app_productionReleaseProvider));
    // The player client receives the same interceptor and authenticator bindings as the default
    // client but not the cache provider. It is a separate single instance, so changes to the
    // default client do not carry over to it.
    this.provideOkHttpClientPlayerProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientPlayerFactory.create(networkModuleParam, provideNetworkProvider, authorizationInterceptorProvider, firebaseRefreshAuthenticatorProvider));
    // The phone book service is unscoped. It is held through the single phone book data source,
    // which also shares the preferences util.
    this.providePhoneBookNetworkServiceProvider = ContactsModule_ProvidePhoneBookNetworkServiceFactory.create(contactsModuleParam, provideNetworkProvider, provideOkHttpClientDefaultProvider);
    this.providePhoneBookDataSourceProvider = DoubleCheck.provider(ContactsModule_ProvidePhoneBookDataSourceFactory.create(contactsModuleParam, providePhoneBookNetworkServiceProvider, provideSharedPreferencesUtilProvider));
    // The repository wraps the single phone book data source, so both layers live as long as the
    // component.
    this.providePhoneBookRepositoryProvider = DoubleCheck.provider(ContactsModule_ProvidePhoneBookRepositoryFactory.create(contactsModuleParam, providePhoneBookDataSourceProvider));
    // Assigned last because it depends on the premium, remote config and purchases data sources.
    // Moving it above any of them would capture a null provider.
    this.provideSubscriptionDataSourceProvider = DoubleCheck.provider(UserModule_ProvideSubscriptionDataSourceFactory.create(userModuleParam, providePremiumDataSourceProvider, provideRemoteConfigDataSourceProvider, providePurchasesDataSourceProvider));
  }
}
