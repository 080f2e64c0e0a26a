package com.valvilix.cappuccino.di;

import android.app.Application;

import com.valvilix.cappuccino.CappuccinoApplication;
import com.valvilix.cappuccino.CappuccinoApplication_MembersInjector;
import com.valvilix.cappuccino.configuration.ConfManager;
import com.valvilix.cappuccino.configuration.data.ConfigurationData;
import com.valvilix.cappuccino.core.domain.UserManager;
import com.valvilix.cappuccino.di.module.ApplicationModule;
import com.valvilix.cappuccino.di.module.ConfModule;
import com.valvilix.cappuccino.di.module.DataModule;
import com.valvilix.cappuccino.di.module.NetworkModule;
import com.valvilix.cappuccino.grouphistory.GroupHistoryViewModelFactory;
import com.valvilix.cappuccino.grouphistory.di.GroupHistoryFragmentModule_BindGroupHistoryFragment;
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryFragment;
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryFragment_MembersInjector;
import com.valvilix.cappuccino.grouppage.di.GroupMemberFragmentModule_BindGroupMemberFragment;
import com.valvilix.cappuccino.grouppage.domain.GetCurrentGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.KickFromGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.LeaveGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.RenameGroupUseCase;
import com.valvilix.cappuccino.grouppage.presentation.GroupViewModelFactory;
import com.valvilix.cappuccino.grouppage.ui.GroupMemberFragment;
import com.valvilix.cappuccino.grouppage.ui.GroupMemberFragment_MembersInjector;
import com.valvilix.cappuccino.grouptimeline.GroupTimelineViewModelFactory;
import com.valvilix.cappuccino.grouptimeline.di.GroupTimelineFragmentModule_BindGroupTimelineFragment;
import com.valvilix.cappuccino.grouptimeline.ui.GroupTimelineFragment;
import com.valvilix.cappuccino.grouptimeline.ui.GroupTimelineFragment_MembersInjector;
import com.valvilix.cappuccino.login.di.SignInModule;
import com.valvilix.cappuccino.next_group_page.NexGroupPageViewModelFactory;
import com.valvilix.cappuccino.next_group_page.NextGroupPageFragment;
import com.valvilix.cappuccino.next_group_page.NextGroupPageFragment_MembersInjector;
import com.valvilix.cappuccino.next_group_page.di.NextGroupPageFragmentModule_BindNextGroupPageFragment;
import com.valvilix.cappuccino.paywall.PaywallViewModelFactory;
import com.valvilix.cappuccino.paywall.di.PaywallFragmentModule_BindPaywallExplainFragment;
import com.valvilix.cappuccino.paywall.di.PaywallFragmentModule_BindPaywallFragment;
import com.valvilix.cappuccino.paywall.di.PaywallModule;
import com.valvilix.cappuccino.paywall.ui.PaywallExplainFragment;
import com.valvilix.cappuccino.paywall.ui.PaywallFragment;
import com.valvilix.cappuccino.paywall.ui.PaywallFragment_MembersInjector;
import com.valvilix.cappuccino.phonebook.ContactsViewModelFactory;
import com.valvilix.cappuccino.phonebook.InviteFriendsViewModelFactory;
import com.valvilix.cappuccino.phonebook.data.PhoneBookRepository;
import com.valvilix.cappuccino.phonebook.di.ContactsFragmentModule_BindContactsFragment;
import com.valvilix.cappuccino.phonebook.di.ContactsModule;
import com.valvilix.cappuccino.phonebook.di.InviteFriendsFragmentModule_BindContactsFragment;
import com.valvilix.cappuccino.phonebook.ui.ContactsFragment;
import com.valvilix.cappuccino.phonebook.ui.ContactsFragment_MembersInjector;
import com.valvilix.cappuccino.phonebook.ui.InviteFriendsFragment;
import com.valvilix.cappuccino.phonebook.ui.InviteFriendsFragment_MembersInjector;
import com.valvilix.cappuccino.prompt.di.PromptModule;
import com.valvilix.cappuccino.reactions.ReactionListBeanViewModelFactory;
import com.valvilix.cappuccino.reactions.data.ReactionRepository;
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule_BindReactionListFragment;
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule_BindReactionListToBeanFragment;
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule_BindReactionToBeanFragment;
import com.valvilix.cappuccino.reactions.di.ReactionModule;
import com.valvilix.cappuccino.reactions.ui.ReactionListFragment;
import com.valvilix.cappuccino.reactions.ui.ReactionListFragment_MembersInjector;
import com.valvilix.cappuccino.reactions.ui.ReactionListToBeanFragment;
import com.valvilix.cappuccino.reactions.ui.ReactionListToBeanFragment_MembersInjector;
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanFragment;
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanFragment_MembersInjector;
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanViewModelFactory;
import com.valvilix.cappuccino.storyplayer.StoryPlayerViewModelFactory;
import com.valvilix.cappuccino.storyplayer.di.BeanPlayerFragmentModule_BindStoryPlayerFragment;
import com.valvilix.cappuccino.storyplayer.ui.StoryPlayerFragment;
import com.valvilix.cappuccino.storyplayer.ui.StoryPlayerFragment_MembersInjector;
import com.valvilix.cappuccino.timeline.di.BeanTimelineModule;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineStore;
import com.valvilix.cappuccino.user.data.AdjustDataSource;
import com.valvilix.cappuccino.user.data.SubscriptionDataSource;
import com.valvilix.cappuccino.user.di.UserModule;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Raw provider fields are read and cast to concrete types at each use, so the unchecked and
 * rawtypes warnings are silenced for the whole class rather than at every cast.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Self-reference kept so the application component is named the same way as in the nested
  // subcomponents.
  private final DaggerApplicationComponent applicationComponent = this;

  // Set once from the builder and never null, because the builder rejects a null application and
  // refuses to build without one.
  private final Application application;

  private Provider<ConfManager<ConfigurationData>> confManagerProvider;

  private Provider<AdjustDataSource> provideAdjustDataSourceProvider;

  // The only way to create the component. A builder is single-use in practice: each build() call
  // creates a new set of modules and a new component graph.
  private static final class Builder implements ApplicationComponent.Builder {
    private Application application;

    @Override
    public DaggerApplicationComponent.Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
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

  @Override
  public void inject(CappuccinoApplication app) {
    injectCappuccinoApplication(app);
  }

  // The dispatching injector is set first, so the application can inject fragments through the
  // subcomponents below. The configuration manager and the attribution data source are read from
  // their providers on every call; whether a second call returns the same instances depends on how
  // those providers are scoped.
  private CappuccinoApplication injectCappuccinoApplication(CappuccinoApplication instance) {
    CappuccinoApplication_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    CappuccinoApplication_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    CappuccinoApplication_MembersInjector.injectAdjustDataSource(instance, provideAdjustDataSourceProvider.get());
    return instance;
  }

  // Per-fragment subcomponent for StoryPlayerFragment. Every fragment subcomponent below follows
  // the same pattern: the fragment passed to the constructor is not kept, and all dependencies
  // come from the parent component.
  private static final class StoryPlayerFragmentSubcomponentImpl implements BeanPlayerFragmentModule_BindStoryPlayerFragment.StoryPlayerFragmentSubcomponent {
    private final StoryPlayerFragmentSubcomponentImpl storyPlayerFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private StoryPlayerFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, StoryPlayerFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * A new view model factory is built on every injection. The timeline repository and the
     * service connection come from factory methods on the parent, while the store and the user
     * manager come from its providers.
     */
    private StoryPlayerViewModelFactory storyPlayerViewModelFactory() {
      return new StoryPlayerViewModelFactory(applicationComponent.beanTimelineRepository(), applicationComponent.beanTimelineServiceConnection(), (BeanTimelineStore) applicationComponent.beanTimelineStoreProvider.get(), (UserManager) applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(StoryPlayerFragment arg0) {
      injectStoryPlayerFragment(arg0);
    }

    private StoryPlayerFragment injectStoryPlayerFragment(StoryPlayerFragment instance) {
      StoryPlayerFragment_MembersInjector.injectViewModelFactory(instance, storyPlayerViewModelFactory());
      return instance;
    }
  }

  // GroupTimelineFragment gets the same timeline repository and user manager as the story player,
  // and also the app repository.
  private static final class GroupTimelineFragmentSubcomponentImpl implements GroupTimelineFragmentModule_BindGroupTimelineFragment.GroupTimelineFragmentSubcomponent {
    private final GroupTimelineFragmentSubcomponentImpl groupTimelineFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private GroupTimelineFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, GroupTimelineFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * A new factory is built for each injection, so a recreated fragment never reuses a factory
     * from an earlier instance.
     */
    private GroupTimelineViewModelFactory groupTimelineViewModelFactory() {
      return new GroupTimelineViewModelFactory(applicationComponent.beanTimelineRepository(), (UserManager) applicationComponent.provideUserManagerProvider.get(), applicationComponent.cappuccinoRepository());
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

  // GroupHistoryFragment's factory takes no dependencies. This subcomponent never reads anything
  // from the parent component.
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
      // The factory is built directly rather than through a provider. A new instance is created on
      // every injection.
      GroupHistoryFragment_MembersInjector.injectGroupHistoryViewModelFactory(instance, new GroupHistoryViewModelFactory());
      return instance;
    }
  }

  // PaywallExplainFragment has no injected members, so injection leaves the fragment unchanged.
  private static final class PaywallExplainFragmentSubcomponentImpl implements PaywallFragmentModule_BindPaywallExplainFragment.PaywallExplainFragmentSubcomponent {
    private final PaywallExplainFragmentSubcomponentImpl paywallExplainFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PaywallExplainFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, PaywallExplainFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Intentionally empty. Calling it has no effect, but it keeps the fragment usable through the
     * dispatching injector.
     */
    @Override
    public void inject(PaywallExplainFragment arg0) {
    }
  }

  // PaywallFragment needs the subscription data source, the paywall network service and the user
  // manager.
  private static final class PaywallFragmentSubcomponentImpl implements PaywallFragmentModule_BindPaywallFragment.PaywallFragmentSubcomponent {
    private final PaywallFragmentSubcomponentImpl paywallFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PaywallFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, PaywallFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * The network service comes from a parent factory method, not a provider, so each call may
     * build a new service object.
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

  // ContactsFragment and InviteFriendsFragment are wired from the same two dependencies, the phone
  // book repository and the user manager, but each gets its own factory type.
  private static final class ContactsFragmentSubcomponentImpl implements ContactsFragmentModule_BindContactsFragment.ContactsFragmentSubcomponent {
    private final ContactsFragmentSubcomponentImpl contactsFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ContactsFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, ContactsFragment instance) {
      this.applicationComponent = applicationComponent;
    }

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

  // This fragment is registered through a module whose binding method is named after
  // ContactsFragment, but it injects InviteFriendsFragment.
  private static final class InviteFriendsFragmentSubcomponentImpl implements InviteFriendsFragmentModule_BindContactsFragment.InviteFriendsFragmentSubcomponent {
    private final InviteFriendsFragmentSubcomponentImpl inviteFriendsFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private InviteFriendsFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, InviteFriendsFragment instance) {
      this.applicationComponent = applicationComponent;
    }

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

  // NextGroupPageFragment is the only fragment here that takes two members: a view model factory
  // and the user manager directly.
  private static final class NextGroupPageFragmentSubcomponentImpl implements NextGroupPageFragmentModule_BindNextGroupPageFragment.NextGroupPageFragmentSubcomponent {
    private final NextGroupPageFragmentSubcomponentImpl nextGroupPageFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private NextGroupPageFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, NextGroupPageFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    private NexGroupPageViewModelFactory nexGroupPageViewModelFactory() {
      return new NexGroupPageViewModelFactory((BeanTimelineStore) applicationComponent.beanTimelineStoreProvider.get());
    }

    @Override
    public void inject(NextGroupPageFragment arg0) {
      injectNextGroupPageFragment(arg0);
    }

    /**
     * The factory is injected before the user manager. Both are plain member assignments, and the
     * fragment should not read either one until injection returns.
     */
    private NextGroupPageFragment injectNextGroupPageFragment(NextGroupPageFragment instance) {
      NextGroupPageFragment_MembersInjector.injectViewModelFactory(instance, nexGroupPageViewModelFactory());
      NextGroupPageFragment_MembersInjector.injectUserManager(instance, (UserManager) applicationComponent.provideUserManagerProvider.get());
      return instance;
    }
  }

  // ReactionListFragment and ReactionListToBeanFragment build the same
  // ReactionListBeanViewModelFactory from the same three dependencies. A change to one wiring most
  // likely needs the same change in the other.
  private static final class ReactionListFragmentSubcomponentImpl implements ReactionListBeanFragmentModule_BindReactionListFragment.ReactionListFragmentSubcomponent {
    private final ReactionListFragmentSubcomponentImpl reactionListFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ReactionListFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, ReactionListFragment instance) {
      this.applicationComponent = applicationComponent;
    }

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

  // Same three dependencies as the reaction list factories, in the same order, but a different
  // factory type.
  private static final class ReactionToBeanFragmentSubcomponentImpl implements ReactionListBeanFragmentModule_BindReactionToBeanFragment.ReactionToBeanFragmentSubcomponent {
    private final ReactionToBeanFragmentSubcomponentImpl reactionToBeanFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ReactionToBeanFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, ReactionToBeanFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    private ReactionToBeanViewModelFactory reactionToBeanViewModelFactory() {
      // The argument order (repository, user manager, store) must match the factory constructor.
      // Two arguments come from providers with distinct types, so a swap fails to compile instead
      // of going wrong at run time.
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

  private static final class ReactionListToBeanFragmentSubcomponentImpl implements ReactionListBeanFragmentModule_BindReactionListToBeanFragment.ReactionListToBeanFragmentSubcomponent {
    private final ReactionListToBeanFragmentSubcomponentImpl reactionListToBeanFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ReactionListToBeanFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, ReactionListToBeanFragment instance) {
      this.applicationComponent = applicationComponent;
    }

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

  // GroupMemberFragment is the only subcomponent that composes use cases. Every use case gets the
  // app repository and the user manager, and each injection creates a fresh set.
  private static final class GroupMemberFragmentSubcomponentImpl implements GroupMemberFragmentModule_BindGroupMemberFragment.GroupMemberFragmentSubcomponent {
    private final GroupMemberFragmentSubcomponentImpl groupMemberFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private GroupMemberFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, GroupMemberFragment instance) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Each use case calls the parent's repository method and the user manager provider separately.
     * For a group view model factory, that is five user manager reads (four use cases plus the
     * factory) and four repository calls.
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
     * The use cases are built in constructor parameter order: get, leave, kick, rename, then the
     * user manager. Reordering these arguments breaks compilation only where adjacent parameter
     * types differ.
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
}
