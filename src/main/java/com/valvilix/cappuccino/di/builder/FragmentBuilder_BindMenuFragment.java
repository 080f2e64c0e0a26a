/*
 * Registers injection for MenuFragment: it declares a subcomponent bound to that fragment and puts
 * the subcomponent's factory into a map of injector factories keyed by MenuFragment.class.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.menu.ui.MenuFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * MenuFragment dagger injection module
 */
@dagger.Module(subcomponents = FragmentBuilder_BindMenuFragment.MenuFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindMenuFragment {
    private FragmentBuilder_BindMenuFragment() {
    }

    /**
     * The wildcard return type lets factories for other classes fit the same map value type.
     */
    @Binds
    @IntoMap
    @ClassKey(MenuFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MenuFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface MenuFragmentSubcomponent extends AndroidInjector<MenuFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MenuFragment> {
        }
    }
}
