/*
 * Checks on an xhdpi Robolectric Activity the text sizes that follow a float size of 300, the
 * dp-to-pixel rounding, and that logout clears the login state.
 */
package com.example.universalsdk;

import android.app.Activity;

import com.example.universalsdk.Common.CommonStatus;
import com.example.universalsdk.Mapper.UserInfoMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CommonStatusTest {

    @Test
    public void textSizesAndPixelsFollowDensityAndLogoutClearsTheUser() {
        CommonStatus status = CommonStatus.getInstance();
        status.setUniversalContext(Robolectric.setupActivity(Activity.class));
        status.setUniversalFloat(300);
        assertEquals(10.5f, status.SizeBig, 0.001f);
        assertEquals(7.5f, status.SizeCommon, 0.001f);
        assertEquals(6f, status.SizeSmall, 0.001f);
        // At xhdpi's density of 2 these are 20.5 and 20.4, so the expected 21 and 20 amount to
        // rounding to the nearest pixel.
        assertEquals(21, status.doToPx(10.25));
        assertEquals(20, status.doToPx(10.2));

        status.setHasLogin(true);
        status.setUserInfo(new UserInfoMapper());
        status.setUserToken("token");
        // logout() must reset hasLogin and userInfo but leave the token as it was.
        status.logout();
        assertFalse(status.getHasLogin());
        assertNull(status.getUserInfo());
        assertEquals("token", status.getUserToken());
    }
}
