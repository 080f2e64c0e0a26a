/*
 * Adds PromptGalleryFragment to Dagger's Android injector map. The abstract binding puts the
 * nested subcomponent Factory under the fragment's class key, and the subcomponent named in the
 * module annotation then injects that fragment when the map entry is used.
 */
package com.valvilix.cappuccino.prompt.di;

import com.valvilix.cappuccino.prompt.ui.PromptGalleryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector factory for {@link PromptGalleryFragment}.
 */
@dagger.Module(subcomponents = PromptFragmentModule_BindPromptGalleryFragment.PromptGalleryFragmentSubcomponent.class)
public abstract class PromptFragmentModule_BindPromptGalleryFragment {
  private PromptFragmentModule_BindPromptGalleryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PromptGalleryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PromptGalleryFragmentSubcomponent.Factory builder);

  /**
   * Because it extends AndroidInjector, its inject method is what fills the fragment's fields.
   */
  @Subcomponent
  public interface PromptGalleryFragmentSubcomponent extends AndroidInjector<PromptGalleryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PromptGalleryFragment> {}
  }
}
