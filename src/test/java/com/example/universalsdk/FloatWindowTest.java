/*
 * Drives the float window end to end against an in-process SdkServer. Each test sets an icon URL,
 * shows the window over a Robolectric Activity, and waits for the background load and the
 * main-thread work. It then checks the icon's size and image, that tapping the icon opens the user
 * center, and that an unreachable icon leaves the game running.
 */
package com.example.universalsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdkserver.SdkServer;
import com.example.universalsdk.Common.CommonStatus;
import com.example.universalsdk.Float.FloatWindowLayout;
import com.example.universalsdk.Float.FloatWindowUtils;
import com.example.universalsdk.Mapper.UserInfoMapper;
import com.example.universalsdk.init.Mapper.IconMapper;
import com.syroria.yxdl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private SdkServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        game = Robolectric.setupActivity(Activity.class);
        CommonStatus status = CommonStatus.getInstance();
        status.setUniversalContext(game);
        // With a float size of 300 the icon is expected to be 30 px square.
        status.universalFloat = 300;
        UserInfoMapper user = new UserInfoMapper();
        user.setId("u1");
        // The user center reads this id, so it must be set before the icon is tapped.
        status.setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ImageView showFloatIcon(String iconUrl) throws Exception {
        IconMapper iconMapper = new IconMapper();
        iconMapper.setIcon(iconUrl);
        CommonStatus.getInstance().setIconMapper(iconMapper);
        new FloatWindowUtils().showFloatWindow(game);
        // Waiting on an empty task lets the icon load queued before it finish, because the test
        // relies on this executor running tasks one after another. Idling the main looper then
        // runs the work that adds the icon on the UI thread.
        CommonStatus.getInstance().singleThreadExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        FloatWindowLayout floatView = CommonStatus.getInstance().getFloatView();
        assertEquals(1, floatView.getChildCount());
        return (ImageView) floatView.getChildAt(0);
    }

    @Test
    public void floatWindowShowsTheServedIcon() throws Exception {
        ImageView icon = showFloatIcon(server.url() + "icon.png");
        assertEquals(30, icon.getLayoutParams().width);
        assertEquals(30, icon.getLayoutParams().height);
        // 48 is the decoded width of the image the server serves, which shows the icon was really
        // fetched.
        assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void iconOpensTheUserCenter() throws Exception {
        showFloatIcon(server.url() + "icon.png").performClick();
        // The tap must both set the page and start UniversalActivity. The started Intent is then
        // built into a real Activity, which shows UserCenter because of that page.
        assertEquals(CommonStatus.EnumPage.UserCenterPage, CommonStatus.getInstance().getPage());
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(UniversalActivity.class.getName(), intent.getComponent().getClassName());

        UniversalActivity center = Robolectric.buildActivity(UniversalActivity.class, intent).setup().get();
        TextView userId = center.findViewById(R.id.userCenter_userId);
        assertTrue(userId.getText().toString().contains("u1"));
        center.findViewById(R.id.userCenter_bar).findViewById(R.id.baseFull_backButton).performClick();
        // The bar's back button must finish the user center.
        assertTrue(center.isFinishing());
    }

    @Test
    public void iconThatNothingServesLeavesTheGameRunning() throws Exception {
        String url = server.url();
        // Stopping the server first makes the icon request fail. The icon is still added, but its
        // drawable holds no bitmap.
        server.stop();
        assertNull(((BitmapDrawable) showFloatIcon(url + "icon.png").getDrawable()).getBitmap());
        assertFalse(game.isFinishing());
    }
}
