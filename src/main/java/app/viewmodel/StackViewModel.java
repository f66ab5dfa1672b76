/*
 * View model holding a sparse array of elements, created through a shared factory. When the model
 * is cleared, the array must already be empty.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import collection.SparseObjectArray;

import strings.Strings;

public class StackViewModel extends ViewModel {

  public static final ViewModelFactory FACTORY = new ViewModelFactory();

  public final SparseObjectArray elements = new SparseObjectArray();

  @Override
  public final void onCleared() {
    SparseObjectArray elements = this.elements;
    int size = elements.size;
    if (size > 0) {
      // With any element still stored, clearing fails with an error built from the first value.
      throw Strings.failure(elements.values[0]);
    }
    Object[] values = elements.values;
    for (int index = 0; index < size; index++) {
      values[index] = null;
    }
    elements.size = 0;
  }
}
