/*
 * A category name with its list of values; setValues stores the caller's list reference, and
 * getValues returns that same reference.
 */
package ixnozo.smartpay.Entities;

import java.util.List;

/**
 * One e-voucher category and its values.
 */
public class EVoucherItem {
    public String name;
    public List<String> values;

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
