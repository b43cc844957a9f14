/*
 * Binds a list of biller form fields into RecyclerView rows in one of two modes, chosen by the
 * source string. Editable mode sets per-field input types and on-change validation. Read-only mode
 * shows labels and values plus a computed charges row. In read-only mode, binding an amount row
 * stores its parsed value in enteredAmount, and the charges row reads whatever is stored there at
 * its own bind, so charges reflect the last amount row bound (0.0 before any). Every bind attaches
 * a fresh BillerFieldTextWatcher for the row's field. The two fill methods later walk fieldList to
 * copy values into payment request objects, adding smart-life details when such an object is
 * present.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import app.net.NetworkConfig;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.BillerFieldList;
import ixnozo.smartpay.Entities.PayViaMcashRequest;
import ixnozo.smartpay.Entities.PayViaSmartCashRequest;
import ixnozo.smartpay.Entities.SampathFields;
import ixnozo.smartpay.Entities.SmartLifeObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;
import app.validation.InputValidator;

public class BillerFieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same field objects are read back by the fill methods, so values shown and values sent
     * come from one list.
     */
    public List<BillerFieldList> fieldList;
    public Context context;
    /**
     * Editable mode is used only when source equals "test_pay_activity"; any other value gives the
     * read-only layout, and a null source throws at bind. billerName is set only by the second
     * constructor.
     */
    public String source, billerName;
    public SmartLifeObject smartLifeObject;
    public Biller biller;
    /**
     * Written by read-only binds of amount rows and read by the charges row; it starts at 0.0
     * until an amount row is bound.
     */
    public  Double                   enteredAmount = 0.0;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BillerFieldViewHolder viewHolder = (BillerFieldViewHolder) holder;
        // setText calls below would otherwise fire the watcher left from this holder's previous
        // field and write that text into the wrong field model.
        if (viewHolder.textWatcher != null) {
            viewHolder.editText.removeTextChangedListener(viewHolder.textWatcher);
            viewHolder.textWatcher = null;
        }
        // Use the absolute value of the holder's position
        final int                   pos =
                ((viewHolder.getAdapterPosition() < 0 ? viewHolder.getAdapterPosition() * -1 : viewHolder.getAdapterPosition
                        ()));

        // pos indexes fieldList, while the position argument is used for the first-row focus check
        // and is handed to the new watcher.
        final BillerFieldList field = fieldList.get(pos);
        if (source.equals("test_pay_activity")) {
            viewHolder.inputLayout.setHint(field.getFieldName());
            viewHolder.viewLayout.setVisibility(View.GONE);

            // Only the row bound at position 0 gets focus-in-touch enabled on its edit layout.
            if (position == 0) {
                viewHolder.editLayout.setFocusableInTouchMode(true);
            }

            if (field.getValue() != null) {
                viewHolder.editText.setText(field.getValue());
            }

            // Default keyboard for the field type; fields without a length may have it replaced
            // below, for example currency fields get the phone keypad.
            viewHolder.editText.setInputType(InputValidator.inputTypeFor(field.getFieldType()));

            // With a length, validation gets it as a maximum via Integer.valueOf, so a non-numeric
            // length throws NumberFormatException; the type-specific branches in the else part are
            // then skipped entirely.
            if (field.getFieldLength() != null) {
                Utils.inputTextOnChangeValidation("app_normal_pages",
                                                  viewHolder.editText, viewHolder
                                                          .inputLayout, InputValidator
                                                          .validationTypeFor(field.getFieldType
                                                                  ()), Integer
                                                          .valueOf(field
                                                                           .getFieldLength()),
                                                  null, null);
            } else {
                // Fields without a length get generic type validation first; the branches below
                // may register further validation on the same EditText depending on whether the
                // field is the primary one.
                Utils.inputTextOnChangeValidation("app_normal_pages",
                                                  viewHolder.editText, viewHolder
                                                          .inputLayout, InputValidator
                                                          .validationTypeFor(field.getFieldType
                                                                  ()), null,
                                                  null, null);

                viewHolder.editText.clearFocus();


                // Non-primary fields. Currency fields pass their min and max as strings to the
                // validator; other types just take the keypad for their type.
                if (!field.getFieldName().equals(field.getPrimaryFieldName())) {
                    if (field.getFieldType() != null && field.getFieldType().equals("currency")) {
                        viewHolder.editText.setInputType(InputType.TYPE_CLASS_PHONE);
                        Utils.inputTextOnChangeValidation("app_normal_pages",
                                                          viewHolder.editText,
                                                          viewHolder.inputLayout,
                                                          "currency", null,
                                                          String.valueOf(field
                                                                                 .getMin
                                                                                         ()),
                                                          String.valueOf(field
                                                                                 .getMax
                                                                                         ()));
                    } else {
                        viewHolder.editText.setInputType(InputValidator
                                                                 .inputTypeFor(field
                                                                            .getFieldType()));
                    }

                    // The receipt-number field, matched against a string resource, is handled as a
                    // mobile number with space grouping and mobile validation.
                    if (field.getFieldName().equals(context.getResources().getString(R.string
                                                                                             .receiptnumber))) {


                        if (smartLifeObject != null) {
                            // A masked smart-life object replaces the entered value with the
                            // masked mobile number and locks the field so it cannot be edited.
                            if (smartLifeObject.isMasked()) {
                                viewHolder.editText.setText(Utils
                                                                    .addSpaceByCredit
                                                                            (smartLifeObject
                                                                                     .getMaskedCustomerMobileNumber()));

                                viewHolder.editText.setEnabled(false);
                            } else {
                                if (field.getValue() != null) {
                                    viewHolder.editText.setText(Utils
                                                                        .addSpaceByCredit(field
                                                                                                  .getValue()));
                                }

                                Utils.mobileInputTextOnChangeValidation(context,
                                                                        "app_normal_pages",
                                                                        viewHolder
                                                                                .editText,
                                                                        viewHolder.inputLayout,
                                                                        "mobile_validation",
                                                                        true);

                                viewHolder.editText.setEnabled(true);
                            }
                        } else {
                            if (field.getValue() != null) {
                                viewHolder.editText.setText(Utils.addSpaceByCredit(field.getValue
                                        ()));
                            }

                            Utils.mobileInputTextOnChangeValidation(context,
                                                                    "app_normal_pages",
                                                                    viewHolder
                                                                            .editText,
                                                                    viewHolder.inputLayout,
                                                                    "mobile_validation",
                                                                    true);

                            viewHolder.editText.setEnabled(true);
                        }
                    } else {
                        // Non-primary fields other than the receipt number are always left
                        // editable.
                        viewHolder.editText.setEnabled(true);
                    }
                } else {
                    // Primary field with a declared primary type: validation is picked from the
                    // biller name, mobile validation for two named billers or for a fixed
                    // donor-number label, otherwise validation by the primary type.
                    if (field.getPrimaryFieldType() != null) {
                        if (billerName != null) {
                            if ((billerName.equals("Sri Lanka Telecom"))
                                || billerName
                                    .equals("Sri Lanka Telecom CDMA")) {
                                if (field.getPrimaryFieldName().equals(field.getFieldName())) {
                                    Utils.mobileInputTextOnChangeValidation(context,
                                                                            "app_normal_pages",
                                                                            viewHolder
                                                                                    .editText,
                                                                            viewHolder
                                                                                    .inputLayout,
                                                                            "mobile_validation",
                                                                            true);
                                } else {
                                    Utils.inputTextOnChangeValidation("app_normal_pages",
                                                                      viewHolder
                                                                              .editText,
                                                                      viewHolder
                                                                              .inputLayout,
                                                                      InputValidator
                                                                              .validationTypeFor(field
                                                                                         .getPrimaryFieldType()),
                                                                      null,
                                                                      null, null);
                                }
                            } else {
                                if (field.getPrimaryFieldName().equals("Donor's Number")) {
                                    Utils.mobileInputTextOnChangeValidation(context,
                                                                            "app_normal_pages",
                                                                            viewHolder
                                                                                    .editText,
                                                                            viewHolder
                                                                                    .inputLayout,
                                                                            "mobile_validation",
                                                                            true);
                                } else {
                                    Utils.inputTextOnChangeValidation("app_normal_pages",
                                                                      viewHolder
                                                                              .editText,
                                                                      viewHolder
                                                                              .inputLayout,
                                                                      InputValidator
                                                                              .validationTypeFor(field
                                                                                         .getPrimaryFieldType()),
                                                                      null,
                                                                      null, null);
                                }
                            }
                        } else {
                            // With no biller name (first constructor), the primary type alone
                            // decides validation.
                            Utils.inputTextOnChangeValidation("app_normal_pages",
                                                              viewHolder
                                                                      .editText,
                                                              viewHolder
                                                                      .inputLayout,
                                                              InputValidator
                                                                      .validationTypeFor(field
                                                                                 .getPrimaryFieldType()),
                                                              null,
                                                              null, null);
                        }


                        // When masked, the primary field is disabled so the masked value cannot be
                        // edited; unmasked makes it editable.
                        if (smartLifeObject != null) {

                            if (!smartLifeObject.isMasked()) {
                                viewHolder.editText.setEnabled(true);
                            } else {
                                viewHolder.editText.setEnabled(false);
                            }
                        }
                    } else {
                        // Primary field with no primary type falls back to the field type, with
                        // currency handled as for non-primary fields; a null field type keeps the
                        // earlier keypad.
                        if (field.getFieldType() != null) {
                            if (field.getFieldType().equals("currency")) {
                                viewHolder.editText.setInputType(InputType.TYPE_CLASS_PHONE);
                                Utils.inputTextOnChangeValidation("app_normal_pages",
                                                                  viewHolder.editText,
                                                                  viewHolder.inputLayout,
                                                                  "currency",
                                                                  null, String.valueOf(field
                                                                                               .getMin
                                                                                                       ()),
                                                                  String
                                                                          .valueOf(field
                                                                                           .getMax()));
                            } else {
                                viewHolder.editText.setInputType(InputValidator
                                                                         .inputTypeFor(field
                                                                                    .getFieldType()));
                            }
                        }

                        viewHolder.editText.setEnabled(true);
                    }
                }
            }

            // Any non-null error label, whatever its value, puts the input into the invalid state;
            // only null restores the normal state.
            if (field.isErrorLabel() != null) {
                Utils
                        .invalidState(viewHolder.inputLayout, context.getResources().getString(R
                                                                                                       .string
                                                                                                       .invalid));
            } else {
                Utils.normalState(viewHolder.inputLayout);
            }

            // Runs last in editable mode, so for a biller whose name contains this text it
            // overrides every earlier enable; biller must be non-null.
            if (biller.getName().contains("Pay Printer")) {
                viewHolder.editText.setEnabled(false);
            }
        } else {
            // Read-only mode hides the edit layout and shows the field name as a label with the
            // value in contentText.
            viewHolder.hintText.setText(field.getFieldName());

            viewHolder.editLayout.setVisibility(View.GONE);
            viewHolder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkConfig.TEXT_SIZE_SP);

            // Charges row. For one named biller, the commission comes from the amount bands in
            // calculateCommission, for example enteredAmount 500 gives 15. Other billers use the
            // field's total commissions. Either way it is combined with enteredAmount by
            // Utils.calculateTwoDoubleValues.
            if (field.getFieldName().equals(context.getString(R.string.charges))) {
                if (biller.getName().equals("Ceylon Electricity Board")) {
                    viewHolder.contentText.setText(Utils
                                                           .getAmountWithCurrencyFormat(String
                                                                                                .valueOf(Utils
                                                                                                                 .calculateTwoDoubleValues(calculateCommission(enteredAmount), enteredAmount))));
                } else {
                    viewHolder.contentText.setText(Utils
                                                           .getAmountWithCurrencyFormat(String
                                                                                                .valueOf(Utils
                                                                                                                 .calculateTwoDoubleValues
                                                                                                                         (field.getTotalCommissions().doubleValue(),
                                                                                                                          enteredAmount))));
                }
            } else {
                // Rows with no value are hidden rather than shown empty.
                if (field.getValue() != null) {
                    viewHolder.viewLayout.setVisibility(View.VISIBLE);
                    String primaryField = field.getPrimaryFieldName();

                    if (field.getFieldName().equals(primaryField)) {

                        // A masked smart-life object shows its masked account number instead of
                        // the real value of the primary field.
                        if (smartLifeObject != null && smartLifeObject.isMasked()) {
                            viewHolder.contentText.setText(smartLifeObject.getUtilityMaskedAccountNumber());
                        } else {
                            viewHolder.contentText.setText(field.getValue());
                        }
                    } else {
                        if (field.getFieldName() .equals(context.getResources().getString(R.string.receiptnumber))) {


                            if (smartLifeObject != null && smartLifeObject.isMasked()) {
                                viewHolder.contentText.setText(Utils.addSpaceByCredit(smartLifeObject.getMaskedCustomerMobileNumber()));
                            } else {
                                viewHolder.contentText.setText(field.getValue());
                            }
                        } else {
                            viewHolder.contentText.setText(field.getValue());
                        }
                    }

                    // Amount rows strip commas before parsing, so "1,250.50" becomes 1250.5, which
                    // is stored for the charges row and shown reformatted. A non-numeric value
                    // throws NumberFormatException.
                    if (field.getFieldName().contains(context.getString(R.string.amount))) {
                        enteredAmount = Double.valueOf(field.getValue().replaceAll(",", ""));
                        viewHolder.contentText.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(enteredAmount)));
                    }
                } else {
                    viewHolder.viewLayout.setVisibility(View.GONE);
                }
            }
        }


        // The watcher gets the position argument, not pos. Each bind replaces the holder's
        // previous watcher, in both modes.
        viewHolder.textWatcher = new BillerFieldTextWatcher(this, field, position);
        // Added only after all setText calls above, so binding itself never triggers the new
        // watcher.
        viewHolder.editText.addTextChangedListener(viewHolder.textWatcher);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_field_list_item_layout, parent, false);
        return new BillerFieldViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // fieldList must be non-null; both constructors store the given list without copying it.
        return fieldList.size();
    }

    /**
     * Leaves billerName null, so editable-mode validation of primary fields uses only the primary
     * type.
     */
    public BillerFieldAdapter(Biller biller, String source, SmartLifeObject smartLifeObject, List<BillerFieldList> fieldList, Context context) {
        new ArrayList<>();
        this.fieldList = fieldList;
        this.context = context;
        this.source = source;
        this.smartLifeObject = smartLifeObject;
        this.biller = biller;
    }

    // Flat commission by amount band
    public static double calculateCommission(Double amount) {
        double commission;

        // Bands: 0 < amount ≤ 200 gives 10, 200.01 ≤ amount ≤ 1000 gives 15, and everything else
        // gives 20, including 0, negatives, amounts over 1000 and values in the gap such as
        // 200.005. For example 150 gives 10, 750 gives 15 and 5000 gives 20. A null amount throws
        // on unboxing.
        if (amount > 0 && amount <= 200) {
            commission = 10;
        } else if (amount >= 200.01 && amount <= 1000) {
            commission = 15;
        } else {
            commission = 20;
        }

        return commission;
    }

    public BillerFieldAdapter(Biller biller, SmartLifeObject smartLifeObject, String billerName, String source, List<BillerFieldList> fieldList, Context context) {
        new ArrayList<>();
        this.fieldList = fieldList;
        this.biller = biller;
        // billerName is taken from biller.getName() rather than the billerName argument, so biller
        // must be non-null here.
        this.billerName = biller.getName();
        this.context = context;
        this.source = source;
        this.smartLifeObject = smartLifeObject;
    }

    /**
     * Each row carries both layouts; binding shows one and hides the other. The watcher is kept so
     * the next bind of this holder can detach it.
     */
    public static class BillerFieldViewHolder extends RecyclerView.ViewHolder {
        public EditText editText;
        public TextView hintText, contentText;
        public TextInputLayout inputLayout;
        public ConstraintLayout editLayout, viewLayout;
        public TextWatcher textWatcher;

        public BillerFieldViewHolder(View view) {
            super(view);
            editLayout = view.findViewById(R.id.layoutEdit);
            viewLayout = view.findViewById(R.id.layoutView);
            // Lookups are nested: the input layout is searched inside the edit layout, and the
            // EditText inside the input layout.
            inputLayout = editLayout.findViewById(R.id.inputLayout);
            editText = inputLayout.findViewById(R.id.editText);
            hintText = viewLayout.findViewById(R.id.text_dummy_hint);
            contentText = viewLayout.findViewById(R.id.tvContent);
        }
    }

    public final Boolean isAmountInRange(String amountValue, Double max, Double min) {
        Double minAmount, maxAmount;
        // A null bound counts as 0, which means that bound is not enforced.
        maxAmount = max == null ? 0 : max;
        minAmount = min == null ? 0 : min;

        // An empty string is out of range; a null string throws.
        if (amountValue.length() < 1) {
            return false;
        }

        // The amount is parsed, passed through Utils.getAmountWithDecimalOnly, stripped of commas
        // and parsed again; a non-numeric string throws NumberFormatException.
        Double amount = Double.valueOf(Utils.getAmountWithDecimalOnly(Double.valueOf(amountValue)).replaceAll(",", ""));

        // A bound of zero or less is not enforced as an upper limit; the lower one then only has to be exceeded
        if (maxAmount > 0 && minAmount > 0) {
            // Both bounds are inclusive here: with min 100 and max 5000, both 100 and 5000 pass.
            if (amount >= minAmount && amount <= maxAmount) {
                return true;
            } else {
                return false;
            }
        } else if (maxAmount > 0) {
            // Only a max: min is 0 or less, so with max 5000 and no min, amounts in (0, 5000] pass
            // and 0 fails.
            if (amount > minAmount && amount <= maxAmount) {
                return true;
            } else {
                return false;
            }
        } else if (minAmount > 0) {
            // Only a min: any amount at or above it passes, for example min 100 accepts 1000000.
            if (amount >= minAmount) {
                return true;
            } else {
                return false;
            }
        } else {
            // Neither bound set: any amount above the lower bound passes, so 0.01 passes and 0
            // fails.
            if (amount > minAmount) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Each field goes to the first branch whose name matches, in the order receipt number, amount,
     * email, then primary field. Receipt and primary values have spaces removed. When masked, the
     * real mobile and account numbers come from the smartLifeObject argument, which takes
     * precedence over the field of the same name.
     */
    public PayViaMcashRequest fillMcashRequest(PayViaMcashRequest request, SmartLifeObject smartLifeObject) {
        String primaryField, fieldValue;

        for (BillerFieldList m : fieldList) {
            primaryField = m.getPrimaryFieldName();

            if (m.getFieldName().equals(context.getResources().getString(R.string.receiptnumber))) {
                fieldValue = smartLifeObject != null && smartLifeObject.isMasked() ? smartLifeObject.getCustomerMobileNumber() : m.getValue();
                // A null value here, when not masked, throws on replace.
                request.setCustomerMobileNumber(fieldValue.replace(" ", ""));
            } else if (m.getFieldName().contains(context.getResources().getString(R.string._amount))) {
                // Amount is sent as the raw string with commas removed, for example "1,250.50"
                // becomes "1250.50".
                request.setTransactionAmount(m.getValue().replaceAll(",", ""));
            } else if (m.getFieldName().equals(context.getResources().getString(R.string.email))) {
                if (m.getValue() != null) {
                    request.setEmail(m.getValue());
                }
            }

            else if (m.getFieldName().equals(primaryField)) {
                fieldValue = smartLifeObject != null && smartLifeObject.isMasked() ? smartLifeObject.getUtilityAccountNumber() : m.getValue();
                request.setUtilityAccountNumber(fieldValue.replace(" ", ""));
            }

            // Repeated for every field with the same values, so the smart-life details are set
            // only when fieldList has at least one item.
            if (smartLifeObject != null) {
                request.setLifeRequestId(smartLifeObject.getLifeRequestId());
                request.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                request.setMask(smartLifeObject.isMasked());
            }
        }

        return request;
    }

    /**
     * Builds the request from fieldList: the amount is combined with commission, and the email and
     * mobile go to their own setters. Any other field with a display sequence becomes a
     * sequence-tagged entry with all spaces removed; fields matching none of these are not sent.
     */
    public PayViaSmartCashRequest fillSmartCashRequest(PayViaSmartCashRequest request, String commission) {
        ArrayList<SampathFields> fieldsList = new ArrayList<>();

        for (BillerFieldList m : fieldList) {
            SampathFields fields = new SampathFields();
            if (m.getFieldName().contains(context.getResources().getString(R.string._amount))) {
                // Both the comma-stripped amount and commission must parse as numbers, else
                // NumberFormatException.
                request.setAmount(String.valueOf(Utils.calculateTwoDoubleValues(Double.valueOf(m
                                                                                                       .getValue()
                                                                                                       .replaceAll(",", "")), Double.valueOf(commission))));
            } else if (m.getFieldName().equals(context.getResources().getString(R.string.email))) {
                if (m.getValue() != null) {
                    request.setEmail(m.getValue());
                }
            } else if (m.getFieldName().equals(context.getResources().getString(R.string.receiptnumber))) {
                // Unlike the other filler, the mobile number is always the field value, even when
                // the smart-life object is masked.
                request.setCustomerMobileNumber(m.getValue()
                                                        .replace(" ", ""));
            } else if (m.getFieldDisplaySequence() != null) {
                fields.setValue(m.getValue().replaceAll(" ", ""));
                fields.setSequence(m.getFieldDisplaySequence());
                fieldsList.add(fields);
            }
        }

        // A new list is set on every call, replacing any fields set earlier on the same request.
        request.setFields(fieldsList);

        // Uses the adapter's smartLifeObject field and runs after the loop, so the details are set
        // even for an empty list.
        if (smartLifeObject != null) {
            request.setLifeRequestId(smartLifeObject.getLifeRequestId());
            request.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
            request.setMask(smartLifeObject.isMasked());
        }

        return request;
    }
}
