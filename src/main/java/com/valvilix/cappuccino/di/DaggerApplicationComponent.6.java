package com.valvilix.cappuccino.di;

import com.valvilix.cappuccino.avatar.domain.UploadAvatarUseCase;
import com.valvilix.cappuccino.avatar.presentation.AvatarViewModelFactory;
import com.valvilix.cappuccino.avatar.ui.AvatarFragment;
import com.valvilix.cappuccino.avatar.ui.AvatarFragment_MembersInjector;
import com.valvilix.cappuccino.core.domain.ClearAndRefreshUseCase;
import com.valvilix.cappuccino.creategroup.ui.CreateGroupNameFragment;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindBeanActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindMainActivity;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindAvatarFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindCreateGroupNameFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindCreatePromptFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindHomeFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindInviteGroupFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindPhoneAuthenticationFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindPhoneValidationFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindPlayerFragment;
import com.valvilix.cappuccino.home.domain.GetCappuccinosStatusUseCase;
import com.valvilix.cappuccino.home.domain.GetGroupsUseCase;
import com.valvilix.cappuccino.home.presentation.HomeViewModelFactory;
import com.valvilix.cappuccino.home.ui.HomeFragment;
import com.valvilix.cappuccino.home.ui.HomeFragment_MembersInjector;
import com.valvilix.cappuccino.invite.ui.InviteGroupFragment;
import com.valvilix.cappuccino.join.domain.JoinGroupUseCase;
import com.valvilix.cappuccino.join.presentation.JoinGroupViewModelFactory;
import com.valvilix.cappuccino.login.domain.SignInManager;
import com.valvilix.cappuccino.login.domain.ValidateAuthenticationUseCase;
import com.valvilix.cappuccino.login.presentation.LoginViewModelFactory;
import com.valvilix.cappuccino.login.ui.PhoneAuthenticationFragment;
import com.valvilix.cappuccino.login.ui.PhoneAuthenticationFragment_MembersInjector;
import com.valvilix.cappuccino.login.ui.PhoneValidationFragment;
import com.valvilix.cappuccino.login.ui.PhoneValidationFragment_MembersInjector;
import com.valvilix.cappuccino.main.domain.InitDataUseCase;
import com.valvilix.cappuccino.main.presentation.MainViewModelFactory;
import com.valvilix.cappuccino.main.ui.MainActivity;
import com.valvilix.cappuccino.main.ui.MainActivity_MembersInjector;
import com.valvilix.cappuccino.prompt.domain.SendPromptUseCase;
import com.valvilix.cappuccino.prompt.presentation.CreatePromptViewModelFactory;
import com.valvilix.cappuccino.prompt.ui.CreatePromptFragment;
import com.valvilix.cappuccino.prompt.ui.CreatePromptFragment_MembersInjector;
import com.valvilix.cappuccino.push.SendTokenUseCase;
import com.valvilix.cappuccino.recorder.presentation.RecorderViewModelFactory;
import com.valvilix.cappuccino.recorder.ui.RecorderActivity;
import com.valvilix.cappuccino.recorder.ui.RecorderActivity_MembersInjector;
import com.valvilix.cappuccino.timeline.domain.GetBeanTimelineUseCase;
import com.valvilix.cappuccino.timeline.domain.GetGroupTimelineUseCase;
import com.valvilix.cappuccino.timeline.presentation.PlayerViewModelFactory;
import com.valvilix.cappuccino.timeline.ui.PlayerFragment;
import com.valvilix.cappuccino.timeline.ui.PlayerFragment_MembersInjector;
import com.valvilix.cappuccino.user.domain.DeleteAccountUseCase;
import com.valvilix.cappuccino.user.domain.UpdateUnlockTimeUseCase;
import dagger.android.support.DaggerFragment_MembersInjector;

