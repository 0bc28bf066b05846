/*
 * Adds JSON parsing to HttpFetchTask. onPostExecute turns each HttpResult into a ParsedResult on
 * the main thread and passes the array to onResults for subclasses.
 */
package jp.telretec.data;

import org.json.JSONException;
import org.json.JSONObject;

class ParsedFetchTask extends HttpFetchTask {

  static class ParsedResult extends HttpResult {
    private final JSONObject json;

    protected ParsedResult(HttpResult result, JSONObject json, Exception error) {
      // A transport error takes precedence over a parse error. A parse error makes isSuccess false
      // even when the status was 200.
      super(result.getUrl(), result.getStatusCode(), result.getBody(), result.getError() != null ? result.getError() : error);
      this.json = json;
    }

    protected JSONObject getJson() {
      return json;
    }
  }

  private ParsedResult parseResult(HttpResult result) {

    // Failed or unparsable responses carry an empty JSONObject rather than null.
    JSONObject json = new JSONObject();
    JSONException jsonException = null;

    if (result.isSuccess()) {
      String content = new String(result.getBody());
      try {
        json = new JSONObject(content);
      } catch (JSONException e) {
        jsonException = e;
      }
    }

    return new ParsedResult(result, json, jsonException);
  }

  protected void parseResults(HttpResult[] results) {
    ParsedResult[] parsed = new ParsedResult[results.length];
    for (int i = 0; i < results.length; i++) {
      parsed[i] = parseResult(results[i]);
    }
    onResults(parsed);
  }

  protected void onResults(ParsedResult[] results) {
    // NOTE: 必要に応じてこのメソッドを override する
  }

  @Override
  protected void onPostExecute(Object o) {
    parseResults((HttpResult[]) o);
  }

}
