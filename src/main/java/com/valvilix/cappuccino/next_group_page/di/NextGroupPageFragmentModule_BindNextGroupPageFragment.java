/*
 * Registers an injector for NextGroupPageFragment with dagger.android. The nested subcomponent
 * injects that fragment, and its factory goes into a map keyed by the fragment's class, which
 * DispatchingAndroidInjector consults.
 */
package com.valvilix.cappuccino.next_group_page.di;

import com.valvilix.cappuccino.next_group_page.NextGroupPageFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = NextGroupPageFragmentModule_BindNextGroupPageFragment.NextGroupPageFragmentSubcomponent.class)
public abstract class NextGroupPageFragmentModule_BindNextGroupPageFragment {
  private NextGroupPageFragmentModule_BindNextGroupPageFragment() {}

  @Binds
  @IntoMap
  @ClassKey(NextGroupPageFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NextGroupPageFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface NextGroupPageFragmentSubcomponent extends AndroidInjector<NextGroupPageFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NextGroupPageFragment> {}
  }
}
