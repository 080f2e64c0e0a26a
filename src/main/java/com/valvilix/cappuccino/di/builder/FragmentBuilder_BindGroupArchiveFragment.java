/*
 * Declares a Dagger subcomponent that injects GroupArchiveFragment, then puts its factory into a
 * map keyed by the fragment's class, from which Android injection fetches the matching factory.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.grouparchive.ui.GroupArchiveFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindGroupArchiveFragment.GroupArchiveFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindGroupArchiveFragment {

    @Subcomponent
    public interface GroupArchiveFragmentSubcomponent extends AndroidInjector<GroupArchiveFragment> {
        @Subcomponent.Factory interface Factory extends AndroidInjector.Factory<GroupArchiveFragment> {}
    }

    private FragmentBuilder_BindGroupArchiveFragment() {}

    /**
     * Dagger treats a second entry under the same class key as a build-time error.
     */
    @Binds
    @IntoMap
    @ClassKey(GroupArchiveFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            GroupArchiveFragmentSubcomponent.Factory builder);
}
