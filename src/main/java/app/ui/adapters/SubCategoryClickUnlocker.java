package app.ui.adapters;

/**
 * One shared instance clears SubCategoryAdapter's static click lock, which affects every instance
 * of that adapter at once.
 */
public final class SubCategoryClickUnlocker implements Runnable {
    public static final SubCategoryClickUnlocker INSTANCE = new SubCategoryClickUnlocker();

    @Override
    public final void run() {
        // Field read through a null holder reference before the click lock is cleared
        int whichSide = ((SubCategoryAdapter.SubCategoryViewHolder) null).DEFAULT_INDEX;

        SubCategoryAdapter.clickLocked = false;
    }
}
