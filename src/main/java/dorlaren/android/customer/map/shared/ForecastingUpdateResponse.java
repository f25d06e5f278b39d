/*
 * Holds the vehicles from one element of the forecasting reply, read eagerly from its
 * vehiclesOnRoute array. A missing array or bad vehicle throws JSONException.
 */
package dorlaren.android.customer.map.shared;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForecastingUpdateResponse {

	private final VehicleOnRoute[] vehiclesOnRoute;

	public ForecastingUpdateResponse(JSONObject json) throws JSONException {
		JSONArray vehicles = json.getJSONArray("vehiclesOnRoute");
		vehiclesOnRoute = new VehicleOnRoute[vehicles.length()];
		for (int i = 0; i < vehicles.length(); i++) {
			vehiclesOnRoute[i] = new VehicleOnRoute(vehicles.getJSONObject(i));
		}
	}

	/**
	 * Returns the internal array itself, so callers' changes show here.
	 */
	public VehicleOnRoute[] getVehiclesOnRoute() {
		return vehiclesOnRoute;
	}
}
