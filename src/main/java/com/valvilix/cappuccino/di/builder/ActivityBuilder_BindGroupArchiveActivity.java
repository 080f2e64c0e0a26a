/*
 * Makes GroupHistoryActivity injectable. It declares a dedicated subcomponent and binds the
 * subcomponent's factory into the class-keyed injector factory map under
 * GroupHistoryActivity.class.
 */
package com.valvilix.cappuccino.di.builder;

import com.valvilix.cappuccino.grouphistory.ui.GroupHistoryActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        ActivityBuilder_BindGroupArchiveActivity.GroupHistoryActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindGroupArchiveActivity {
  private ActivityBuilder_BindGroupArchiveActivity() {}

  /**
   * The factory goes into a map multibinding, so a second binding under GroupHistoryActivity.class
   * anywhere in the graph would be a duplicate key error.
   */
  @Binds
  @IntoMap
  @ClassKey(GroupHistoryActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupHistoryActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface GroupHistoryActivitySubcomponent extends AndroidInjector<GroupHistoryActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupHistoryActivity> {}
  }
}
