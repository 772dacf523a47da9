package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.RadioApiFixture.await;

import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A token from sign-in becomes the account state, fetched from the radio API and kept across starts. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final RadioApiFixture radio = new RadioApiFixture();

    public AccountTest() throws Exception {
    }

    @After
    public void stopServer() {
        radio.server.stop();
    }

    @Test
    public void tokenBecomesTheAccountAndIsRestoredOnTheNextStart() throws Exception {
        AuthSource auth = radio.authSource();
        assertFalse(auth.getUser().hasAuthData());

        auth.setAuthData(new AuthData(1002, "token-plus"));
        await(() -> "1002".equals(auth.getUser().getRadioAccount().uid));
        assertEquals("plus", auth.getUser().getRadioAccount().login);
        assertTrue(auth.getUser().getSubscription().isValid());

        User restored = radio.authSource().getUser();
        assertEquals(new AuthData(1002, "token-plus"), restored.getAuthData());
        assertEquals("Plus Listener", restored.getRadioAccount().displayName);
    }

    @Test
    public void eachCountryComesBackFromAParcelAsItself() {
        for (CountryCode country : CountryCode.values()) {
            Parcel parcel = Parcel.obtain();
            country.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            assertEquals(country, CountryCode.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        }
    }
}
