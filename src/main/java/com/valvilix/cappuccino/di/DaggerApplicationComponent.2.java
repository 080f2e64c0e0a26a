package com.valvilix.cappuccino.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.valvilix.cappuccino.avatar.ui.AvatarActivity;
import com.valvilix.cappuccino.avatar.ui.AvatarFragment;
import com.valvilix.cappuccino.core.data.cache.CacheDataSource;
import com.valvilix.cappuccino.core.data.phoneverif.PhoneVerificationDataService;
import com.valvilix.cappuccino.core.data.preferences.UserDataPreferences;
import com.valvilix.cappuccino.core.data.preferences.UserPreferences;
import com.valvilix.cappuccino.core.domain.CappuccinoRepository;
import com.valvilix.cappuccino.creategroup.ui.CreateGroupNameFragment;
import com.valvilix.cappuccino.creategroup.ui.GroupActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindAvatarActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindContactsActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindCreateGroupActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindCreatePromptActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindGroupArchiveActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindMainActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindOnBoardingActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindPaywallActivity;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindAvatarFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindCappuccinoFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindCreateGroupNameFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindCreatePromptFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindHomeFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindInviteGroupFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindPhoneAuthenticationFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindPhoneValidationFragment;
import com.valvilix.cappuccino.di.builder.ServiceBuilderModule_BindCappuccinoService;
import com.valvilix.cappuccino.di.builder.ServiceBuilderModule_BindMusicService;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideContext$app_productionReleaseFactory;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideMusicServiceConnectionFactory;
import com.valvilix.cappuccino.di.module.ApplicationModule_ProvideSharedPreferencesFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideCappuccinoRepositoryFactory;
import com.valvilix.cappuccino.di.module.DataModule_ProvideUserPreferencesFactory;
import com.valvilix.cappuccino.grouphistory.di.GroupHistoryFragmentModule_BindGroupHistoryFragment;
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryActivity;
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryFragment;
import com.valvilix.cappuccino.grouppage.di.GroupMemberFragmentModule_BindGroupMemberFragment;
import com.valvilix.cappuccino.grouppage.ui.GroupMemberFragment;
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment;
import com.valvilix.cappuccino.grouptimeline.di.GroupTimelineFragmentModule_BindGroupTimelineFragment;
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
import com.valvilix.cappuccino.next_group_page.di.NextGroupPageFragmentModule_BindNextGroupPageFragment;
import com.valvilix.cappuccino.onboarding.OnBoardingActivity;
import com.valvilix.cappuccino.paywall.data.PaywallNetworkService;
import com.valvilix.cappuccino.paywall.di.PaywallFragmentModule_BindPaywallExplainFragment;
import com.valvilix.cappuccino.paywall.di.PaywallFragmentModule_BindPaywallFragment;
import com.valvilix.cappuccino.paywall.di.PaywallModule_ProvidePaywallNetworkServiceFactory;
import com.valvilix.cappuccino.paywall.ui.PaywallActivity;
import com.valvilix.cappuccino.paywall.ui.PaywallExplainFragment;
import com.valvilix.cappuccino.paywall.ui.PaywallFragment;
import com.valvilix.cappuccino.phonebook.di.ContactsFragmentModule_BindContactsFragment;
import com.valvilix.cappuccino.phonebook.di.InviteFriendsFragmentModule_BindContactsFragment;
import com.valvilix.cappuccino.phonebook.ui.ContactsActivity;
import com.valvilix.cappuccino.phonebook.ui.ContactsFragment;
import com.valvilix.cappuccino.phonebook.ui.InviteFriendsFragment;
import com.valvilix.cappuccino.prompt.di.PromptFragmentModule_BindCreatePromptInviteFriendsFragment;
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
import com.valvilix.cappuccino.timeline.di.BeanTimelineModule;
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

import javax.inject.Provider;

