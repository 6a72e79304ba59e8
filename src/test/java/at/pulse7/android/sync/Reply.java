/*
 * Records the body or the error of one Retrofit call and sets done, so a test can block in await()
 * and then read value, error or status().
 */
package at.pulse7.android.sync;

import at.pulse7.android.Driver;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** The answer to a REST call that screens make directly (not through a syncer); await() runs the main looper until it comes. */
public class Reply<T> implements Callback<T> {
  public T value;
  public RetrofitError error;
  private boolean done;

  @Override
  public void success(T value, Response response) {
    this.value = value;
    done = true;
  }

  @Override
  public void failure(RetrofitError error) {
    this.error = error;
    done = true;
  }

  public Reply<T> await() {
    Driver.awaitLooper(() -> done);
    return this;
  }

  /**
   * Call only after failure() with an HTTP response; after success() error stays null.
   */
  public int status() {
    return error.getResponse().getStatus();
  }
}
