/*
 * Sends a forecasting request to the server at serverUrl and turns its JSON array reply into
 * ForecastingUpdateResponse objects. serverUrl is shared static state and must be set before each
 * call. A 403 reply is reported as HTTPForbiddenAccessException.
 */
package dorlaren.android.customer.map.data;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dorlaren.android.customer.map.remote.HTTPForbiddenAccessException;
import dorlaren.android.customer.map.shared.ForecastingUpdateResponse;

public class ScheduleData {

	public static String serverUrl;

	public static ForecastingUpdateResponse[] getForecastingUpdateResponse(long[] routes,
			boolean noPredictionsInDisplaySchedule, boolean displayScheduleAsMinutes, int displayScheduleLength,
			String tdsUser, Long companyLocationId, String preferredStopTime) throws IOException, JSONException {
		// A null companyLocationId or preferredStopTime is left out of the body, because put with
		// a null value removes the key.
		JSONObject request = new JSONObject().put("routes", new JSONArray(routes))
				.put("noPredictionsInDisplaySchedule", noPredictionsInDisplaySchedule)
				.put("displayScheduleAsMinutes", displayScheduleAsMinutes)
				.put("displayScheduleLength", displayScheduleLength).put("tdsUser", tdsUser)
				.put("companyLocationId", companyLocationId).put("preferredStopTime", preferredStopTime);
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
		// Enabling output makes this a POST carrying the JSON body, and it has to come before
		// getOutputStream.
		connection.setDoOutput(true);
		connection.getOutputStream().write(request.toString().getBytes("UTF-8"));
		// The status is checked before reading, because getInputStream throws a plain IOException
		// on error statuses and would hide the 403.
		if (connection.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN) {
			throw new HTTPForbiddenAccessException();
		}
		// The \\A delimiter makes next() return the whole body as one token.
		JSONArray answer = new JSONArray(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		ForecastingUpdateResponse[] responses = new ForecastingUpdateResponse[answer.length()];
		for (int i = 0; i < answer.length(); i++) {
			responses[i] = new ForecastingUpdateResponse(answer.getJSONObject(i));
		}
		return responses;
	}
}
