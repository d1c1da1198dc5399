package com.solraro.mifengtech.mmyueche.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.ui.welcome.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fails when the build or the resource pipeline (aapt, the resource package, the manifest) breaks. */
@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {

    @Test
    public void manifestResourcesAndApplicationComeThrough() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MmApplication);
        AppDriver.startBackend();
        Activity launcher = new AppDriver().launch();
        assertEquals(StartPageActivity.class, launcher.getClass());

        // The app's R and the library's R name the same compiled resources; a layout inflates with its
        // views of the types the code casts them to, material and androidx widgets included.
        assertEquals(R.layout.activity_home_page, com.common.core.R.layout.activity_home_page);
        View home = LayoutInflater.from(launcher).inflate(R.layout.activity_home_page, null);
        assertTrue(home.findViewById(R.id.view_pager) instanceof ViewPager2);
        assertTrue(home.findViewById(R.id.bottom_navigation) instanceof BottomNavigationView);
        assertEquals("MmYueche", app.getString(R.string.app_name));
    }
}
