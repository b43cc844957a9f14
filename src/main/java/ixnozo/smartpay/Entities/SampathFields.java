/*
 * Holds one sequence and value pair as strings, so sorting by sequence as text puts "10" before
 * "2".
 */
package ixnozo.smartpay.Entities;

public class SampathFields {
    public String sequence, value;

    public String getSequence() {
        return sequence;
    }

    public String getValue() {
        return value;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
