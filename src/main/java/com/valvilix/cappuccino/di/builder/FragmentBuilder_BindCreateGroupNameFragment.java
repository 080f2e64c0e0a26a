/*
 * Lets dagger.android inject CreateGroupNameFragment: a subcomponent is declared for the fragment,
 * and that subcomponent's factory is bound into the injector-factory map under the fragment's
 * class key.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.creategroup.ui.CreateGroupNameFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindCreateGroupNameFragment.CreateGroupNameFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindCreateGroupNameFragment {
    /**
     * The constructor is private and empty because the module's bindings come from its annotated
     * abstract declarations.
     */
    private FragmentBuilder_BindCreateGroupNameFragment() {
    }

    /**
     * Binds exposes the subcomponent factory as a plain AndroidInjector.Factory, and ClassKey
     * makes it one map entry, so Dagger rejects a second binding under the same key.
     */
    @Binds
    @IntoMap
    @ClassKey(CreateGroupNameFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateGroupNameFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface CreateGroupNameFragmentSubcomponent extends AndroidInjector<CreateGroupNameFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CreateGroupNameFragment> { }
    }
}
