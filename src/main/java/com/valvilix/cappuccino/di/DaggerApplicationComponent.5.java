package com.valvilix.cappuccino.di;
import com.valvilix.cappuccino.avatar.ui.AvatarActivity;
import com.valvilix.cappuccino.cappuccino.domain.ReadBeanUseCase;
import com.valvilix.cappuccino.core.domain.AvatarHelper;
import com.valvilix.cappuccino.creategroup.domain.CreateGroupUseCase;
import com.valvilix.cappuccino.creategroup.presentation.CreateGroupViewModelFactory;
import com.valvilix.cappuccino.creategroup.ui.GroupActivity;
import com.valvilix.cappuccino.creategroup.ui.GroupActivity_MembersInjector;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindAvatarActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindBeanActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindContactsActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindCreateGroupActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindCreatePromptActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindGroupArchiveActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindOnBoardingActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindPaywallActivity;
import com.valvilix.cappuccino.di.builder.ActivityBuilder_BindPlayerActivity;
import com.valvilix.cappuccino.di.builder.ServiceBuilderModule_BindCappuccinoService;
import com.valvilix.cappuccino.di.builder.ServiceBuilderModule_BindMusicService;
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryActivity;
import com.valvilix.cappuccino.invite.domain.GenerateGroupInviteUseCase;
import com.valvilix.cappuccino.login.domain.SignInManager;
import com.valvilix.cappuccino.login.domain.ValidateAuthenticationUseCase;
import com.valvilix.cappuccino.login.presentation.LoginViewModelFactory;
import com.valvilix.cappuccino.onboarding.OnBoardingActivity;
import com.valvilix.cappuccino.onboarding.OnBoardingActivity_MembersInjector;
import com.valvilix.cappuccino.paywall.ui.PaywallActivity;
import com.valvilix.cappuccino.paywall.ui.PaywallActivity_MembersInjector;
import com.valvilix.cappuccino.phonebook.ui.ContactsActivity;
import com.valvilix.cappuccino.phonebook.ui.ContactsActivity_MembersInjector;
import com.valvilix.cappuccino.prompt.di.PromptFragmentModule_BindCreatePromptInviteFriendsFragment;
import com.valvilix.cappuccino.prompt.di.PromptFragmentModule_BindPromptGalleryFragment;
import com.valvilix.cappuccino.prompt.domain.GetPromptGalleryUseCase;
import com.valvilix.cappuccino.prompt.domain.GetPromptsUseCase;
import com.valvilix.cappuccino.prompt.domain.SendPromptUseCase;
import com.valvilix.cappuccino.prompt.presentation.CreatePromptViewModelFactory;
import com.valvilix.cappuccino.prompt.presentation.PromptGalleryViewModelFactory;
import com.valvilix.cappuccino.prompt.ui.CreatePromptActivity;
import com.valvilix.cappuccino.prompt.ui.CreatePromptActivity_MembersInjector;
import com.valvilix.cappuccino.prompt.ui.CreatePromptCreateGroupFragment;
import com.valvilix.cappuccino.prompt.ui.CreatePromptCreateGroupFragment_MembersInjector;
import com.valvilix.cappuccino.prompt.ui.PromptGalleryFragment;
import com.valvilix.cappuccino.prompt.ui.PromptGalleryFragment_MembersInjector;
import com.valvilix.cappuccino.push.CappuccinoFirebaseMessagingService;
import com.valvilix.cappuccino.push.CappuccinoFirebaseMessagingService_MembersInjector;
import com.valvilix.cappuccino.push.SendTokenUseCase;
import com.valvilix.cappuccino.recorder.domain.BeanHelper;
import com.valvilix.cappuccino.recorder.domain.SaveImageLocallyUseCase;
import com.valvilix.cappuccino.recorder.domain.SendBeanService;
import com.valvilix.cappuccino.recorder.presentation.RecorderViewModelFactory;
import com.valvilix.cappuccino.recorder.ui.RecorderActivity;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineService;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineService_MembersInjector;
import com.valvilix.cappuccino.timeline.player.media.library.BeanTimelinePlayerSource;
import com.valvilix.cappuccino.timeline.ui.PlayerActivity;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Subcomponents receive this reference so they can reach the app-wide providers and
   * repositories. They are static nested classes, so this reference is their only link to the
   * parent.
   */
  private final DaggerApplicationComponent applicationComponent = this;

  /**
   * Builds the members of one CreatePromptCreateGroupFragment. Nothing built here is cached, so
   * each inject call gets its own factory and use case.
   */
  private static final class CreatePromptCreateGroupFragmentSubcomponentImpl implements PromptFragmentModule_BindCreatePromptInviteFriendsFragment.CreatePromptCreateGroupFragmentSubcomponent {
    private final CreatePromptCreateGroupFragmentSubcomponentImpl createPromptCreateGroupFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    /**
     * The fragment argument is not stored. Only the parent component is kept.
     */
    private CreatePromptCreateGroupFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        CreatePromptCreateGroupFragment arg0) {
      this.applicationComponent = applicationComponent;


    }

    private SendPromptUseCase sendPromptUseCase() {
      return new SendPromptUseCase(applicationComponent.promptRepository());
    }

    private CreatePromptViewModelFactory createPromptViewModelFactory() {
      return new CreatePromptViewModelFactory(sendPromptUseCase(), applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(CreatePromptCreateGroupFragment arg0) {
      injectCreatePromptCreateGroupFragment(arg0);
    }

    /**
     * The DaggerFragment injector is set first, then the fragment's own fields. A fresh
     * CreatePromptViewModelFactory, with a fresh SendPromptUseCase, is built on every inject call.
     */
    private CreatePromptCreateGroupFragment injectCreatePromptCreateGroupFragment(CreatePromptCreateGroupFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      CreatePromptCreateGroupFragment_MembersInjector.injectCreatePromptViewModelFactory(instance, createPromptViewModelFactory());
      CreatePromptCreateGroupFragment_MembersInjector.injectConfiguration(instance, applicationComponent.configurationProvider.get());
      return instance;
    }
  }

  /**
   * Serves PromptGalleryFragment. Unlike the create-group fragment, only the view-model factory is
   * set, not an Android injector.
   */
  private static final class PromptGalleryFragmentSubcomponentImpl implements PromptFragmentModule_BindPromptGalleryFragment.PromptGalleryFragmentSubcomponent {
    private final PromptGalleryFragmentSubcomponentImpl promptGalleryFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PromptGalleryFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        PromptGalleryFragment arg0) {
      this.applicationComponent = applicationComponent;


    }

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

    /**
     * Each inject builds a new PromptGalleryViewModelFactory around a new GetPromptGalleryUseCase.
     */
    private PromptGalleryFragment injectPromptGalleryFragment(PromptGalleryFragment instance) {
      PromptGalleryFragment_MembersInjector.injectViewModelFactory(instance, promptGalleryViewModelFactory());
      return instance;
    }
  }

  /**
   * Builds the members of BeanTimelineService. The player source and the read use case are new per
   * inject; the cache, store, token manager and HTTP client come from the parent's providers.
   */
  private static final class BeanTimelineServiceSubcomponentImpl implements ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent {
    private final BeanTimelineServiceSubcomponentImpl beanTimelineServiceSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private BeanTimelineServiceSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        BeanTimelineService arg0) {
      this.applicationComponent = applicationComponent;


    }

    private BeanTimelinePlayerSource beanTimelinePlayerSource() {
      return new BeanTimelinePlayerSource(applicationComponent.beanTimelineRepository());
    }

    /**
     * The same user manager provider feeds the token-using paths elsewhere. The use case receives
     * whatever instance that provider yields at inject time.
     */
    private ReadBeanUseCase readBeanUseCase() {
      return new ReadBeanUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(BeanTimelineService arg0) {
      injectBeanTimelineService(arg0);
    }

    /**
     * The six members are independent setters, so their order carries no meaning. All six must be
     * set before the service uses any of them.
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
   * Builds the members of the messaging service, which only needs a SendTokenUseCase.
   */
  private static final class CappuccinoFirebaseMessagingServiceSubcomponentImpl implements ServiceBuilderModule_BindCappuccinoService.CappuccinoFirebaseMessagingServiceSubcomponent {
    private final CappuccinoFirebaseMessagingServiceSubcomponentImpl cappuccinoFirebaseMessagingServiceSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private CappuccinoFirebaseMessagingServiceSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        CappuccinoFirebaseMessagingService arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * The token manager instance here is the one from provideFirebaseTokenManagerProvider; it is
     * only shared with the timeline service and group screens if that provider is scoped.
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
   * Only the Android injector is set for this activity. It receives no other members from this
   * graph.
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

    private PaywallActivity injectPaywallActivity(PaywallActivity instance) {
      PaywallActivity_MembersInjector.injectInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Only the Android injector is set for this activity, in the same way as PaywallActivity.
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

    private ContactsActivity injectContactsActivity(ContactsActivity instance) {
      ContactsActivity_MembersInjector.injectInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class PlayerActivitySubcomponentImpl implements ActivityBuilder_BindPlayerActivity.PlayerActivitySubcomponent {
    private final PlayerActivitySubcomponentImpl playerActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PlayerActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        PlayerActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * Injects nothing. PlayerActivity gets no members from this graph.
     */
    @Override
    public void inject(PlayerActivity arg0) {
    }
  }

  private static final class GroupHistoryActivitySubcomponentImpl implements ActivityBuilder_BindGroupArchiveActivity.GroupHistoryActivitySubcomponent {
    private final GroupHistoryActivitySubcomponentImpl groupHistoryActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private GroupHistoryActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        GroupHistoryActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * Injects nothing. GroupHistoryActivity gets no members from this graph.
     */
    @Override
    public void inject(GroupHistoryActivity arg0) {
      }
  }

  /**
   * CreatePromptActivity has an injector field both from its base class and from its own
   * declaration, so both are set.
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
     * Supertype members are set before the subclass's own, so the base activity's injector is in
     * place first. Both fields get an injector from dispatchingAndroidInjectorOfObject(), but
     * through two separate calls, so they need not be the same object.
     */
    private CreatePromptActivity injectCreatePromptActivity(CreatePromptActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      CreatePromptActivity_MembersInjector.injectInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class AvatarActivitySubcomponentImpl implements ActivityBuilder_BindAvatarActivity.AvatarActivitySubcomponent {
    private final AvatarActivitySubcomponentImpl avatarActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private AvatarActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        AvatarActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * Injects nothing. AvatarActivity gets no members from this graph.
     */
    @Override
    public void inject(AvatarActivity arg0) {
    }
  }

  /**
   * The group screen carries two view-model factories, one for group creation and one for
   * recording. Each inject builds a complete new set of use cases for both.
   */
  private static final class GroupActivitySubcomponentImpl implements ActivityBuilder_BindCreateGroupActivity.GroupActivitySubcomponent {
    private final GroupActivitySubcomponentImpl groupActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private GroupActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        GroupActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * Needs the repository, the user manager and the token manager. All three are read at the
     * moment the factory is built.
     */
    private GenerateGroupInviteUseCase generateGroupInviteUseCase() {
      return new GenerateGroupInviteUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideUserManagerProvider.get(), applicationComponent.provideFirebaseTokenManagerProvider.get());
    }

    /**
     * Takes the configuration as well as the user and token managers, so a change to configuration
     * scope affects group creation.
     */
    private CreateGroupUseCase createGroupUseCase() {
      return new CreateGroupUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideUserManagerProvider.get(), applicationComponent.configurationProvider.get(), applicationComponent.provideFirebaseTokenManagerProvider.get());
    }

    /**
     * provideUserManagerProvider.get() is called three times while this factory is built: once
     * here and once in each use case. The three results are only the same object if that provider
     * is scoped.
     */
    private CreateGroupViewModelFactory createGroupViewModelFactory() {
      return new CreateGroupViewModelFactory(generateGroupInviteUseCase(), createGroupUseCase(), applicationComponent.provideUserManagerProvider.get(), applicationComponent.configurationProvider.get());
    }

    private BeanHelper beanHelper() {
      return new BeanHelper(applicationComponent.context());
    }

    private AvatarHelper avatarHelper() {
      return new AvatarHelper(applicationComponent.provideUserManagerProvider.get());
    }

    /**
     * Gets a new AvatarHelper of its own rather than sharing one with other use cases.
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
     * Nearly every argument is a new object built by the helpers above. Only the values from
     * applicationComponent providers can be shared with other screens, depending on how those
     * providers are scoped.
     */
    private RecorderViewModelFactory recorderViewModelFactory() {
      return new RecorderViewModelFactory(beanHelper(), getPromptsUseCase(), applicationComponent.provideUserManagerProvider.get(), sendBeanService(), saveImageLocallyUseCase(), applicationComponent.provideFirebaseTokenManagerProvider.get(), applicationComponent.providePremiumDataSourceProvider.get(), applicationComponent.provideRemoteConfigDataSourceProvider.get());
    }

    @Override
    public void inject(GroupActivity arg0) {
      injectGroupActivity(arg0);
    }

    /**
     * The Android injector is set first, then the two view-model factories. Each factory is built
     * at this point, not lazily.
     */
    private GroupActivity injectGroupActivity(GroupActivity instance) {
      GroupActivity_MembersInjector.injectInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      GroupActivity_MembersInjector.injectCreateGroupModelFactory(instance, createGroupViewModelFactory());
      GroupActivity_MembersInjector.injectRecorderViewModelFactory(instance, recorderViewModelFactory());
      return instance;
    }
  }

  /**
   * Builds the login members for onboarding. The activity also receives the user manager directly,
   * in addition to the copies held inside the use cases.
   */
  private static final class OnBoardingActivitySubcomponentImpl implements ActivityBuilder_BindOnBoardingActivity.OnBoardingActivitySubcomponent {
    private final OnBoardingActivitySubcomponentImpl onBoardingActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private OnBoardingActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        OnBoardingActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    /**
     * Authentication validation reads the repository, the token manager and the user manager
     * together.
     */
    private ValidateAuthenticationUseCase validateAuthenticationUseCase() {
      return new ValidateAuthenticationUseCase(applicationComponent.cappuccinoRepository(), applicationComponent.provideFirebaseTokenManagerProvider.get(), applicationComponent.provideUserManagerProvider.get());
    }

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
     * The injector is set before the login factory and the user manager. These are plain field
     * setters, so their order does not change the result.
     */
    private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
      OnBoardingActivity_MembersInjector.injectInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      OnBoardingActivity_MembersInjector.injectLoginViewModelFactory(instance, loginViewModelFactory());
      OnBoardingActivity_MembersInjector.injectUserManager(instance, applicationComponent.provideUserManagerProvider.get());
      return instance;
    }
  }

  /**
   * These helpers mirror the ones in GroupActivitySubcomponentImpl one for one. A change to how a
   * BeanHelper, GetPromptsUseCase or SendBeanService is built has to be made in both places.
   */
  private static final class RecorderActivitySubcomponentImpl implements ActivityBuilder_BindBeanActivity.RecorderActivitySubcomponent {
    private final RecorderActivitySubcomponentImpl recorderActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private RecorderActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        RecorderActivity arg0) {
      this.applicationComponent = applicationComponent;


    }

    private BeanHelper beanHelper() {
      return new BeanHelper(applicationComponent.context());
    }

    private AvatarHelper avatarHelper() {
      return new AvatarHelper(applicationComponent.provideUserManagerProvider.get());
    }

    private GetPromptsUseCase getPromptsUseCase() {
      return new GetPromptsUseCase(applicationComponent.promptRepository(), applicationComponent.cappuccinoRepository(), avatarHelper());
    }

    private SendBeanService sendBeanService() {
      return new SendBeanService(applicationComponent.cappuccinoRepository());
    }

    private SaveImageLocallyUseCase saveImageLocallyUseCase() {
      return new SaveImageLocallyUseCase(applicationComponent.context());
    }

  }
}
