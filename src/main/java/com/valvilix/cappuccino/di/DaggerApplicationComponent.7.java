package com.valvilix.cappuccino.di;

import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindBeanDoneFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindBeanRecording;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindBeanStartFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindCappuccinoFragment;
import com.valvilix.cappuccino.di.builder.FragmentBuilder_BindOnUserNameFragment;
import com.valvilix.cappuccino.grouphistory.di.GroupHistoryFragmentModule_BindGroupHistoryFragment;
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryFragment;
import com.valvilix.cappuccino.grouppage.di.GroupMemberFragmentModule_BindGroupMemberFragment;
import com.valvilix.cappuccino.grouppage.domain.GetCurrentGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.KickFromGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.LeaveGroupUseCase;
import com.valvilix.cappuccino.grouppage.domain.RenameGroupUseCase;
import com.valvilix.cappuccino.grouppage.presentation.GroupViewModelFactory;
import com.valvilix.cappuccino.grouppage.ui.GroupMemberFragment;
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment;
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment_MembersInjector;
import com.valvilix.cappuccino.grouptimeline.di.GroupTimelineFragmentModule_BindGroupTimelineFragment;
import com.valvilix.cappuccino.grouptimeline.ui.GroupTimelineFragment;
import com.valvilix.cappuccino.name.domain.CreateUserUseCase;
import com.valvilix.cappuccino.name.domain.UpdateUserUseCase;
import com.valvilix.cappuccino.name.presentation.UserNameViewModelFactory;
import com.valvilix.cappuccino.name.ui.UserNameFragment;
import com.valvilix.cappuccino.name.ui.UserNameFragment_MembersInjector;
import com.valvilix.cappuccino.next_group_page.NextGroupPageFragment;
import com.valvilix.cappuccino.next_group_page.di.NextGroupPageFragmentModule_BindNextGroupPageFragment;
import com.valvilix.cappuccino.paywall.di.PaywallFragmentModule_BindPaywallExplainFragment;
import com.valvilix.cappuccino.paywall.di.PaywallFragmentModule_BindPaywallFragment;
import com.valvilix.cappuccino.paywall.ui.PaywallExplainFragment;
import com.valvilix.cappuccino.paywall.ui.PaywallFragment;
import com.valvilix.cappuccino.phonebook.di.ContactsFragmentModule_BindContactsFragment;
import com.valvilix.cappuccino.phonebook.di.InviteFriendsFragmentModule_BindContactsFragment;
import com.valvilix.cappuccino.phonebook.ui.ContactsFragment;
import com.valvilix.cappuccino.phonebook.ui.InviteFriendsFragment;
import com.valvilix.cappuccino.prompt.di.PromptFragmentModule_BindCreatePromptInviteFriendsFragment;
import com.valvilix.cappuccino.prompt.di.PromptFragmentModule_BindPromptGalleryFragment;
import com.valvilix.cappuccino.prompt.ui.CreatePromptCreateGroupFragment;
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule_BindReactionListFragment;
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule_BindReactionListToBeanFragment;
import com.valvilix.cappuccino.reactions.di.ReactionListBeanFragmentModule_BindReactionToBeanFragment;
import com.valvilix.cappuccino.reactions.ui.ReactionListFragment;
import com.valvilix.cappuccino.reactions.ui.ReactionListToBeanFragment;
import com.valvilix.cappuccino.reactions.ui.ReactionToBeanFragment;
import com.valvilix.cappuccino.recorder.ui.RecorderDoneFragment;
import com.valvilix.cappuccino.recorder.ui.RecorderRecordingFragment;
import com.valvilix.cappuccino.recorder.ui.RecorderStartFragment;
import com.valvilix.cappuccino.storyplayer.di.BeanPlayerFragmentModule_BindStoryPlayerFragment;
import com.valvilix.cappuccino.storyplayer.ui.StoryPlayerFragment;
import com.valvilix.cappuccino.timeline.domain.GetBeanTimelineUseCase;
import com.valvilix.cappuccino.timeline.domain.GetGroupTimelineUseCase;
import com.valvilix.cappuccino.timeline.presentation.PlayerViewModelFactory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Root component. Every nested subcomponent and factory below keeps a reference to this instance
 * and reads shared providers and repositories through it whenever it injects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Self reference, so nested classes are handed the exact instance they later read providers
   * from.
   */
  private final DaggerApplicationComponent applicationComponent = this;

  /**
   * Made for one UserNameFragment injection. It keeps no state besides the parent, so every
   * dependency is looked up again on each call.
   */
  private static final class UserNameFragmentSubcomponentImpl implements FragmentBuilder_BindOnUserNameFragment.UserNameFragmentSubcomponent {
    private final UserNameFragmentSubcomponentImpl userNameFragmentSubcomponentImpl = this;
    private final DaggerApplicationComponent applicationComponent;

    private UserNameFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        UserNameFragment fragmentArg) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Every call builds a new use case and nothing here keeps it, so two calls give two instances
     * over whatever the parent providers return.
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
     * The three use cases are built fresh for this factory, but each reads the user manager from
     * the same parent provider that is also passed here directly. Whether they all share one user
     * manager depends on how that provider is scoped.
     */
    private UserNameViewModelFactory userNameViewModelFactory() {
      return new UserNameViewModelFactory(createUserUseCase(), updateUserUseCase(), getCurrentGroupUseCase(), applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(UserNameFragment fragment) {
      injectUserNameFragment(fragment);
    }

    /**
     * Sets the Android injector first and then the view model factory, and returns the instance it
     * was given.
     */
    private UserNameFragment injectUserNameFragment(UserNameFragment instance) {
      // Sets the injector the DaggerFragment base uses for its own child fragments. It comes from
      // the parent, so children resolve against the application-wide bindings rather than this
      // subcomponent's.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponent.dispatchingAndroidInjectorOfObject());
      UserNameFragment_MembersInjector.injectUserNameViewModelFactory(instance, userNameViewModelFactory());
      return instance;
    }
  }

  /**
   * Bound for RecorderRecordingFragment, but it has no members to supply.
   */
  private static final class RecorderRecordingFragmentSubcomponentImpl implements FragmentBuilder_BindBeanRecording.RecorderRecordingFragmentSubcomponent {
    private final RecorderRecordingFragmentSubcomponentImpl recorderRecordingFragmentSubcomponentImpl = this;
    private final DaggerApplicationComponent applicationComponent;

    private RecorderRecordingFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        RecorderRecordingFragment fragmentArg) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Nothing is set on the fragment; the call returns without touching it.
     */
    @Override
    public void inject(RecorderRecordingFragment fragment) {
    }
  }

  private static final class RecorderDoneFragmentSubcomponentImpl implements FragmentBuilder_BindBeanDoneFragment.RecorderDoneFragmentSubcomponent {
    private final RecorderDoneFragmentSubcomponentImpl recorderDoneFragmentSubcomponentImpl = this;
    private final DaggerApplicationComponent applicationComponent;

    private RecorderDoneFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        RecorderDoneFragment fragmentArg) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * As with the recording fragment, inject leaves the fragment unchanged.
     */
    @Override
    public void inject(RecorderDoneFragment fragment) {
    }
  }

  private static final class RecorderStartFragmentSubcomponentImpl implements FragmentBuilder_BindBeanStartFragment.RecorderStartFragmentSubcomponent {
    private final RecorderStartFragmentSubcomponentImpl recorderStartFragmentSubcomponentImpl = this;
    private final DaggerApplicationComponent applicationComponent;

    private RecorderStartFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        RecorderStartFragment fragmentArg) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * As with the recording fragment, inject leaves the fragment unchanged.
     */
    @Override
    public void inject(RecorderStartFragment fragment) {
    }
  }

  /**
   * Serves GroupPageFragment, which takes two view model factories: one for playback and one for
   * membership actions.
   */
  private static final class GroupPageFragmentSubcomponentImpl implements FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent {
    private final GroupPageFragmentSubcomponentImpl groupPageFragmentSubcomponentImpl = this;
    private final DaggerApplicationComponent applicationComponent;

    private GroupPageFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        GroupPageFragment fragmentArg) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Reads only the bean timeline repository from the parent.
     */
    private GetBeanTimelineUseCase getBeanTimelineUseCase() {
      return new GetBeanTimelineUseCase(applicationComponent.beanTimelineRepository());
    }

    /**
     * Uses the same parent repository as the bean timeline use case, plus the reaction repository.
     */
    private GetGroupTimelineUseCase getGroupTimelineUseCase() {
      return new GetGroupTimelineUseCase(applicationComponent.beanTimelineRepository(), applicationComponent.provideReactionRepositoryProvider.get());
    }

    /**
     * The reaction repository reaches the player factory twice: inside the group timeline use case
     * and as a direct argument. Both come from the same parent provider.
     */
    private PlayerViewModelFactory playerViewModelFactory() {
      return new PlayerViewModelFactory(getBeanTimelineUseCase(), getGroupTimelineUseCase(), applicationComponent.provideFirebaseTokenManagerProvider.get(), applicationComponent.beanTimelineServiceConnection(), applicationComponent.cappuccinoRepository(), applicationComponent.beanTimelineStoreProvider.get(), applicationComponent.provideReactionRepositoryProvider.get(), applicationComponent.providePremiumDataSourceProvider.get(), applicationComponent.provideRemoteConfigDataSourceProvider.get());
    }

    /**
     * Wired the same way as in the user name subcomponent, but declared separately, so this
     * fragment's factory gets its own use case instance.
     */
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
     * Leave, kick and rename are all built over the same parent repository and user manager
     * provider as the current-group use case.
     */
    private GroupViewModelFactory groupViewModelFactory() {
      return new GroupViewModelFactory(getCurrentGroupUseCase(), leaveGroupUseCase(), kickFromGroupUseCase(), renameGroupUseCase(), applicationComponent.provideUserManagerProvider.get());
    }

    @Override
    public void inject(GroupPageFragment fragment) {
      injectGroupPageFragment(fragment);
    }

    /**
     * Sets four members on the fragment and returns the same instance. Unlike the user name
     * fragment, no Android injector is set on this one.
     */
    private GroupPageFragment injectGroupPageFragment(GroupPageFragment instance) {
      GroupPageFragment_MembersInjector.injectViewModelFactory(instance, playerViewModelFactory());
      GroupPageFragment_MembersInjector.injectMembersViewModelFactory(instance, groupViewModelFactory());
      // The user manager is also handed to the fragment directly, in addition to the copies
      // reached through the group factory's use cases.
      GroupPageFragment_MembersInjector.injectUserManager(instance, applicationComponent.provideUserManagerProvider.get());
      GroupPageFragment_MembersInjector.injectImageLoader(instance, applicationComponent.imageLoaderProvider.get());
      return instance;
    }
  }

  /**
   * Makes one subcomponent per fragment instance. It holds only the parent, so one factory can
   * serve any number of fragments.
   */
  private static final class StoryPlayerFragmentSubcomponentFactory implements BeanPlayerFragmentModule_BindStoryPlayerFragment.StoryPlayerFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private StoryPlayerFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BeanPlayerFragmentModule_BindStoryPlayerFragment.StoryPlayerFragmentSubcomponent create(StoryPlayerFragment fragment) {
      // Dagger's Preconditions.checkNotNull throws NullPointerException on a null fragment, so no
      // subcomponent is ever created without one.
      Preconditions.checkNotNull(fragment);
      return new StoryPlayerFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  /**
   * Same null check and one-subcomponent-per-fragment creation as the story player factory.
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
   * Same pattern as the story player factory. It builds the contacts subcomponent.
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
   * Same pattern as the contacts factory, but bound through the invite friends module and
   * producing the invite friends subcomponent.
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
   * Reaction list, reaction-to-bean and reaction-list-to-bean each have their own factory, even
   * though their bindings come from one module.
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
   * Binds CreatePromptCreateGroupFragment through the module entry with the invite friends name.
   * The null check and creation follow the same pattern as the other factories.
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

  private static final class PromptGalleryFragmentSubcomponentFactory implements PromptFragmentModule_BindPromptGalleryFragment.PromptGalleryFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private PromptGalleryFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }
  }

}
