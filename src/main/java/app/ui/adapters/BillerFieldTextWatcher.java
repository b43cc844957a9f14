package app.ui.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import ixnozo.smartpay.Entities.BillerFieldList;

/**
 * Keeps one BillerFieldList entry in step with the text being edited. The index is the entry's
 * slot in the adapter's fieldList.
 */
public class BillerFieldTextWatcher implements TextWatcher {
    public final BillerFieldAdapter adapter;
    public final BillerFieldList field;
    public final int index;

    public BillerFieldTextWatcher(BillerFieldAdapter adapter, BillerFieldList field, int index) {
        this.adapter = adapter;
        this.field = field;
        this.index = index;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // No-op: required by TextWatcher interface
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // No-op: required by TextWatcher interface
    }

    public void afterTextChanged(final Editable editable) {
        // Store the entered value, or null when the field is empty
        if (editable.toString().length() != 0) {
            this.field.setValue(editable.toString());
        } else {
            this.field.setValue(null);
        }
        // The index is fixed when the watcher is created, so every edit writes back to that same
        // slot.
        this.adapter.fieldList.set(this.index, this.field);
    }
}
