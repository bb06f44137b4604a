/*
 * Looks up the four views of the check-address modal by id once and keeps them as fields; bind is
 * the only way to create one, since the constructor is private.
 */
package ru.lifemart.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import ru.lifemart.android.R;

/**
 * The view binding of layout modal_check_address, as Android's view binding generates it.
 */
public final class ModalCheckAddressBinding {
  public final TextView addressText;
  public final TextView descriptionText;
  public final Button buttonChangeAddress;
  public final Button buttonProceedOrder;

  private ModalCheckAddressBinding(View rootView) {
    // findViewById returns null for an id the given view does not contain, so any field can be
    // null if it is bound to another layout.
    addressText = rootView.findViewById(R.id.address_text);
    descriptionText = rootView.findViewById(R.id.description_text);
    buttonChangeAddress = rootView.findViewById(R.id.button_change_address);
    buttonProceedOrder = rootView.findViewById(R.id.button_proceed_order);
  }

  public static ModalCheckAddressBinding bind(View rootView) {
    return new ModalCheckAddressBinding(rootView);
  }
}
