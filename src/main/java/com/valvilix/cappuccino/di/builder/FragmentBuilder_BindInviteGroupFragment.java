/*
 * Wires InviteGroupFragment into dagger.android injection: a dedicated subcomponent is declared
 * here, and its factory is published in the injector-factory map under the fragment's class.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.invite.ui.InviteGroupFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuilder_BindInviteGroupFragment.InviteGroupFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindInviteGroupFragment {
    private FragmentBuilder_BindInviteGroupFragment() {
    }

    /**
     * The parameter is typed as the subcomponent's own factory, and Binds exposes it as the
     * wildcard AndroidInjector.Factory that the map's values require.
     */
    @Binds
    @IntoMap
    @ClassKey(InviteGroupFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InviteGroupFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface InviteGroupFragmentSubcomponent extends AndroidInjector<InviteGroupFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InviteGroupFragment> { }
    }
}
