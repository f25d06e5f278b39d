/*
 * Loads vehicle positions for the selected routes on a background thread: it asks ScheduleData for
 * forecasting responses and joins each response's vehicles into one array. Failures are not
 * thrown; the exception is kept in error, and the loader returns whatever array it had built
 * before the failure. Callers read error through hasFatalException, hasAuthorizationException and
 * getError. The last delivered result is cached in mVehicles, so a restart hands it back at once
 * and reloads only when content changed or nothing is cached.
 */
package dorlaren.android.customer.map.loaders;

import android.content.Context;

import java.util.stream.Stream;

import org.json.JSONException;

import dorlaren.android.customer.map.data.ScheduleData;
import dorlaren.android.customer.map.remote.HTTPForbiddenAccessException;
import dorlaren.android.customer.map.shared.ForecastingUpdateResponse;
import dorlaren.android.customer.map.shared.VehicleOnRoute;

public class VehiclePositionAsyncLoader extends ExceptionHandlingAsyncLoader {

	private Throwable error = null;

	private final long[] selectedRoutes;

	private VehicleOnRoute[] mVehicles;

	private final Long companyLocationId;

	private final String tdsUser;

	private boolean displayScheduleAsMinutes = false;

	private boolean noPredictionsInDisplaySchedule = false;

	private int displayScheduleLength = 3;

	private final String preferredStopTime;

	public VehiclePositionAsyncLoader(Context context, long[] selectedRoutes, String tdsUser,
			Long companyLocationId, boolean displayScheduleAsMinutes, boolean noPredictionsInDisplaySchedule,
			int displayScheduleLength, String preferredStopTime) {
		super(context);
		this.selectedRoutes = selectedRoutes;
		this.companyLocationId = companyLocationId;
		this.tdsUser = tdsUser;
		this.displayScheduleAsMinutes = displayScheduleAsMinutes;
		this.noPredictionsInDisplaySchedule = noPredictionsInDisplaySchedule;
		this.displayScheduleLength = displayScheduleLength;
		this.preferredStopTime = preferredStopTime;

	}

	@Override
	public VehicleOnRoute[] loadInBackground() {
		// Starts empty so an empty route selection or an early failure still returns a non-null
		// array.
		VehicleOnRoute[] vehiclesOnRoute = new VehicleOnRoute[0];
		try {
			if (selectedRoutes.length > 0) {
				ForecastingUpdateResponse[] forecastingUpdateResponse = ScheduleData
						.getForecastingUpdateResponse(selectedRoutes,
								noPredictionsInDisplaySchedule, displayScheduleAsMinutes,
								displayScheduleLength, tdsUser, companyLocationId, preferredStopTime);
				for (int i = 0; i < forecastingUpdateResponse.length; i++) {
					// Each pass copies the whole accumulated array plus the new vehicles; for
					// example, responses holding 2 and 3 vehicles end as one 5-element array.
					vehiclesOnRoute = Stream.concat(Stream.of(vehiclesOnRoute),
							Stream.of(forecastingUpdateResponse[i].getVehiclesOnRoute())).toArray(VehicleOnRoute[]::new);
				}
			}
			// Cleared after a successful load so an error from an earlier run is not reported
			// again.
			error = null;
		}
		catch (Exception e) {
			error = e;
		}
		return vehiclesOnRoute;
	}

	@Override
	public void deliverResult(Object vehicles) {
		if (isReset()) {
			// An async query came in while the loader is reset
			return;
		}
		// The result is cached even when the loader is stopped, so onStartLoading can hand it back
		// later.
		mVehicles = (VehicleOnRoute[]) vehicles;

		if (isStarted()) {
			// If the Loader is currently started, we can immediately
			// deliver its results
			super.deliverResult(vehicles);
		}
	}

	@Override
	protected void onStartLoading() {
		if (mVehicles != null) {
			// If we currently have a result available, deliver it immediately
			deliverResult(mVehicles);
		}
		// takeContentChanged also resets the changed flag, so a single change triggers only one
		// reload.
		if (takeContentChanged() || mVehicles == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		// Attempt to cancel the current load task if possible
		cancelLoad();
	}

	@Override
	protected void onReset() {
		// Ensure the loader is stopped
		onStopLoading();

		// At this point we can release the resources associated with 'mVehicles'
		// if needed
		if (mVehicles != null) {
			mVehicles = null;
		}
	}

	@Override
	public boolean hasFatalException() {
		if (error != null) {
			// Only JSON parse errors count as fatal; other exceptions make both checks return
			// false but are still available from getError.
			return error instanceof JSONException;
		}
		else {
			return false;
		}
	}

	@Override
	public boolean hasAuthorizationException() {
		if (error != null) {
			return error instanceof HTTPForbiddenAccessException;
		}
		else {
			return false;
		}
	}

	@Override
	public Throwable getError() {
		return error;
	}

	public void setError(Throwable error) {
		this.error = error;
	}
}
