package app.callbacks;

/**
 * Mirrors the create, resume and pause lifecycle steps, plus a cancel hook.
 */
public interface DialogController {
	void onCreate();
	void onResume();
	void onPause();
	void cancel();
}
