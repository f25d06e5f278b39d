/*
 * Runs VehiclePositionAsyncLoader against a Python stub server started for each load, checking the
 * vehicles returned and how failures are reported.
 */
package dorlaren.android.customer.map.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Scanner;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorlaren.android.customer.map.data.ScheduleData;
import dorlaren.android.customer.map.shared.VehicleOnRoute;

@RunWith(RobolectricTestRunner.class)
public class VehiclePositionAsyncLoaderTest {

	private VehiclePositionAsyncLoader loader;

	private VehicleOnRoute[] load(String tdsUser, long... routes) throws Exception {
		Process server = new ProcessBuilder("python3", "stubs/forecasting_server.py", "0", "stubs/vehicles.json").start();
		try {
			// The first line the stub writes is used as the port in serverUrl.
			ScheduleData.serverUrl = "http://127.0.0.1:" + new Scanner(server.getInputStream()).nextLine();
			loader = new VehiclePositionAsyncLoader(RuntimeEnvironment.getApplication(), routes, tdsUser, 7L, false,
					false, 3, null);
			// loadInBackground runs on this thread, so the server only has to live until it
			// returns.
			return loader.loadInBackground();
		}
		finally {
			// Destroyed in finally so a failing load does not leave the stub process running.
			server.destroy();
		}
	}

	@Test
	public void loadsTheVehiclesOnTheSelectedRoutes() throws Exception {
		assertEquals("[Coach 1 on route 1 at 41.88, -87.63, Coach 2 on route 2 at 41.9, -87.65]",
				Arrays.toString(load("rider", 1, 2)));
		// With no routes the result is an empty array, not null.
		assertEquals(0, load("rider").length);
	}

	@Test
	public void tellsWhyALoadFailed() throws Exception {
		// An unknown user yields an empty array rather than an exception, with the failure kept as
		// an authorization error.
		assertEquals(0, load("stranger", 1).length);
		assertTrue(loader.hasAuthorizationException());
		assertFalse(loader.hasFatalException());
		// Setting a JSON error replaces the recorded cause, so both flags follow the latest error.
		loader.setError(new JSONException("unreadable"));
		assertTrue(loader.hasFatalException());
		assertFalse(loader.hasAuthorizationException());
	}
}
