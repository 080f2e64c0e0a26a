/*
 * Declares the injector subcomponent for UserNameFragment and adds its factory to dagger.android's
 * class-keyed map, so the fragment's injected members are supplied through this subcomponent.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.name.ui.UserNameFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindOnUserNameFragment.UserNameFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindOnUserNameFragment {
    private FragmentBuilder_BindOnUserNameFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(UserNameFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserNameFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent lists no modules of its own, so it injects the fragment with bindings it
     * inherits from its parent component.
     */
    @Subcomponent
    public interface UserNameFragmentSubcomponent extends AndroidInjector<UserNameFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UserNameFragment> { }
    }
}
