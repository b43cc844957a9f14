package ixnozo.smartpay.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import stubhost.Host;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Before
    public void freshServer() {
        Host.server().reset();
    }

    @Test
    public void signInReachesHome() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        assertEquals(HomeActivity.class, home.getClass());
    }
}
