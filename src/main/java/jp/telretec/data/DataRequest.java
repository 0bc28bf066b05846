/*
 * A request's free-form string parameters, which Builder gathers and build copies into the
 * request, plus optional coordinates in Location, read through hasLocation and getLocation.
 */
package jp.telretec.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 広告リクエスト。Builder で作成します。
 */
public final class DataRequest {
  private final Map<String, String> parameters;
  private Location location;

  private DataRequest(Builder builder) {
    // A copy, so calling setParameter on the same Builder after build leaves this request
    // unchanged.
    parameters = new LinkedHashMap<String, String>(builder.parameters);
  }

  boolean hasLocation() {
    return location != null;
  }

  Location getLocation() {
    return location;
  }

  /**
   * Sent in insertion order, each name with an _x_ prefix.
   */
  Map<String, String> getParameters() {
    return parameters;
  }

  public static final class Location {
    private final double latitude;
    private final double longitude;

    Location(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
    }

    double getLatitude() {
      return latitude;
    }

    double getLongitude() {
      return longitude;
    }
  }

  public static final class Builder {
    /**
     * Insertion order is kept, and a repeated name keeps its first place, e.g. a=1, b=2, a=3 gives
     * a=3 then b=2.
     */
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    /**
     * 任意のパラメータを設定します。同じ名前は上書きされます。
     */
    public Builder setParameter(String name, String value) {
      parameters.put(name, value);
      return this;
    }

    public DataRequest build() {
      return new DataRequest(this);
    }
  }
}
