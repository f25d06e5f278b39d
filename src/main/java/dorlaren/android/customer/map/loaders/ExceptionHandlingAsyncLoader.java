/*
 * Base for background loaders that return an Object and afterwards report whether a failure was
 * fatal or an authorization error, and its cause.
 */
package dorlaren.android.customer.map.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

public abstract class ExceptionHandlingAsyncLoader extends AsyncTaskLoader<Object> {

	public ExceptionHandlingAsyncLoader(Context context) {
		super(context);
	}

	public abstract boolean hasFatalException();

	public abstract boolean hasAuthorizationException();

	public abstract Throwable getError();
}
