/*
 * Registers HomeFragment with dagger.android: the subcomponent below becomes the fragment's
 * injector, and its factory is bound into the injector map keyed by HomeFragment.class.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.home.ui.HomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindHomeFragment.HomeFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindHomeFragment {
    /**
     * The constructor is private and empty because this abstract module carries only annotations
     * and binding declarations.
     */
    private FragmentBuilder_BindHomeFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(HomeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HomeFragment> { }
    }
}
