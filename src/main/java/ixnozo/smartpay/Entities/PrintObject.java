/*
 * Pairs a category name, a dynamic flag and a local id with a biller object, all set through plain
 * accessors.
 */
package ixnozo.smartpay.Entities;

public class PrintObject {
    public String categoryName;
    /**
     * The field and its getter share the name isDynamic, which Java allows because fields and
     * methods live in separate namespaces. The setter is named setDynamic, so bean-style code sees
     * a property named dynamic.
     */
    public boolean isDynamic;
    public String localUniqueId;
    public Biller biller;

    public Biller getBiller() {
        return biller;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getLocalUniqueId() {
        return localUniqueId;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    /**
     * Keeps the caller's biller object, not a copy.
     */
    public void setBiller(Biller biller) {
        this.biller = biller;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public void setLocalUniqueId(String localUniqueId) {
        this.localUniqueId = localUniqueId;
    }
}
