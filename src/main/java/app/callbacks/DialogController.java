package app.callbacks;

/**
 * One hook per option of the filter, print and email dialog, plus a cancel hook.
 */
public interface DialogController {
	void onFilter();
	void onPrint();
	void onOther();
	void cancel();
}
