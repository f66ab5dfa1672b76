package app.overlay.binding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Views of the notification event section of the trigger sheet (title and text filters), bound
 * by hand in the sheet.
 */
public final class NotificationEventBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatRadioButton textContainsButton;

  @NonNull
  public final EditText textEdit;

  @NonNull
  public final AppCompatRadioButton titleContainsButton;

  @NonNull
  public final EditText titleEdit;

  public NotificationEventBinding(@NonNull LinearLayout root,
      @NonNull AppCompatRadioButton textContainsButton, @NonNull EditText textEdit,
      @NonNull AppCompatRadioButton titleContainsButton, @NonNull EditText titleEdit) {
    this.root = root;
    this.textContainsButton = textContainsButton;
    this.textEdit = textEdit;
    this.titleContainsButton = titleContainsButton;
    this.titleEdit = titleEdit;
  }
}
