/*
 * Checks that starting from the manifest, as AppTestCase does, creates MizarSophixApplication as
 * the application and leaves LoginActivity on top with its account field, password field and login
 * button present.
 */
package com.sellenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sellenex.login.activity.LoginActivity;
import com.sellenex.mizar.MizarSophixApplication;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestCase {
    @Test
    public void startsFromManifestToSignInScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MizarSophixApplication);
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertNotNull(phone.find("et_user_id"));
        assertNotNull(phone.find("et_password"));
        assertNotNull(phone.find("b_login"));
    }
}
