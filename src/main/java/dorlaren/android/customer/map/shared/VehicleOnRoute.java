/*
 * Holds one vehicle's route id, name and position, all four required in the JSON. toString gives
 * the text the loader test compares, e.g. "Coach 1 on route 1 at 41.88, -87.63".
 */
package dorlaren.android.customer.map.shared;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleOnRoute {

	private final long routeId;

	private final String name;

	private final double latitude;

	private final double longitude;

	public VehicleOnRoute(JSONObject json) throws JSONException {
		routeId = json.getLong("routeId");
		name = json.getString("name");
		latitude = json.getDouble("latitude");
		longitude = json.getDouble("longitude");
	}

	@Override
	public String toString() {
		return name + " on route " + routeId + " at " + latitude + ", " + longitude;
	}
}
