/*
 * Declares a dagger.android subcomponent for CreatePromptFragment and registers its factory in the
 * class-keyed injector-factory map, so injecting a CreatePromptFragment instance goes through this
 * subcomponent.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.prompt.ui.CreatePromptFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindCreatePromptFragment.CreatePromptFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindCreatePromptFragment {
    /**
     * This module holds only binding declarations, so its constructor is private.
     */
    private FragmentBuilder_BindCreatePromptFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(CreatePromptFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreatePromptFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface CreatePromptFragmentSubcomponent extends AndroidInjector<CreatePromptFragment> {

        /**
         * The factory takes the fragment instance and returns the injector that fills its injected
         * members.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CreatePromptFragment> { }
    }
}
