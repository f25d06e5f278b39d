/*
 * Marks an HTTP 403 reply; as an IOException, it is also caught by IOException handlers.
 */
package dorlaren.android.customer.map.remote;

import java.io.IOException;

public class HTTPForbiddenAccessException extends IOException {
}
