/*
 * The start: runs the stand-in server and the app in Robolectric, its host here, from the launcher BaseActivity,
 * and prints the texts of each screen it reaches. With -Dnic=... -Dpassword=... (and -DmcashPin=... for an mCash
 * user) it signs in and prints the screen that follows. Run: mvn -q test -Dtest=StartApp [-Dnic=... -Dpassword=...]
 */
package stubhost;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixnozo.smartpay.Activities.Base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("Stand-in server at " + Host.server().baseUrl());
        String nic = System.getProperty("nic");
        String mCashPin = System.getProperty("mcashPin");
        if (mCashPin != null) {
            Host.setPreference("mCash PIN", mCashPin);
        }
        BaseActivity base = Host.launch();
        print(base);
        if (nic != null) {
            Host.enterSignIn(base, nic, System.getProperty("password", ""));
            Activity next = Host.openNext(30000);
            Host.deliverPushMessages();
            print(next);
        }
        Host.server().stop();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(Host.screenText(activity));
    }
}