/**
 * Root injection graph. Helper methods build objects on demand, and the map method ties each
 * Android class to the subcomponent factory that injects it.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Not final and not set in a constructor here. The map method reads every one of these fields
   * when it runs, and ImmutableMap rejects null values, so each provider must be assigned before
   * any injection is dispatched.
   */
  private Provider<ActivityBuilder_BindAvatarActivity.AvatarActivitySubcomponent.Factory>
      avatarActivitySubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindAvatarFragment.AvatarFragmentSubcomponent.Factory>
      avatarFragmentSubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent.Factory>
      beanTimelineServiceSubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent.Factory>
      cappuccinoFirebaseMessagingServiceSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindContactsActivity.ContactsActivitySubcomponent.Factory>
      contactsActivitySubcomponentFactoryProvider;

  private Provider<ContactsFragmentModule_BindContactsFragment.ContactsFragmentSubcomponent.Factory>
      contactsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindCreateGroupNameFragment.CreateGroupNameFragmentSubcomponent.Factory>
      createGroupNameFragmentSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindCreatePromptActivity.CreatePromptActivitySubcomponent.Factory>
      createPromptActivitySubcomponentFactoryProvider;

  private Provider<PromptFragmentModule_BindCreatePromptInviteFriendsFragment.CreatePromptCreateGroupFragmentSubcomponent.Factory>
      createPromptCreateGroupFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindCreatePromptFragment.CreatePromptFragmentSubcomponent.Factory>
      createPromptFragmentSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindCreateGroupActivity.GroupActivitySubcomponent.Factory>
      groupActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindGroupArchiveActivity.GroupHistoryActivitySubcomponent.Factory>
      groupHistoryActivitySubcomponentFactoryProvider;

  private Provider<GroupHistoryFragmentModule_BindGroupHistoryFragment.GroupHistoryFragmentSubcomponent.Factory>
      groupHistoryFragmentSubcomponentFactoryProvider;

  private Provider<GroupMemberFragmentModule_BindGroupMemberFragment.GroupMemberFragmentSubcomponent.Factory>
      groupMemberFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent.Factory>
      groupPageFragmentSubcomponentFactoryProvider;

  private Provider<GroupTimelineFragmentModule_BindGroupTimelineFragment.GroupTimelineFragmentSubcomponent.Factory>
      groupTimelineFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindHomeFragment.HomeFragmentSubcomponent.Factory>
      homeFragmentSubcomponentFactoryProvider;

  private Provider<InviteFriendsFragmentModule_BindContactsFragment.InviteFriendsFragmentSubcomponent.Factory>
      inviteFriendsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindInviteGroupFragment.InviteGroupFragmentSubcomponent.Factory>
      inviteGroupFragmentSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

  private Provider<NextGroupPageFragmentModule_BindNextGroupPageFragment.NextGroupPageFragmentSubcomponent.Factory>
      nextGroupPageFragmentSubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindOnBoardingActivity.OnBoardingActivitySubcomponent.Factory>
      onBoardingActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindPaywallActivity.PaywallActivitySubcomponent.Factory>
      paywallActivitySubcomponentFactoryProvider;

  private Provider<PaywallFragmentModule_BindPaywallExplainFragment.PaywallExplainFragmentSubcomponent.Factory>
      paywallExplainFragmentSubcomponentFactoryProvider;

  private Provider<PaywallFragmentModule_BindPaywallFragment.PaywallFragmentSubcomponent.Factory>
      paywallFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindPhoneAuthenticationFragment.PhoneAuthenticationFragmentSubcomponent.Factory>
      phoneAuthenticationFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilder_BindPhoneValidationFragment.PhoneValidationFragmentSubcomponent.Factory>
      phoneValidationFragmentSubcomponentFactoryProvider;

  /**
   * Kept as a final field because beanTimelineRepository() passes it to the factory on every call.
   */
  private final BeanTimelineModule beanTimelineModule;

  /**
   * The Application held for the lifetime of this component. context() passes it to the module on
   * every call.
   */
  private final Application application;

  /**
   * Each call asks the module for a repository. It passes the current value from the shared
   * network data source provider.
   */
  private BeanTimelineRepository beanTimelineRepository() {
    return BeanTimelineModule_ProvideBeanTimelineRepositoryFactory.provideBeanTimelineRepository(
        beanTimelineModule,
        provideBeanTimelineNetworkDataSourceProvider.get()
    );
  }

  /**
   * Each call goes to the application module with the stored Application. Every context-dependent
   * helper below calls this again instead of keeping one result.
   */
  private Context context() {
    return ApplicationModule_ProvideContext$app_productionReleaseFactory.provideContext$app_productionRelease(
        applicationModule,
        application
    );
  }

  /**
   * Builds the connection from a context taken on each call. This component does not hold a single
   * connection instance.
   */
  private BeanTimelineServiceConnection beanTimelineServiceConnection() {
    return ApplicationModule_ProvideMusicServiceConnectionFactory.provideMusicServiceConnection(
        applicationModule,
        context()
    );
  }

  /**
   * Every call goes back to the module. The SharedPreferences instance is not cached at this
   * level.
   */
  private SharedPreferences sharedPreferences() {
    return ApplicationModule_ProvideSharedPreferencesFactory.provideSharedPreferences(applicationModule, context());
  }

  /**
   * Constructed directly with no module step. A new wrapper is made on each call around the
   * preferences returned above.
   */
  private UserDataPreferences userDataPreferences() {
    return new UserDataPreferences(sharedPreferences());
  }

  /**
   * The module maps UserDataPreferences to the UserPreferences type. Callers get a new pair each
   * time.
   */
  private UserPreferences userPreferences() {
    return DataModule_ProvideUserPreferencesFactory.provideUserPreferences(dataModule, userDataPreferences());
  }

  /**
   * A new cache source per call, backed by freshly built user preferences.
   */
  private CacheDataSource cacheDataSource() {
    return new CacheDataSource(userPreferences());
  }

  /**
   * Builds a new repository per call, along with a fresh CacheDataSource, UserPreferences,
   * UserDataPreferences and SharedPreferences lookup beneath it. Only the Firebase data source
   * comes from a shared provider, so state held in the cache chain is not shared between two
   * callers.
   */
  private CappuccinoRepository cappuccinoRepository() {
    return DataModule_ProvideCappuccinoRepositoryFactory.provideCappuccinoRepository(
        dataModule,
        provideFirebaseDataSourceProvider.get(),
        cacheDataSource()
    );
  }

  /**
   * Takes the auth OkHttp client. The paywall service below takes the default client, so the two
   * network services differ only in that argument. Keep them apart when editing either one.
   */
  private PhoneVerificationDataService phoneVerificationDataService() {
    return SignInModule_ProvidePhoneVerifDataServiceFactory.providePhoneVerifDataService(
        signInModule,
        provideNetworkProvider.get(),
        provideOkHttpClientAuthProvider.get()
    );
  }

  /**
   * Needs both the verification service and the application context. Each call creates its own
   * service instance.
   */
  private BackendPhoneVerificationDataSource backendPhoneVerificationDataSource() {
    return new BackendPhoneVerificationDataSource(
        phoneVerificationDataService(),
        context()
    );
  }

  /**
   * Sits between the backend source and the sign-in repository. The full chain is rebuilt on every
   * call.
   */
  private PhoneVerificationDataSource phoneVerificationDataSource() {
    return SignInModule_ProvidePhoneVerificationDataSourceFactory.providePhoneVerificationDataSource(
        signInModule,
        backendPhoneVerificationDataSource()
    );
  }

  /**
   * Constructed directly around the data source from the module method above.
   */
  private SignInDataRepository signInDataRepository() {
    return new SignInDataRepository(phoneVerificationDataSource());
  }

  /**
   * Wraps a newly built SignInDataRepository. Nothing on this path is held by the component, so
   * two calls yield separate repositories.
   */
  private SignInRepository signInRepository() {
    return SignInModule_ProvideSignInRepositoryFactory.provideSignInRepository(signInModule, signInDataRepository());
  }

  /**
   * Uses the default OkHttp client, not the auth one used for phone verification.
   */
  private PaywallNetworkService paywallNetworkService() {
    return PaywallModule_ProvidePaywallNetworkServiceFactory.providePaywallNetworkService(
        paywallModule,
        provideNetworkProvider.get(),
        provideOkHttpClientDefaultProvider.get()
    );
  }

  /**
   * The factory method is named for a Cappuccino repository but returns a PromptRepository. It is
   * fed only by the prompt network data source provider.
   */
  private PromptRepository promptRepository() {
    return PromptModule_ProvideCappuccinoRepositoryFactory.provideCappuccinoRepository(
        promptModule,
        providePromptNetworkDataSourceProvider.get()
    );
  }

  /**
   * Builds the class-to-factory table that the dispatching injector looks up. The expected size of
   * 39 matches the 39 entries below; add or remove an entry and the number should change with it.
   * ImmutableMap keeps insertion order, rejects null keys and values, and its build() throws on a
   * duplicate key, so each class may appear only once. The raw (Provider) casts are needed because
   * a Provider of a specific subcomponent Factory is not a Provider<AndroidInjector.Factory<?>>
   * under Java's invariant generics.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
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
   * The second, string-keyed map is empty, so lookups go only through the class-keyed table. A
   * class missing from that table has no factory to dispatch to. The table is rebuilt on every
   * call.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }
}
