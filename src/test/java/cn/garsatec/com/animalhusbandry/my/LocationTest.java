/*
 * Checks the location screen and the publish form's place fill-in. Positioning goes through
 * Robolectric's LocationManager shadow and a Geocoder shadow registered in @Config. The tests seed
 * a last known network fix, which is expected to come back as a province and city through the
 * shadowed geocoder. The last test leaves the fix unset to cover failure.
 */
package cn.garsatec.com.animalhusbandry.my;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.LocationActivity;
import cn.garsatec.com.animalhusbandry.activity.PublishPetDycActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The place from the location SDK (over Android's LocationManager and Geocoder): the location screen and a form's fill-in. */
@Config(shadows = LocationTest.ChengduGeocoder.class)
public class LocationTest extends AppTest {

    /** The geocoder finds every point in Chengdu's Jinjiang district. */
    @Implements(Geocoder.class)
    public static class ChengduGeocoder {
        /**
         * Reports true so that callers checking for a geocoder go on to use it.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * maxResults is ignored as well; the list always has exactly one entry.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("四川省");
            address.setLocality("成都市");
            address.setSubLocality("锦江区");
            address.setAddressLine(0, "四川省成都市锦江区红星路");
            return Collections.singletonList(address);
        }
    }

    /** The device last knew it was in Chengdu, from the network. */
    private static void deviceKnowsItsPlace() {
        // The fix comes from NETWORK_PROVIDER, and the screen's result is expected to report
        // network positioning success.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(30.657);
        location.setLongitude(104.066);
        // Stamped with the current clock so it reads as a recent fix.
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    @Test
    public void locationScreenShowsThePlaceBetweenStartAndStop() {
        deviceKnowsItsPlace();
        LocationActivity screen = launch(LocationActivity.class);
        TextView button = (TextView) screen.findViewById(R.id.addfence);
        TextView result = (TextView) screen.findViewById(R.id.textView1);
        button.performClick();
        // The button's label switches from start to stop while positioning runs, and back after
        // the second click.
        assertEquals("停止定位", button.getText().toString());
        waitFor(() -> result.getText().length() > 0);
        // The full text is passed as the failure message, so a failure shows what came back.
        assertTrue(result.getText().toString(), result.getText().toString().contains("latitude : 30.657"));
        assertTrue(result.getText().toString().contains("city : 成都市"));
        assertTrue(result.getText().toString().contains("网络定位成功"));
        button.performClick();
        assertEquals("开始定位", button.getText().toString());
    }

    @Test
    public void publishScreenFillsInProvinceAndCity() {
        deviceKnowsItsPlace();
        PublishPetDycActivity publish = launch(PublishPetDycActivity.class);
        click(publish, R.id.iv_localtion);
        TextView place = (TextView) publish.findViewById(R.id.et_input_localtion);
        waitFor(() -> place.getText().length() > 0);
        // Only province and city go into the field, separated by a space; the district and street
        // from the geocoder are left out.
        assertEquals("四川省 成都市", place.getText().toString());
    }

    @Test
    public void noKnownPlaceIsReportedAndLeavesTheFieldEmpty() {
        PublishPetDycActivity publish = launch(PublishPetDycActivity.class);
        // Toasts from the launch are cleared so that toast() reads the one from the failed
        // location.
        ShadowToast.reset();
        click(publish, R.id.iv_localtion);
        idle(100);
        assertEquals("定位失败,请重新定位", toast());
        assertEquals("", text(root(publish), R.id.et_input_localtion));
    }
}
