package com.valvilix.cappuccino.di;

import com.valvilix.cappuccino.avatar.ui.AvatarActivity;
import com.valvilix.cappuccino.avatar.ui.AvatarFragment;
import com.valvilix.cappuccino.creategroup.ui.CreateGroupNameFragment;
import com.valvilix.cappuccino.creategroup.ui.GroupActivity;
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
import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryActivity;
import com.valvilix.cappuccino.grouppage.ui.GroupPageFragment;
import com.valvilix.cappuccino.home.ui.HomeFragment;
import com.valvilix.cappuccino.invite.ui.InviteGroupFragment;
import com.valvilix.cappuccino.login.ui.PhoneAuthenticationFragment;
import com.valvilix.cappuccino.login.ui.PhoneValidationFragment;
import com.valvilix.cappuccino.main.ui.MainActivity;
import com.valvilix.cappuccino.name.ui.UserNameFragment;
import com.valvilix.cappuccino.onboarding.OnBoardingActivity;
import com.valvilix.cappuccino.paywall.ui.PaywallActivity;
import com.valvilix.cappuccino.phonebook.ui.ContactsActivity;
import com.valvilix.cappuccino.prompt.di.PromptFragmentModule_BindPromptGalleryFragment;
import com.valvilix.cappuccino.prompt.ui.CreatePromptActivity;
import com.valvilix.cappuccino.prompt.ui.CreatePromptFragment;
import com.valvilix.cappuccino.prompt.ui.PromptGalleryFragment;
import com.valvilix.cappuccino.push.CappuccinoFirebaseMessagingService;
import com.valvilix.cappuccino.recorder.ui.RecorderActivity;
import com.valvilix.cappuccino.recorder.ui.RecorderDoneFragment;
import com.valvilix.cappuccino.recorder.ui.RecorderRecordingFragment;
import com.valvilix.cappuccino.recorder.ui.RecorderStartFragment;
import com.valvilix.cappuccino.timeline.player.media.BeanTimelineService;
import com.valvilix.cappuccino.timeline.ui.PlayerActivity;
import com.valvilix.cappuccino.timeline.ui.PlayerFragment;
import dagger.internal.Preconditions;

// Factories that create the subcomponents for the app's activities, fragments and services.
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Points at this same component and is handed to every factory below. The factories are static
     * nested classes with no implicit outer instance, so this field is their only link back to the
     * component that created them.
     */
    private final DaggerApplicationComponent applicationComponent = this;

    /**
     * The interface for this factory is nested in PromptFragmentModule_BindPromptGalleryFragment
     * in the prompt.di package. It is the only factory here whose interface is not declared under
     * di.builder.
     */
    private static final class PromptGalleryFragmentSubcomponentFactory
            implements PromptFragmentModule_BindPromptGalleryFragment.PromptGalleryFragmentSubcomponent.Factory {
        /**
         * Final and set once in the constructor, so a factory stays tied to a single component for
         * its whole life.
         */
        private final DaggerApplicationComponent applicationComponent;

        /**
         * Private, so only this component can make these factories. The component it is given is
         * the one every subcomponent created here receives. The same pattern holds for every
         * factory that follows.
         */
        private PromptGalleryFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PromptFragmentModule_BindPromptGalleryFragment.PromptGalleryFragmentSubcomponent create(PromptGalleryFragment arg0) {
            // A null fragment fails here with a NullPointerException before any subcomponent is
            // built, so no subcomponent is ever built around a null target. Every create method in
            // this class applies the same check to its argument, activities and services included.
            Preconditions.checkNotNull(arg0);
            // Each call builds a new subcomponent for this one instance; nothing is cached or
            // reused. Two fragments, or one fragment that is recreated, each get their own
            // subcomponent.
            return new PromptGalleryFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * The interface for this factory comes from ServiceBuilderModule_BindMusicService, not from a
     * module named after BeanTimelineService. Changes to this service's bindings start from that
     * module name.
     */
    private static final class BeanTimelineServiceSubcomponentFactory
            implements ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private BeanTimelineServiceSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ServiceBuilderModule_BindMusicService.BeanTimelineServiceSubcomponent create(BeanTimelineService arg0) {
            // Services follow the same rule as activities and fragments: a null instance stops
            // here before a subcomponent is made.
            Preconditions.checkNotNull(arg0);
            return new BeanTimelineServiceSubcomponentImpl(applicationComponent, arg0);
        }
    }

    /**
     * The messaging service's interface is declared in ServiceBuilderModule_BindCappuccinoService.
     * The factory's name follows the service class, and the interface's name follows the module.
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
     * The paywall, contacts and remaining activity factories below all follow one shape. They hold
     * this component, reject a null argument, and return a new subcomponent per call.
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
     * GroupHistoryActivity is bound through ActivityBuilder_BindGroupArchiveActivity. The
     * factory's name follows the activity, but a search by activity name will not find the module.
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
     * GroupActivity's interface comes from ActivityBuilder_BindCreateGroupActivity. Its name
     * differs from the activity's, so look the module up by this name.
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
     * RecorderActivity is bound through ActivityBuilder_BindBeanActivity, not through a module
     * named after the recorder.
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
     * MainActivity gets its own subcomponent per instance like every other activity here. A
     * recreated MainActivity therefore gets a new one, not the previous instance's.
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
     * PlayerFragment and PlayerActivity each have their own factory and their own subcomponent.
     * Injecting the fragment never reuses the subcomponent built for its activity.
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
     * CreatePromptFragment's factory is separate from CreatePromptActivity's. The two never share
     * a subcomponent instance.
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
     * AvatarFragment and AvatarActivity likewise get separate factories and separate
     * subcomponents.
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
     * UserNameFragment's interface is declared in FragmentBuilder_BindOnUserNameFragment. Its name
     * differs from the fragment's.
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
     * RecorderRecordingFragment is bound through FragmentBuilder_BindBeanRecording. It is one of
     * three recorder fragments whose modules use the Bean naming.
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
     * RecorderDoneFragment's interface comes from FragmentBuilder_BindBeanDoneFragment.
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
     * RecorderStartFragment's interface comes from FragmentBuilder_BindBeanStartFragment.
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
     * GroupPageFragment is bound through FragmentBuilder_BindCappuccinoFragment. The module's name
     * does not mention the group page, so a search by fragment name will not reach it.
     */
    private static final class GroupPageFragmentSubcomponentFactory
            implements FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent.Factory {
        private final DaggerApplicationComponent applicationComponent;

        private GroupPageFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FragmentBuilder_BindCappuccinoFragment.GroupPageFragmentSubcomponent create(GroupPageFragment arg0) {
            Preconditions.checkNotNull(arg0);
            return new GroupPageFragmentSubcomponentImpl(applicationComponent, arg0);
        }
    }
}
