package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory to create app view model
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
  /**
   * Ignores the requested class and always builds a new StackViewModel.
   */
  @Override
  public final ViewModel create(Class modelClass) {
    return new StackViewModel();
  }
}