// Wires the application's dependencies into its activity and fragment subcomponents.
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Passed to every subcomponent so it can reach the application-wide providers and bindings held
   * here.
   */
  private final DaggerApplicationComponent applicationComponent = this;

  /**
   * Injects a RecorderActivity. It keeps no state besides the parent component, so each inject
   * call builds new factories and use cases.
   */
  private static final class RecorderActivitySubcomponentImpl
      implements ActivityBuilder_BindBeanActivity.RecorderActivitySubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    /**
     * The activity passed here is not stored. Only the instance later handed to inject receives
     * dependencies.
     */
    private RecorderActivitySubcomponentImpl(
        DaggerApplicationComponent applicationComponent, RecorderActivity arg1) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Builds a new factory on every call. Arguments are positional and must follow the
     * constructor's parameter order. Swapping two arguments of the same type would still compile
     * but pass the wrong values.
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

    private RecorderActivity injectRecorderActivity(RecorderActivity instance) {
      // The dispatching injector is what lets children of this activity look up their own
      // subcomponents.
      RecorderActivity_MembersInjector.injectInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      RecorderActivity_MembersInjector.injectRecorderViewModelFactory(
          instance, recorderViewModelFactory());
      // Fetched from the provider again instead of reusing the one given to the factory. Whether
      // the two are the same instance depends on that provider's scope.
      RecorderActivity_MembersInjector.injectUserManager(
          instance, applicationComponent.provideUserManagerProvider.get());
      return instance;
    }
  }

  /**
   * Injects a MainActivity with two view model factories: the main one and the one for joining a
   * group.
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
     * A new use case on each call. mainViewModelFactory calls it once per injection.
     */
    private InitDataUseCase initDataUseCase() {
      return new InitDataUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideFirebaseTokenManagerProvider.get(),
          applicationComponent.provideUserManagerProvider.get(),
          applicationComponent.configurationProvider.get());
    }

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
     * The three use cases are built fresh inside this call. They share parent-component objects
     * only where the parent's providers or methods return the same instance.
     */
    private MainViewModelFactory mainViewModelFactory() {
      return new MainViewModelFactory(
          initDataUseCase(),
          sendTokenUseCase(),
          updateUnlockTimeUseCase(),
          applicationComponent.provideUserManagerProvider.get(),
          applicationComponent.providePremiumDataSourceProvider.get());
    }

    private JoinGroupUseCase joinGroupUseCase() {
      return new JoinGroupUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideUserManagerProvider.get());
    }

    /**
     * Separate from mainViewModelFactory. The join flow gets its own JoinGroupUseCase, not one
     * shared with the main factory.
     */
    private JoinGroupViewModelFactory joinGroupViewModelFactory() {
      return new JoinGroupViewModelFactory(joinGroupUseCase());
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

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
   * Injects a PlayerFragment. Both timeline use cases call beanTimelineRepository() separately.
   * They share a repository only if that method returns the same object each time.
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
     * The reaction repository is taken here and again in playerViewModelFactory, so one injection
     * queries its provider twice.
     */
    private GetGroupTimelineUseCase getGroupTimelineUseCase() {
      return new GetGroupTimelineUseCase(
          applicationComponent.beanTimelineRepository(),
          applicationComponent.provideReactionRepositoryProvider.get());
    }

    /**
     * Nine positional arguments. Several come from the parent's providers, and the rest are built
     * per call.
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

    private PlayerFragment injectPlayerFragment(PlayerFragment instance) {
      // Sets the injector declared by DaggerFragment before the fragment's own factory. The other
      // DaggerFragment subclasses here use the same order.
      DaggerFragment_MembersInjector.injectAndroidInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      PlayerFragment_MembersInjector.injectViewModelFactory(instance, playerViewModelFactory());
      return instance;
    }
  }

  private static final class CreatePromptFragmentSubcomponentImpl
      implements FragmentBuilder_BindCreatePromptFragment.CreatePromptFragmentSubcomponent {
    private final CreatePromptFragmentSubcomponentImpl createPromptFragmentSubcomponentImpl =
        this;

    private final DaggerApplicationComponent applicationComponent;

    private CreatePromptFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, CreatePromptFragment arg1) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * One prompt use case per factory, built from the parent's prompt repository.
     */
    private SendPromptUseCase sendPromptUseCase() {
      return new SendPromptUseCase(applicationComponent.promptRepository());
    }

    private CreatePromptViewModelFactory createPromptViewModelFactory() {
      return new CreatePromptViewModelFactory(
          sendPromptUseCase(), applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(CreatePromptFragment arg0) {
      injectCreatePromptFragment(arg0);
    }

    private CreatePromptFragment injectCreatePromptFragment(CreatePromptFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      CreatePromptFragment_MembersInjector.injectCreatePromptViewModelFactory(
          instance, createPromptViewModelFactory());
      // The fragment receives the configuration directly as well as through its factory's
      // dependencies.
      CreatePromptFragment_MembersInjector.injectConfiguration(
          instance, applicationComponent.configurationProvider.get());
      return instance;
    }
  }

  /**
   * InviteGroupFragment receives only the android injector. No other member is set for it.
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

    private InviteGroupFragment injectInviteGroupFragment(InviteGroupFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * AvatarFragment receives only its view model factory. No android injector is passed to it here.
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
     * Four arguments in constructor order. The parent supplies the context together with the
     * shared user manager and configuration.
     */
    private UploadAvatarUseCase uploadAvatarUseCase() {
      return new UploadAvatarUseCase(
          applicationComponent.provideUserManagerProvider.get(),
          applicationComponent.cappuccinoRepository(),
          applicationComponent.configurationProvider.get(),
          applicationComponent.context());
    }

    /**
     * The user manager provider is queried here and again inside uploadAvatarUseCase.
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
   * CreateGroupNameFragment receives only the android injector, the same as InviteGroupFragment.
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

    private CreateGroupNameFragment injectCreateGroupNameFragment(
        CreateGroupNameFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * The largest graph in this component: four new use cases per HomeFragment injection, plus the
   * factory that holds them.
   */
  private static final class HomeFragmentSubcomponentImpl
      implements FragmentBuilder_BindHomeFragment.HomeFragmentSubcomponent {
    private final HomeFragmentSubcomponentImpl homeFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private HomeFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, HomeFragment arg1) {
      this.applicationComponent = applicationComponent;
    }

    private GetGroupsUseCase getGroupsUseCase() {
      return new GetGroupsUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideUserManagerProvider.get());
    }

    private GetCappuccinosStatusUseCase getCappuccinosStatusUseCase() {
      return new GetCappuccinosStatusUseCase(applicationComponent.cappuccinoRepository());
    }

    /**
     * Receives the same cache directory provider as deleteAccountUseCase. Both get the same
     * directory only if that provider is scoped.
     */
    private ClearAndRefreshUseCase clearAndRefreshUseCase() {
      return new ClearAndRefreshUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideUserManagerProvider.get(),
          applicationComponent.provideCacheDirProvider.get(),
          applicationComponent.context());
    }

    /**
     * Built the same way as in the two phone fragment subcomponents. Each subcomponent creates its
     * own SignInManager, and here it only feeds deleteAccountUseCase.
     */
    private SignInManager signInManager() {
      return new SignInManager(
          applicationComponent.signInRepository(),
          applicationComponent.configurationProvider.get());
    }

    /**
     * Five positional arguments. Its SignInManager is created on this call and shared with nothing
     * else.
     */
    private DeleteAccountUseCase deleteAccountUseCase() {
      return new DeleteAccountUseCase(
          applicationComponent.cappuccinoRepository(),
          applicationComponent.provideUserManagerProvider.get(),
          applicationComponent.provideCacheDirProvider.get(),
          signInManager(),
          applicationComponent.provideFirebaseTokenManagerProvider.get());
    }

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

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      // The remote config source reaches the fragment twice, inside the factory and directly. Each
      // comes from a separate provider call.
      HomeFragment_MembersInjector.injectViewModeFactory(instance, homeViewModelFactory());
      HomeFragment_MembersInjector.injectRemoteConfigDataSource(
          instance, applicationComponent.provideRemoteConfigDataSourceProvider.get());
      return instance;
    }
  }

  /**
   * This and the PhoneAuthentication subcomponent build identical login graphs. A change to one
   * login dependency has to be repeated in the other.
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
     * Takes the repository, token manager and user manager in this fixed order. The phone
     * authentication subcomponent repeats the same construction.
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

    /**
     * A new factory per injection, so the validation and authentication fragments never share one,
     * even on the same screen flow.
     */
    private LoginViewModelFactory loginViewModelFactory() {
      return new LoginViewModelFactory(validateAuthenticationUseCase(), signInManager());
    }

    @Override
    public void inject(PhoneValidationFragment arg0) {
      injectPhoneValidationFragment(arg0);
    }

    private PhoneValidationFragment injectPhoneValidationFragment(
        PhoneValidationFragment instance) {
      // The android injector is set before the login factory, matching the other fragments that
      // extend DaggerFragment.
      DaggerFragment_MembersInjector.injectAndroidInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      PhoneValidationFragment_MembersInjector.injectLoginViewModelFactory(
          instance, loginViewModelFactory());
      return instance;
    }
  }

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
     * Same construction as in the validation subcomponent. Each fragment gets independent use case
     * and SignInManager instances.
     */
    private LoginViewModelFactory loginViewModelFactory() {
      return new LoginViewModelFactory(validateAuthenticationUseCase(), signInManager());
    }

    @Override
    public void inject(PhoneAuthenticationFragment arg0) {
      injectPhoneAuthenticationFragment(arg0);
    }

    private PhoneAuthenticationFragment injectPhoneAuthenticationFragment(
        PhoneAuthenticationFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
          instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      PhoneAuthenticationFragment_MembersInjector.injectLoginViewModelFactory(
          instance, loginViewModelFactory());
      return instance;
    }
  }

}
