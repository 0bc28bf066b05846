/*
 * Runs a DataTask for one placement and turns its parsed result into a DataListener callback. The
 * result arrives through AsyncTask's onPostExecute, so dispatchResult and the listener calls run
 * on the main thread. Parse errors and server-flagged errors become onDataFailedToLoad, with the
 * error kind chosen by the exception type.
 */
package jp.telretec.data;

import android.content.Context;
import android.os.Build;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

final class DataLoader {

  /**
   * Shared by every loader, so at most three fetches run at once across the app.
   */
  private static ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

  final Context context;
  final AdPlacement placement;

  DataLoader(Context context, AdPlacement placement) {
    this.context = context;
    this.placement = placement;
  }

  void load(DataRequest request, DataListener listener) {
    execute(new DataTask(this, request, listener));
  }

  private void execute(ParsedFetchTask task) {
    // executeOnExecutor exists only from Honeycomb on, so older devices fall back to execute. The
    // empty URL array matters because HttpFetchTask casts its params to URL[].
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      task.execute(new URL[0]);
    } else {
      task.executeOnExecutor(EXECUTOR, new URL[0]);
    }
  }

  void dispatchResult(ParsedFetchTask.ParsedResult result, DataListener listener) {
    if (result.isSuccess()) {
      deliverSuccess(result, listener);
    } else {
      deliverFailure(result, listener);
    }
  }

  private void deliverSuccess(ParsedFetchTask.ParsedResult result, DataListener listener) {
    try {
      JSONObject json = result.getJson();
      Data[] datas = new DataParser().parseAds(json);
      listener.onDataLoaded(placement.getLocationId(), datas);
    } catch (MalformedURLException e) {
      e.printStackTrace();
      listener.onDataFailedToLoad(placement.getLocationId(), DataListener.Error.INTERNAL_FAILURE);
    } catch (JSONException e) {
      e.printStackTrace();
      listener.onDataFailedToLoad(placement.getLocationId(), DataListener.Error.INTERNAL_FAILURE);
    } catch (DeliverException e) {
      e.printStackTrace();
      listener.onDataFailedToLoad(placement.getLocationId(), DataListener.Error.DELIVER_FAILURE);
    }
  }

  private void deliverFailure(ParsedFetchTask.ParsedResult result, DataListener listener) {
    // A non-200 status or an I/O error maps to NETWORK_FAILURE. Only a body that failed to parse
    // as JSON maps to INTERNAL_FAILURE.
    DataListener.Error error = DataListener.Error.NETWORK_FAILURE;
    if (result.getError() instanceof JSONException) {
      error = DataListener.Error.INTERNAL_FAILURE;
    }
    listener.onDataFailedToLoad(placement.getLocationId(), error);
  }

}
