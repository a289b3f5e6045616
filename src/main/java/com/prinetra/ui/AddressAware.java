package com.prinetra.ui;

/**
 * Interface that listeners have to implement to be able to get updates from the
 * text field displaying the destination phone number.
 */
public interface AddressAware {
    /**
     * Set the layout containing the address edit field.
     */
    void setAddressWidget(AddressText addressText);
}
