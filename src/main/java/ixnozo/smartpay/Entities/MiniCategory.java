/*
 * Groups a name with three value strings, set all at once by the only constructor and changeable
 * afterwards through setters.
 */
package ixnozo.smartpay.Entities;

public class MiniCategory {
    public String name;

    public String smartCashValue;
    public String mCashValue;
    public String ezCashValue;

    /**
     * Parameter order differs from field order. new MiniCategory("n", "a", "b", "c") stores "a" in
     * mCashValue, "b" in ezCashValue and "c" in smartCashValue. With no no-arg constructor
     * declared, every instance needs all four arguments.
     */
    public MiniCategory(String name, String mCashValue, String ezCashValue, String smartCashValue){
        this.name = name;

        this.smartCashValue = smartCashValue;
        this.mCashValue = mCashValue;
        this.ezCashValue = ezCashValue;
    }

    public String getEzCashValue() {
        return ezCashValue;
    }

    public String getName() {
        return name;
    }

    public String getSmartCashValue() {
        return smartCashValue;
    }

    /**
     * The accessor names keep the lower-case m that follows get and set, matching the field name
     * as written.
     */
    public String getmCashValue() {
        return mCashValue;
    }

    public void setEzCashValue(String ezCashValue) {
        this.ezCashValue = ezCashValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmartCashValue(String smartCashValue) {
        this.smartCashValue = smartCashValue;
    }

    public void setmCashValue(String mCashValue) {
        this.mCashValue = mCashValue;
    }
}
