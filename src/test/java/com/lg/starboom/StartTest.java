package com.lg.starboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lg.starboom.config.MMKVUtils;

import org.json.JSONObject;
import org.junit.Test;

public class StartTest extends HostTestBase {

    @Test
    public void startFetchesConfigStoresCountryAndLoginShowsLoginDialog() throws Exception {
        launch();
        waitFor(() -> !MMKVUtils.getInstance().getDev("iso").equals("Nul"));
        assertEquals(server.init.getString("CountryIso"), MMKVUtils.getInstance().getDev("iso"));

        sdk.Login(new JSONObject());
        idle();
        assertNotNull(dialog("login"));
    }
}
