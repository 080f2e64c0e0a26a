/*
 * Makes PlayerFragment injectable through dagger.android by declaring a subcomponent for it and
 * placing that subcomponent's factory in the class-keyed injector map.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.timeline.ui.PlayerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindPlayerFragment.PlayerFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindPlayerFragment {
    private FragmentBuilder_BindPlayerFragment() {
    }

    /**
     * The map key is PlayerFragment.class, and Binds exposes the subcomponent factory as the map's
     * value type.
     */
    @Binds
    @IntoMap
    @ClassKey(PlayerFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PlayerFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface PlayerFragmentSubcomponent extends AndroidInjector<PlayerFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlayerFragment> { }
    }
}
