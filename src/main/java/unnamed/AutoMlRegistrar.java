/*
 * Builds the AutoML model manager from a dependency container, accepting only the default app and
 * a model loader created by its factory with argument 5.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class AutoMlRegistrar implements Resolver {
  public static final Resolver REGISTRAR = new AutoMlRegistrar();

  @Override
  public final  Object resolve(DependencyContainer container) {
    // Throws IllegalArgumentException when the app name is not "[DEFAULT]".
    Preconditions.checkArgument(
        ((AppContext) container.get(AppContext.class)).getApp().getName().equals("[DEFAULT]"),
        "FirebaseAutoMLModelManager doesn't support Nondefault FirebaseApp");
    return new AutoMlManager((AppContext) container.get(AppContext.class),
        (ModelLoader) ((ModelLoader.Factory) container.get(ModelLoader.Factory.class)).create(5));
  }
}
